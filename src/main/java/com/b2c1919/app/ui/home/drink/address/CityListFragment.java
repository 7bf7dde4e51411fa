/*
 * Shows the city list for the address picker, with a letter sidebar, a floating letter label and a
 * keyword filter. onAttach creates the CityPrefixLoader and keeps the host activity. onCreateView
 * builds the views and reads the current address, and onActivityCreated creates the adapter and
 * the sticky-header decoration before it starts loading. The static dispatch methods reach the
 * private handlers for the loaded groups, a sidebar letter and a picked city. setCities flattens
 * the groups into allCities, which onSearchTextChanged filters; picking a city tells the activity
 * and pops this fragment.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.CityPrefixInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.util.CharacterParser;
import com.b2c1919.app.widget.Sidebar;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.biz.util.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.CityLetterChangedListener;
import unnamed.CityItemSelectListener;
import unnamed.CityListResultAction;
import unnamed.CityPrefixLoader;

public class CityListFragment extends BaseFragment {

    private static final String KEY_ADDRESS = "KEY_ADDRESS";

    private Sidebar sidebar;
    private SuperRecyclerView recyclerView;
    private CityListAdapter adapter;
    private TextView floatingHeader;
    private String currentAddress;
    private List<CityItemInfo> allCities;
    private StickyRecyclerHeadersDecoration headerDecoration;
    private CityPrefixLoader locationHelper;
    private AddressPickerActivity pickerActivity;
    private CharacterParser characterParser = CharacterParser.getInstance();
    /**
     * A "#" prefix sorts after every other prefix, and all other prefixes compare ignoring case,
     * so "b" versus "A" is positive and A comes first.
     */
    private Comparator cityComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            CityItemInfo city1 = (CityItemInfo) lhs;
            CityItemInfo city2 = (CityItemInfo) rhs;
            if ("#".equals(city1.prefix)) {
                return 1;
            } else if ("#".equals(city2.prefix)) {
                return -1;
            } else {
                return city1.prefix.compareToIgnoreCase(city2.prefix);
            }
        }
    };

    /**
     * With no host activity nothing happens; otherwise the activity gets the city first, and then
     * this fragment is popped at once to return to the previous screen.
     */
    private void onCityPicked(CityItemInfo city) {
        if (pickerActivity != null) {
            pickerActivity.onCitySelected(city);
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStackImmediate();
            }
        }
    }

    public static void dispatchCities(CityListFragment fragment, List cities) {
        fragment.setCities(cities);
    }

    public static void dispatchScrollToPrefix(CityListFragment fragment, String prefix) {
        fragment.scrollToPrefix(prefix);
    }

    public static void dispatchCityPicked(CityListFragment fragment, CityItemInfo city) {
        fragment.onCityPicked(city);
    }

    /**
     * A null or empty list changes nothing, so the progress view stays shown. Each city gets
     * spell, the lowercased spelling of its whole name, which is set only when non-empty. It also
     * gets spellFirst, the first letter of each character's spelling in order, skipping characters
     * that have none. A two-character name spelled "cheng" and "du" gives spellFirst "cd".
     */
    private void setCities(List docs) {
        if (docs != null && docs.size() != 0) {
            allCities = new ArrayList<>();
            for (CityPrefixInfo city : (List<CityPrefixInfo>) docs) {
                if (city.cities != null) {
                    for (CityItemInfo cityItem : city.cities) {
                        String pinyin = characterParser.getSelling(cityItem.cityName).toLowerCase();
                        if (!TextUtils.isEmpty(pinyin)) {
                            cityItem.spell = pinyin;
                        }
                        StringBuffer pinyin2 = new StringBuffer();
                        for (int i = 0; i < cityItem.cityName.length(); ++i) {
                            String temp = String.valueOf(cityItem.cityName.charAt(i));
                            //取每个字拼音的首字母
                            if (!TextUtils.isEmpty(characterParser.getSelling(temp))) {
                                pinyin2.append(String.valueOf(characterParser.getSelling(temp).charAt(0)).toLowerCase());
                            }
                        }
                        cityItem.spellFirst = pinyin2.toString();
                    }
                    allCities.addAll(city.cities);
                }
            }
            // The sidebar is shown only once there is data for it to jump through.
            adapter.setItems(allCities);
            recyclerView.showDataView();
            recyclerView.setLoadCount(false);
            sidebar.setVisibility(View.VISIBLE);
        }
    }

    public static CityListFragment newInstance(String address) {
        Bundle args = new Bundle();
        args.putString(KEY_ADDRESS, address);
        CityListFragment fragment = new CityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Input before the cities load is ignored. Empty text, or text rejected by
     * Utils.checkStrZnNumEn, restores the full list.
     */
    public void onSearchTextChanged(String keyword) {
        if (allCities != null) {
            if (!TextUtils.isEmpty(keyword) && Utils.checkStrZnNumEn(getActivity(), keyword)) {//过滤特殊字符
                adapter.setItems(filterCities(keyword));
            } else {
                adapter.setItems(allCities);
            }
        }
    }

    /**
     * Because the tests form an else-if chain, each city is added at most once, on the first test
     * it passes. The tests are: the name contains the keyword, the prefix equals the keyword
     * ignoring case, or spell or spellFirst starts with the lowercased keyword. So "cd" matches a
     * city whose spellFirst is "cd".
     */
    private List<CityItemInfo> filterCities(String keyword) {
        List<CityItemInfo> cities = new ArrayList<>(allCities);
        List<CityItemInfo> cityResult = new ArrayList<>();
        for (CityItemInfo city : cities) {
            if (city.cityName.contains(keyword)) {
                cityResult.add(city);
            } else if (city.prefix.toLowerCase().equals(keyword.toLowerCase())) {
                cityResult.add(city);
            } else if (city.spell.startsWith(keyword.toLowerCase())) {
                cityResult.add(city);
            } else if (city.spellFirst.startsWith(keyword.toLowerCase())) {
                cityResult.add(city);
            }
        }
        return cityResult;
    }

    /**
     * Positions run from 0 to itemCount inclusive, because row 0 is the extra row and positions 1
     * to itemCount map to data 0 to itemCount - 1. Position 0 also maps to data 0, so when the
     * first city matches, the list scrolls to the very top. The first match wins, and its letter
     * is shown in the floating label; when nothing matches, nothing changes.
     */
    private void scrollToPrefix(String prefix) {
        int itemCount = adapter.getItems().size();
        for (int i = 0; itemCount > 0 && i <= itemCount; ++i) {
            CityItemInfo city = (CityItemInfo) adapter.getItem2(adapter.toDataPosition(i));
            String hit = String.valueOf(city.prefix.toUpperCase().charAt(0));
            if (hit.contains(prefix.toUpperCase())) {
                ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i, 0);
                floatingHeader.setText(prefix);
                floatingHeader.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CityListAdapter();
        // The text is set before the adapter is attached, so row 0 shows it on the first bind.
        adapter.setCurrentCityName(currentAddress);
        adapter.setOnCityClickListener(CityItemSelectListener.create(this));
        // A full data change clears the cached sticky headers so they are redrawn for the new
        // items. headerDecoration is assigned just below, before any later change can call this.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.hideEmptyView();
        recyclerView.showProgress();
        // Loading starts last because the result handling uses the adapter, recyclerView and
        // sidebar, which must exist by then.
        locationHelper.loadCityPrefixes(CityListResultAction.create(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        locationHelper = new CityPrefixLoader(this);
        initViewModel(locationHelper);
        // The cast requires the host to be an AddressPickerActivity; any other host throws
        // ClassCastException here.
        pickerActivity = (AddressPickerActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing address falls back to a fixed default city name, which later becomes the text
        // of the adapter's first row.
        if (savedInstanceState == null) {
            currentAddress = getArguments().getString(KEY_ADDRESS, "成都");
        } else {
            currentAddress = savedInstanceState.getString(KEY_ADDRESS, "成都");
        }
        View v = inflater.inflate(R.layout.fragment_new_city_list_layout, container, false);
        recyclerView = (SuperRecyclerView) v.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.biz.http.R.color.color_eeeeee)
                .showLastDivider()
                .build());
        recyclerView.setEmptyTitleText(R.string.text_empty_drink_address);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        sidebar = (Sidebar) findViewById(v, R.id.sidebar);
        floatingHeader = (TextView) findViewById(v, R.id.floating_header);
        // The sidebar drives the floating label, and letter changes go to a
        // CityLetterChangedListener built from this fragment.
        sidebar.setTextView(floatingHeader);
        sidebar.setOnTouchingLetterChangedListener(CityLetterChangedListener.create(this));
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ADDRESS, currentAddress);
    }
}
