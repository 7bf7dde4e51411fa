/*
 * Combined price-and-scene filter panel. Above single-choice scene strings from a resource array,
 * it stacks three header rows: a min/max price form with a confirm button, a title row, and a
 * 1-pixel spacer. Tapping a scene toggles it and posts at once, while the confirm button posts the
 * typed prices with whichever scene is marked. Both paths go through buildFilters, which turns the
 * inputs into a list of field/value maps carried by a DrinkSearchFilterEvent on EventBus.
 */
package com.b2c1919.app.ui.drink.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.b2c1919.app.event.DrinkSearchFilterEvent;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.PriceUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import unnamed.CategoriesLoader;

public class DrinkFilterFragment extends BaseFilterFragment {
    private CategoriesLoader loader;
    private EditText pMinPrice;
    private EditText pMaxPrice;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loader = new CategoriesLoader(this);
        initViewModel(loader);
        adapter = new FilterAdapter2(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base builds rootLayout and vList; headers are added here, before onViewCreated sets
        // the adapter, and in the order they should appear.
        super.onCreateView(inflater, container, savedInstanceState);
        addPriceHeader(vList);
        addTitleHeader(vList);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vList.setOnItemClickListener((parent, view1, position, id) -> onItemClicked(parent, view1, position, id));
        adapter.setItems(Lists.newArrayList(getResources().getStringArray(R.array.drink_search_filter)));
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // The id, not position, is the adapter key: position counts the three header rows, while
        // the id comes from the scene adapter itself. The old state is read before clearing, so
        // tapping the marked row unmarks it and tapping any other row marks only that one.
        boolean checked = adapter.checkedStates.get((int) id);
        adapter.checkedStates.clear();
        adapter.checkedStates.put((int) id, !checked);
        adapter.notifyDataSetChanged();
        hideFragment();
        if (!checked) {
            EventBus.getDefault().post(new DrinkSearchFilterEvent(buildFilters((String) adapter.getItem((int) id))));
        } else {
            // Unmarking sends the price filter with no scene.
            EventBus.getDefault().post(new DrinkSearchFilterEvent(buildFilters(null)));
        }

    }

    private void addTitleHeader(final ListView lv) {
        if (lv != null) {
            View vTitle = LayoutInflater
                    .from(lv.getContext())
                    .inflate(
                            R.layout.item_filter_item_layout,
                            lv, false);
            SettingsViewHolder viewHolder = new SettingsViewHolder(vTitle);
            vTitle.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.titleView.setText(R.string.text_search_filter_title);
            viewHolder.titleView.setTextColor(getContext().getResources().getColor(com.biz.http.R.color.black));

            // Passing false makes the title row unselectable, so taps on it never reach
            // onItemClicked.
            lv.addHeaderView(viewHolder.itemView, null, false);

            View vSpace = new View(lv.getContext());
            // List rows take AbsListView.LayoutParams, and the 1 px height gives a thin gap under
            // the title.
            vSpace.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, 1));
            lv.addHeaderView(vSpace, null, false);
        }
    }

    private void addPriceHeader(final ListView lv) {
        if (lv != null) {
            // The header is inflated without a parent, and its two EditTexts are kept in fields so
            // buildFilters can read them later.
            View vPriceFilter = View.inflate(getActivity(), R.layout.item_drink_shop_filter_header_layout, null);
            pMinPrice = (EditText) vPriceFilter.findViewById(R.id.edit_start);
            pMaxPrice = (EditText) vPriceFilter.findViewById(R.id.edit_end);
            AppCompatButton confirm = (AppCompatButton) vPriceFilter.findViewById(R.id.btn_confirm);

            confirm.setOnClickListener((v) -> onConfirmClicked(v));

            lv.addHeaderView(vPriceFilter, null, false);
        }
    }

    private void onConfirmClicked(View v) {
        // The keyboard is dismissed and the panel hidden, then the marked scene, if any, is
        // combined with the typed prices.
        hideKeyboard();
        hideFragment();
        // When the price range is rejected, buildFilters returns null and that null is what the
        // event carries.
        final List<Map<String, Object>> filters = buildFilters(((FilterAdapter2) adapter).getSelectedValue());
        EventBus.getDefault().post(new DrinkSearchFilterEvent(filters));
    }


    private List<Map<String, Object>> buildFilters(final String scene) {
        // A price field that was never created counts as "0".
        long minPrice = PriceUtil.toPrice( pMinPrice == null ? "0" : pMinPrice.getText().toString());
        long maxPrice = PriceUtil.toPrice(pMaxPrice == null ? "0" : pMaxPrice.getText().toString());
        String price = "";
        // Range cases: min 0 and max 50 give "0_50"; min 20 and max 0 give "20_" with no upper
        // bound; min 20 and max 50 give "20_50"; min 50 and max 20 show a toast and return null.
        if (minPrice == 0 && maxPrice > 0) {
            price = minPrice + "_" + maxPrice;
        } else if (maxPrice == 0 && minPrice > 0) {
            price = minPrice + "_";
        } else if (maxPrice >= minPrice) {
            price = minPrice + "_" + maxPrice;
        } else {
            ToastUtils.showShort(getContext(), R.string.toast_fileter_price);
            return null;
        }
        // Both values at zero pass the third branch as "0_0" and are cleared here, so no price
        // entry is sent.
        if (minPrice == 0 && maxPrice == 0) {
            price = "";
        }
        // Each filter is a map with "field" and "value" keys; with no price and no scene, the list
        // is empty rather than null.
        List<Map<String ,Object>> mapFilters = com.biz.util.Lists.newArrayList();
        if (!TextUtils.isEmpty(price)) {
            Map<String ,Object> mapPrice = Maps.newHashMap();
            mapPrice.put("field", "price");
            mapPrice.put("value", price);
            mapFilters.add(mapPrice);
        }

        if (!TextUtils.isEmpty(scene)) {
            Map<String, Object> mapScene = Maps.newHashMap();
            mapScene.put("field", "scene");
            mapScene.put("value", scene);
            mapFilters.add(mapScene);
        }


        return mapFilters;
    }


    public class FilterAdapter2 extends BaseFilterAdapter<String> {
        public FilterAdapter2(Context c) {
            super(c);
        }

        public String getSelectedValue() {
            // Returns the first marked row's string, or null when nothing is marked, as happens
            // after a scene is unmarked.
            for (int i = 0; i < getCount(); i++) {
                if (checkedStates.get(i)) {
                    return (String) getItem(i);
                }
            }
            return null;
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
            viewHolder.titleView.setText((String) getItem(position));
            viewHolder.titleView.setTextColor(getContext3().getResources().getColor(checkedStates.get(position) ? com.biz.http.R.color.base_color : com.biz.http.R.color.black));
            return convertView;
        }
    }

}
