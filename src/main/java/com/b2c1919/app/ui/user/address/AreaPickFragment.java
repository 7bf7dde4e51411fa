package com.b2c1919.app.ui.user.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.b2c1919.app.model.entity.AreaInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;

import java.util.List;

import unnamed.AreaPickClickListener;

/**
 * One page of the area picker: the provinces, the cities of a province or the districts of a city,
 * with the chosen one checked. A tap checks the row and hands its area to the page's callback.
 */
public class AreaPickFragment extends BaseFragment {

    /**
     * Told of the area tapped on a page.
     */
    public interface AreaPickCallback {
        void onAreaPick(AreaInfo area);
    }

    /**
     * The rows of a page. It exists before the page's view, so a page can be filled while the
     * pager has not created it yet.
     */
    public static class AreaCallback extends BaseRecyclerViewAdapter<AreaInfo> {
        long selectedId;
        AreaPickCallback callback;

        public static void onAreaSelected(AreaCallback adapter, int position, View view) {
            adapter.select(position);
        }

        private void select(int position) {
            AreaInfo area = getItem2(position);
            selectedId = area.id;
            notifyDataSetChanged();
            if (callback != null) {
                callback.onAreaPick(area);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(createItemView(android.R.layout.simple_list_item_single_choice, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            AreaInfo area = getItem2(position);
            CheckedTextView textView = (CheckedTextView) holder.itemView;
            textView.setText(area.name);
            textView.setChecked(area.id == selectedId);
            holder.itemView.setOnClickListener(AreaPickClickListener.create(this, position));
        }
    }

    private final AreaCallback adapter = new AreaCallback();

    /**
     * Shows the areas (null shows none), checks the one with selectedId and sends taps to callback.
     */
    public void setAreas(List<AreaInfo> areas, long selectedId, AreaPickCallback callback) {
        adapter.selectedId = selectedId;
        adapter.callback = callback;
        adapter.setItems(areas);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
