/*
 * Shows nearby depots on the map, with a search field above it. onCreateView stacks the map layout
 * and a suggestion child fragment in the same frame and adds a search bar to the app bar.
 * onViewCreated calls initMap and subscribes to a location subject through a mapper and a
 * consumer. Each usable fix from the base class is pushed into that subject. Depot results and
 * single depots posted on the event bus each replace the depot overlay and zoom the map to it, and
 * the back key clears the search focus while suggestions are visible.
 */
package com.b2c1919.app.ui.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b2c1919.app.model.entity.DepotInfo;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.subjects.BehaviorSubject;

import unnamed.BackPressListener;
import unnamed.DrinkMapClickListener;
import unnamed.DrinkMapErrorConsumer;
import unnamed.DrinkMapFocusChangeListener;
import unnamed.DrinkMapLatLngConsumer;
import unnamed.DrinkMapLatLngMapper;
import unnamed.DrinkMapListConsumer;
import unnamed.DrinkMapOverlayManager;
import unnamed.DrinkPresenter;

public class DrinkMapFragment extends BaseMapFragment implements BackPressListener {
    /**
     * Replaced on each result or event; only the latest manager is kept.
     */
    DrinkMapOverlayManager depotOverlay;
    EditText searchEdit;
    DrinkShopSuggestionFragment suggestionFragment;
    /**
     * Holds the latest fix as a LatLng; handleLocation feeds it and onViewCreated subscribes to
     * it.
     */
    private final BehaviorSubject<LatLng> locationSubject = BehaviorSubject.create();
    DrinkPresenter mapPresenter;

    // Entry points used by the generated listener and action classes.
    public static LatLng copyLatLng(LatLng latLng) {
        return createLatLng(latLng);
    }

    public static void onSearchClick(DrinkMapFragment fragment, View view) {
        fragment.onSearchClick(view);
    }

    public static void setSuggestionVisible(DrinkMapFragment fragment, View view, boolean visible) {
        fragment.setSuggestionVisible(view, visible);
    }

    public static void updatePresenterLocation(DrinkMapFragment fragment, LatLng latLng) {
        fragment.updatePresenterLocation(latLng);
    }

    public static void showDepotError(DrinkMapFragment fragment, Throwable th) {
        fragment.showDepotError(th);
    }

    public static void showDepots(DrinkMapFragment fragment, List<DepotInfo> resultList) {
        fragment.showDepots(resultList);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so depot events arrive only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
        mapPresenter = new DrinkPresenter(this);
    }

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.activity_with_toolbar_layout, container, false);
        toolbar = (Toolbar) findViewById(rootView, R.id.toolbar);
        toolbar.setTitle(R.string.text_nearby_shop);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(rootView, com.biz.http.R.id.appbar);
        // The search layout is added to the app bar before searchEdit is looked up, since the
        // field comes from that layout.
        View searchLayout = getLayoutInflater(null).inflate(R.layout.include_search_layout, appBarLayout, false);
        appBarLayout.addView(searchLayout);
        searchEdit = (EditText) findViewById(rootView, R.id.edit_search);
        TextView searchBtn = (TextView) findViewById(rootView, R.id.btn_search);

        FrameLayout frameContainer = (FrameLayout) rootView.findViewById(R.id.frame_holder);
        // The map layout goes into the frame first, so the suggestion fragment added next sits
        // above it.
        View baseView = inflater.inflate(R.layout.activity_base_map, frameContainer, false);
        frameContainer.addView(baseView);

        // A suggestion fragment kept by the child manager after recreation is reused by tag, so
        // only one is added.
        suggestionFragment = (DrinkShopSuggestionFragment) getChildFragmentManager().findFragmentByTag(DrinkShopSuggestionFragment.class.getName());
        if (suggestionFragment == null) {
            suggestionFragment = new DrinkShopSuggestionFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frame_holder, suggestionFragment, DrinkShopSuggestionFragment.class.getName()).commitAllowingStateLoss();
        }

        searchBtn.setOnClickListener(DrinkMapClickListener.create(this));
        searchEdit.setOnFocusChangeListener(DrinkMapFocusChangeListener.create(this));

        return rootView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initMap reads getView(), so it runs here rather than in onCreateView.
        initMap();

        bindUi(locationSubject.map(DrinkMapLatLngMapper.create()), DrinkMapLatLngConsumer.create(this));
    }

    @Override public void handleLocation(BDLocation location) {
        // The base call moves the map; the point is then emitted to subscribers.
        super.handleLocation(location);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        locationSubject.onNext(latLng);
    }

    private void updatePresenterLocation(LatLng latLng) {
        // The location is stored before the load is started.
        mapPresenter.setLocation(latLng);
        loadNearbyDepots();
    }

    void loadNearbyDepots() {
        mapPresenter.loadDepotsAtLocation(
                DrinkMapListConsumer.create(this),
                DrinkMapErrorConsumer.create(this));
    }

    private void showDepots(List<DepotInfo> resultList) {
        // A new overlay manager is made for each result, and zoomToOverlays fits the view to the
        // depots.
        depotOverlay = new DrinkMapOverlayManager(mapView);
        depotOverlay.setDepots(resultList);
        depotOverlay.showOverlays();
        depotOverlay.zoomToOverlays();
    }

    private void showDepotError(Throwable th) {
        // Any load error shows the same no-depot toast; the throwable is not shown.
        ToastUtils.showLong(getActivity(), getString(R.string.error_no_depot));
    }

    @Override public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收水站信息并在地图上显示
     *
     * @param depotInfo 水站信息
     */
    public void onEventMainThread(DepotInfo depotInfo) {
        depotOverlay = new DrinkMapOverlayManager(mapView);
        depotOverlay.setDepots(Lists.newArrayList(depotInfo));
        depotOverlay.showOverlays();
        depotOverlay.zoomToOverlays();
    }

    @Override public boolean onBackPressed() {
        boolean consume = false;
        // Consumes the back press only while suggestions are visible, clearing the search field's
        // focus; otherwise it returns false so the host handles the press.
        if (suggestionFragment != null && suggestionFragment.isVisible()) {
            searchEdit.clearFocus();
            consume = true;
        }
        return consume;
    }

    private void onSearchClick(View view) {
        hideKeyboard();
    }

    private void setSuggestionVisible(View view, boolean visible) {
        // Shows or hides the same suggestion fragment; commitAllowingStateLoss lets this run even
        // after the state has been saved.
        if (visible) {
            getChildFragmentManager().beginTransaction().show(suggestionFragment).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().hide(suggestionFragment).commitAllowingStateLoss();
        }
    }

    private static LatLng createLatLng(LatLng latLng) {
        // Returns a new LatLng with the same coordinates.
        return new LatLng(latLng.latitude, latLng.longitude);
    }

}
