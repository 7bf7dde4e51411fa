/*
 * Shows depot suggestions as a vertical list half the screen tall, each row showing a depot name.
 * A click on a row posts that row's item to the default EventBus so other components can react.
 * The list is built in code rather than inflated from a layout. Each row gets a click listener
 * built from the adapter and its position, and the static onItemClick forwards to the private
 * postItemSelected.
 */
package com.b2c1919.app.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import unnamed.ShopSuggestionClickListener;

public class DrinkShopSuggestionFragment extends BaseMapFragment {

    /**
     * Set in onCreateView, so it is null until the view has been created.
     */
    DepotInfoAdapter adapter;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView view = new RecyclerView(getContext());
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        // The height is half the display height in pixels, so a 1920 px tall screen gives a 960 px
        // list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2));
        // The assignment inside the call makes the field and the view share one adapter instance.
        view.setAdapter(adapter = new DepotInfoAdapter());
        return view;
    }

    /**
     * Static, so the adapter holds no reference to the fragment.
     */
    public static class DepotInfoAdapter extends BaseRecyclerViewAdapter {

        DepotInfoAdapter() {
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout and holder type, whatever viewType is passed.
            return new SettingsViewHolder(createItemView(R.layout.item_filter_item_layout, parent));
        }


        private void postItemSelected(int position, View point) {
            // Posts the raw item rather than a wrapping event, so subscribers receive it by its
            // runtime type, such as DepotInfo.
            EventBus.getDefault().post(getItem2(position));
        }

        /**
         * Static entry point that lets outside code trigger the private post for a given adapter.
         */
        public static void onItemClick(DepotInfoAdapter adapter, int position, View view) {
            adapter.postItemSelected(position, view);
        }

        public void bindItemViewHolder(BaseViewHolder holder, final int position) {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            // The cast requires every item to be a DepotInfo; any other type throws
            // ClassCastException.
            viewHolder.titleView.setText(((DepotInfo) getItem2(position)).depotName);
            // A new listener is made on each bind, so a recycled row always carries the position
            // it was last bound to.
            viewHolder.itemView.setOnClickListener(ShopSuggestionClickListener.of(this, position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Bridges the RecyclerView callback to the base adapter's bind method; the cast relies
            // on holders coming from createItemViewHolder.
            bindItemViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

}
