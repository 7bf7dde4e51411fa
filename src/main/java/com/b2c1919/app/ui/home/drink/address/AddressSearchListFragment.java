/*
 * Searches Baidu map suggestions for a keyword within one city and lets the user save a chosen
 * point as a family or company address. The factory methods put the city, keyword, mode flags and
 * address id into arguments, and restoreState reads them back, or reads the saved state after a
 * recreate. onActivityCreated builds the adapter and the SuggestionSearch, then sends the first
 * query; search() and onCitySelected() send later ones. Each result is filtered into the adapter
 * in onGetSuggestionResult. A save shows progress and goes to the presenter; notifyFamilySaved and
 * notifyCompanySaved then hide progress, and on success post a DrinkAddressChangeEvent and finish.
 */
package com.b2c1919.app.ui.home.drink.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.event.DrinkAddressChangeEvent;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressSearchLoadingAction;
import unnamed.AddressSearchVisibilityAction;
import unnamed.DrinkAddressPresenter;

public class AddressSearchListFragment extends BaseFragment implements OnGetSuggestionResultListener {

    /**
     * These Bundle keys are shared by the factory methods, restoreState and onSaveInstanceState,
     * so a key changed in one place alone loses that value on recreate.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_KEY = "KEY_KEY";
    private static final String KEY_FAMILY = "KEY_FAMILY";
    private static final String KEY_COMPANY = "KEY_COMPANY";
    private static final String KEY_ID = "KEY_ID";
    private DrinkAddressPresenter presenter;
    private SuperRecyclerView recyclerView;
    private AddressSearchListAdapter adapter;

    /**
     * Both flags stay false for a fragment made by newInstance; each of the other factory methods
     * sets just one of them.
     */
    public boolean isFamily;
    public boolean isCompany;
    /**
     * Stays 0 unless a factory method supplied an id; it is passed unchanged to the presenter's
     * save calls.
     */
    public long addressId;
    private String cityName;
    private String keyword;
    private SuggestionSearch suggestionSearch;
    private GeoCoder geoCoder;

