/*
 * Sort drop-down: the list holds every DrinkSearchSortEnum value in declaration order, with the
 * first one marked as the default. Tapping a row marks only that row, hides the panel and posts a
 * DrinkSearchSortEvent carrying the tapped value over EventBus. The adapter is created in onAttach
 * so the base onViewCreated can attach it to the list.
 */
package com.b2c1919.app.ui.drink.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.b2c1919.app.event.DrinkSearchSortEvent;
import com.b2c1919.app.model.entity.DrinkSearchSortEnum;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.util.Lists;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

public class DrinkSortFragment extends BaseFilterFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new SortAdapter(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vList.setOnItemClickListener((parent, view1, position, id) -> onSortClicked(parent, view1, position, id));
        adapter.setItems(Lists.newArrayList(DrinkSearchSortEnum.values()));
        // Row 0 is marked as the default sort until another row is tapped.
        adapter.checkedStates.put(0, true);
    }

    private void onSortClicked(AdapterView parent, View view, int position, long id) {
        adapter.checkedStates.clear();
        adapter.checkedStates.put((int) id, true);
        adapter.notifyDataSetChanged();
        hideFragment();
        // With no header rows, position indexes the adapter directly, so the tapped row's enum
        // value is read straight from it.
        EventBus.getDefault().post(new DrinkSearchSortEvent((DrinkSearchSortEnum) adapter.getItem(position)));
    }

    public class SortAdapter extends BaseFilterAdapter<DrinkSearchSortEnum> {

        public SortAdapter(Context c) {
            super(c);
        }


        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingsViewHolder viewHolder;
            if (convertView == null) {
                convertView = createView(R.layout.item_filter_item_layout, parent);
                convertView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder = new SettingsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SettingsViewHolder) convertView.getTag();
            }

            // The row text comes from the value's getR() rather than from toString() as in the
            // base adapter.
            viewHolder.titleView.setText(getItem(position).getR());

            viewHolder.titleView.setTextColor(getContext3().getResources().getColor(checkedStates.get(position) ? com.biz.http.R.color.base_color : com.biz.http.R.color.black));
            return convertView;
        }
    }


}
