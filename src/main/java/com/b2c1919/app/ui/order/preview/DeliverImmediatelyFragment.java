/*
 * Shows a list of delivery-time choices inside a child fragment and tracks which one the user
 * tapped. onCreateView builds the RecyclerView in code; onActivityCreated then reads the list from
 * the parent fragment's arguments and sets the adapter. getSelectedDeliveryTime returns the entry
 * at selectedPosition, which is 0 until a row is tapped.
 */
package com.b2c1919.app.ui.order.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.DeliveryTime;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class DeliverImmediatelyFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private DeliveryTimeAdapter adapter;

    protected List<DeliveryTime> deliveryTimes;
    protected int selectedPosition;

    /**
     * The bundle stays empty; the delivery times come from the parent fragment's arguments, not
     * from these.
     */
    public static DeliverImmediatelyFragment newInstance() {

        Bundle args = new Bundle();

        DeliverImmediatelyFragment fragment = new DeliverImmediatelyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * deliveryTimes is null before onActivityCreated, and an empty list has no index 0, so calling
     * this in either case throws.
     */
    public DeliveryTime getSelectedDeliveryTime() {
        return deliveryTimes.get(selectedPosition);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires a parent fragment whose arguments hold a parcelable list under "KEY_LIST". A
        // missing list leaves deliveryTimes null, and the adapter then shows no rows.
        deliveryTimes = getParentFragment().getArguments()
                .getParcelableArrayList("KEY_LIST");
        adapter = new DeliveryTimeAdapter();
        adapter.setItems(deliveryTimes);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.color.color_efefef)
                .size(2)
                .build());
        return recyclerView;
    }

    public class DeliveryTimeAdapter extends BaseRecyclerViewAdapter {

        /**
         * Holds at most one true entry. It starts at position 0 to match the default
         * selectedPosition.
         */
        SparseBooleanArray selectedPositions = new SparseBooleanArray();

        public DeliveryTimeAdapter() {
            selectedPositions.put(0, true);
        }

        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = createItemView(R.layout.item_order_time_picker_layout, parent);
            return new BaseViewHolder(view);
        }

        public void bindHolder(BaseViewHolder holder, int position) {

            final TextView titleView = holder.findTypedView(R.id.title);

            final DeliveryTime deliveryTime = (DeliveryTime) getItem2(position);

            titleView.setText(deliveryTime.title);
            // The listener is set on each bind so that a recycled row reports its current holder.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            // The selected row uses the base colour from the http module; all other rows use dark
            // grey.
            if (selectedPositions.get(position)) {
                titleView.setTextColor(getColor(com.biz.http.R.color.base_color));
            } else {
                titleView.setTextColor(getColor(R.color.color_212121));
            }

        }

        /**
         * Clears the previous mark, marks the tapped layout position and stores it for
         * getSelectedDeliveryTime. notifyDataSetChanged rebinds every row, so the old selection
         * loses its colour.
         */
        private void onItemClick(BaseViewHolder holder, View view) {
            selectedPositions.clear();
            selectedPositions.put(holder.getLayoutPosition(), true);
            selectedPosition = holder.getLayoutPosition();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return deliveryTimes == null ? 0 : deliveryTimes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

    }
}