    public static AddressSearchListFragment newInstance(String city, String key) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, city);
        args.putString(KEY_KEY, key);
        AddressSearchListFragment fragment = new AddressSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AddressSearchListFragment newInstanceForFamily(String city, String key, long id) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FAMILY, true);
        args.putString(KEY_TITLE, city);
        args.putString(KEY_KEY, key);
        args.putLong(KEY_ID, id);
        AddressSearchListFragment fragment = new AddressSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AddressSearchListFragment newInstanceForCompany(String city, String key, long id) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_COMPANY, true);
        args.putString(KEY_TITLE, city);
        args.putString(KEY_KEY, key);
        args.putLong(KEY_ID, id);
        AddressSearchListFragment fragment = new AddressSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Saved state wins over arguments, so after a recreate the city last chosen in onCitySelected
     * is used rather than the one first passed in. On the first path getArguments() must be
     * non-null, which holds only for instances built by a factory method. A missing city falls
     * back to a fixed default city, and a missing keyword to an empty string.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            cityName = getArguments().getString(KEY_TITLE, "成都");
            keyword = getArguments().getString(KEY_KEY, "");
            isFamily = getArguments().getBoolean(KEY_FAMILY, false);
            isCompany = getArguments().getBoolean(KEY_COMPANY, false);
            addressId = getArguments().getLong(KEY_ID, 0L);
        } else {
            cityName = savedInstanceState.getString(KEY_TITLE, "成都");
            keyword = savedInstanceState.getString(KEY_KEY, "");
            isFamily = savedInstanceState.getBoolean(KEY_FAMILY, false);
            isCompany = savedInstanceState.getBoolean(KEY_COMPANY, false);
            addressId = savedInstanceState.getLong(KEY_ID, 0L);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is made on attach so it already exists when saveCompanyAddress or
        // saveFamilyAddress run.
        presenter = new DrinkAddressPresenter(this);
        initViewModel(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_search_list_layout, container, false);
        // restoreState must run here, before onActivityCreated reads keyword and cityName for the
        // first query.
        restoreState(savedInstanceState);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.color.color_efefef)
                .size(2)
                .showLastDivider()
                .build());
        recyclerView.setEmptyTitleText(R.string.text_empty_drink_search_address);
        recyclerView.setEmptyImageView(R.drawable.vector_no_data);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new AddressSearchListAdapter();
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
        // Progress stays shown until a result arrives; with an empty keyword no request is sent,
        // so it stays up until search() or onCitySelected() sends one.
        recyclerView.showProgressView();
        // When the activity is created again for this same attached fragment, the old
        // SuggestionSearch is released first so that only one instance reports to this listener.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        if (!TextUtils.isEmpty(keyword)) {
            suggestionSearch.requestSuggestion((new SuggestionSearchOption()).city(cityName).keyword(keyword));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AddressPickerActivity) getActivity()).searchInput.setText("");//view销毁时清空输入
    }

    /**
     * The keyword is stored even when empty, so that onCitySelected and onSaveInstanceState use
     * the latest text. Empty text sends no request and leaves the current list as it is. This
     * relies on onActivityCreated having already made suggestionSearch.
     */
    public void search(String newText) {
        keyword = newText;
        if (!TextUtils.isEmpty(keyword))
            suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyword).city(cityName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the SuggestionSearch made in onActivityCreated.
        suggestionSearch.destroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null suggestion list leaves the adapter's items untouched, and the
        // emptiness check below then decides what is shown.
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
            List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if (!TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.key) && !TextUtils.isEmpty(info.district) && info.pt != null && !(info.pt.latitude < 0) && !(info.pt.longitude < 0))//过滤缺少城市、名称、行政区或经纬度为负数的结果
                    infos.add(info);
            }
            // Each result replaces the whole list, so rows from an earlier keyword or city do not
            // remain.
            adapter.setItems(infos);
            recyclerView.showDataView();
        }
        // This runs even when the result was null, so a failed first query swaps the progress view
        // for the empty view. When the filter drops every suggestion, the data view shown just
        // above is replaced by the empty view.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            recyclerView.showEmptyView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current fields are saved, so a city or keyword changed later is kept.
        outState.putString(KEY_TITLE, cityName);
        outState.putString(KEY_KEY, keyword);
        outState.putBoolean(KEY_FAMILY, isFamily);
        outState.putBoolean(KEY_COMPANY, isCompany);
        outState.putLong(KEY_ID, addressId);
    }

    /**
     * Static entry point to the private onFamilySaved handler.
     */
    public static void notifyFamilySaved(AddressSearchListFragment fragment, Boolean value) {
        fragment.onFamilySaved(value);
    }

    /**
     * Progress is hidden on every result. Only true shows the toast, notifies listeners through
     * EventBus and closes the screen; false leaves the user on the list to pick again.
     */
    private void onFamilySaved(Boolean value) {
        setProgressVisible(false);
        if (value) {
            ToastUtils.showShort(getActivity(), R.string.toast_save_success);
            EventBus.getDefault().post(new DrinkAddressChangeEvent());
            finish();
        }
    }

    public static void notifyCompanySaved(AddressSearchListFragment fragment, Boolean value) {
        fragment.onCompanySaved(value);
    }

    private void onCompanySaved(Boolean value) {
        setProgressVisible(false);
        if (value) {
            ToastUtils.showShort(getActivity(), R.string.toast_save_success);
            EventBus.getDefault().post(new DrinkAddressChangeEvent());
            finish();
        }
    }

    /**
     * Hides the progress shown by a save, so a failed request does not leave the loading indicator
     * up.
     */
    @Override
    public void error(String msg) {
        super.error(msg);
        setProgressVisible(false);
    }

    /**
     * addressId comes from the arguments or the saved state; the callback object passed along is
     * built from this fragment.
     */
    public void saveCompanyAddress(double latitude, double longitude, String address) {
        setProgressVisible(true);
        presenter.saveCompany(addressId, latitude, longitude, address, AddressSearchVisibilityAction.create(this));
    }

    public void saveFamilyAddress(double latitude, double longitude, String address) {
        setProgressVisible(true);
        presenter.saveFamily(addressId, latitude, longitude, address, AddressSearchLoadingAction.create(this));
    }


    /**
     * Keeps the current keyword and reruns it in the new city. Unlike search(), this sends the
     * request even when the keyword is empty.
     */
    public void onCitySelected(CityItemInfo city) {//下一嵌套面板选中城市
        cityName = city.cityName;
        recyclerView.showProgress();
        suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyword).city(cityName));
    }

}
