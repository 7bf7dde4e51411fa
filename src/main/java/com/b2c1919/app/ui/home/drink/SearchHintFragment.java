/*
 * Shows the search panel under a parent fragment's search field by switching one RecyclerView
 * between two adapters: SearchAdapter with sticky headers for the recent place and nearby places,
 * and SearchHintAdapter for keyword suggestions. Nearby places come from reverse geocoding the
 * current location, and suggestions come from a suggestion search scoped to that location and
 * city; each result callback installs its own adapter. The location must be set through
 * updateLocation or setCityLocation before either search can use it. onCreateView must run before
 * onViewCreated, since the search callbacks use the adapters, RecyclerView and header decoration
 * that it creates.
 */
package com.b2c1919.app.ui.home.drink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.b2c1919.app.ui.base.BaseFragment;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.biz.http.LocationCache;
import com.biz.http.R;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import unnamed.SearchHintRunnable;
import unnamed.SearchHintTextAction;
import unnamed.BackPressListener;

public class SearchHintFragment extends BaseFragment implements OnGetSuggestionResultListener, BackPressListener {
    private GeoCoder geoCoder;

    /**
     * Shared by reverse geocoding and suggestion requests; while it is null, no reverse geocode is
     * sent.
     */
    private LatLng location;
    private String cityName;
    private BDLocation currentLocation;

    public static void onLocationReady(SearchHintFragment fragment) {
        fragment.reverseGeocode();
    }

    public static void onSearchTextChanged(SearchHintFragment fragment, String str) {
        fragment.requestSuggestions(str);
    }

    /**
     * An empty keyword sends no request and empties the suggestion list instead.
     */
    private void requestSuggestions(String string) {
        if (!TextUtils.isEmpty(string)) {
            suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                    .keyword(string)
                    .location(location)
                    .city(cityName));

        } else {
            hintAdapter.setItems(Lists.newArrayList());
        }
    }

    private void reverseGeocode() {
        // Without a location there is nothing to geocode, so the call is skipped and the list
        // keeps its current content.
        if (location != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }
    }

    /**
     * A null location is ignored and leaves the previous values in place; when the location
     * carries no city name, the cached city from LocationCache is used instead.
     */
    public void updateLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            currentLocation = bdLocation;
            location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            cityName = bdLocation.getCity();

            if (cityName == null) {
                cityName = LocationCache.getInstance().cityName();
            }
        }
    }

    public void setCityLocation(LatLng ll, String city) {
        location = ll;
        cityName = city;
    }

    @Override
    public boolean onBackPressed() {
        // Removes this panel from the parent's child fragment manager; commitAllowingStateLoss
        // lets the removal go through even after the parent's state has been saved.
        getParentFragment()
                .getChildFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundResource(R.color.white);

        historyAdapter = new SearchAdapter(getContext());
        hintAdapter = new SearchHintAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(historyAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.color_divider).build());
        // The decoration is created here but is only added to the list once reverse geocoding
        // returns nearby places.
        headerDecoration = new StickyRecyclerHeadersDecoration(historyAdapter);

        // The sticky header library caches header views, so they are invalidated on every full
        // data change to pick up the new header text and grouping.
        historyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });

        return recyclerView;
    }

    StickyRecyclerHeadersDecoration headerDecoration;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both search objects are recreated in onViewCreated, so they are released together with
        // the view.
        geoCoder.destroy();
        suggestionSearch.destroy();
    }

    SearchAdapter historyAdapter;
    SearchHintAdapter hintAdapter;

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Replaces the list with the suggestions and drops the sticky headers, which belong only
        // to SearchAdapter.
        if (suggestionResult != null) {
            hintAdapter.setItems(suggestionResult.getAllSuggestions());
            recyclerView.setAdapter(hintAdapter);
            recyclerView.removeItemDecoration(headerDecoration);
        }
    }

    RecyclerView recyclerView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes nearby places each time the panel is shown again, using the last known
        // location.
        if (!hidden && location != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }
    }

    private SuggestionSearch suggestionSearch = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GeoCoder last = geoCoder;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A not-found result or a missing POI list leaves the current list untouched.
                if (reverseGeoCodeResult != null
                        && reverseGeoCodeResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
                        && reverseGeoCodeResult.getPoiList() != null) {
                    historyAdapter.setItems(reverseGeoCodeResult.getPoiList());
                    recyclerView.setAdapter(historyAdapter);
                    // Removing before adding keeps the header decoration from being attached twice
                    // when results arrive more than once.
                    recyclerView.removeItemDecoration(headerDecoration);
                    recyclerView.addItemDecoration(headerDecoration);
                }
            }
        });

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);

        // The search field lives in the parent fragment's view, so this fragment must be hosted as
        // a child of a fragment whose view contains it.
        EditText editText = (EditText) findViewById(getParentFragment().getView(), com.torrelin.eshop.R.id.edit_search);
        // Schedules a task built from this fragment to run 500 ms later.
        editText.postDelayed(SearchHintRunnable.create(this), 500);

        // Binds text changes of the search field to an action built from this fragment.
        bindUi(RxUtil.textChanges(editText), SearchHintTextAction.create(this));
    }
}
