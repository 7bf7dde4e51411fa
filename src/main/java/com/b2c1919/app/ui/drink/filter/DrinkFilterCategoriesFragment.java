/*
 * Category drop-down: a loader fetches the category list, and the adapter shows it under an extra
 * leading all-categories row. A tap marks that one row, hides the panel and posts a
 * DrinkSearchCategoriesEvent over EventBus. The loader and adapter are created in onAttach so they
 * exist when the base onViewCreated attaches the adapter and this onViewCreated starts loading.
 */
package com.b2c1919.app.ui.drink.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.b2c1919.app.event.DrinkSearchCategoriesEvent;
import com.b2c1919.app.model.entity.CategoriesInfo;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.CategoriesLoader;

public class DrinkFilterCategoriesFragment extends BaseFilterFragment {


    private CategoriesLoader loader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loader = new CategoriesLoader(this);
        initViewModel(loader);
        adapter = new CategoriesAdapter(context);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vList.setOnItemClickListener((parent, view1, position, id) -> onCategoryClicked(parent, view1, position, id));
        loader.loadCategories(categoriesInfoList -> onCategoriesLoaded(categoriesInfoList));
    }


    private void onCategoryClicked(AdapterView parent, View view, int position, long id) {
        adapter.checkedStates.clear();
        // Clearing before the put leaves exactly one row marked.
        adapter.checkedStates.put((int) id, true);
        adapter.notifyDataSetChanged();
        hideFragment();

        // Row 0 has no backing item, so a CategoriesInfo with id 0 and the localized
        // all-categories title is built for the event instead.
        if (position == 0) {
            CategoriesInfo info = new CategoriesInfo();
            info.id = 0L;
            info.title = getActivity().getString(R.string.text_all_category);
            EventBus.getDefault().post(new DrinkSearchCategoriesEvent(info));
        } else {
            // Rows after the first are shifted by one; with three categories, row 2 maps to item
            // index 1.
            EventBus.getDefault().post(new DrinkSearchCategoriesEvent((CategoriesInfo) adapter.getItem(position - 1)));
        }

    }

    private void onCategoriesLoaded(List<CategoriesInfo> data) {
        adapter.setItems(data);
        // Row 0, the all-categories row, starts out marked only when at least one category came
        // back; with an empty result that row is still listed but nothing is marked.
        if (data.size() > 0) {
            adapter.checkedStates.put(0, true);
        }
    }

    public class CategoriesAdapter extends BaseFilterAdapter<CategoriesInfo> {

        public CategoriesAdapter(Context c) {
            super(c);
        }


        // one extra leading row for "all categories"
        @Override
        public int getCount() {
            return super.getCount() + 1;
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
            // Row binding is the same as the base adapter, except that position 0 shows the fixed
            // all-categories text and later rows show the title of item position - 1 rather than
            // toString().
            if (position == 0) {
                viewHolder.titleView.setText(R.string.text_all_category);
            } else {
                viewHolder.titleView.setText(getItem(position - 1).title);
            }
            viewHolder.titleView.setTextColor(getContext3().getResources().getColor(checkedStates.get(position) ? com.biz.http.R.color.base_color : com.biz.http.R.color.black));
            return convertView;
        }
    }


}
