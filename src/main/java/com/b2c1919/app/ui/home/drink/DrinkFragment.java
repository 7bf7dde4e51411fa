/*
 * Runs a map screen that follows the device location or a picked address and loads depots around
 * the map centre. Location fixes (handleLocation) and address picks (onActivityResult) move the
 * camera. When the camera settles, onMapStatusChangeFinish starts a reverse geocode, handled by
 * DrinkFragment$1, and also calls refreshStoresAt, which asks the presenter for depots only when
 * the centre has left the last search radius. Results and failures reach private handlers such as
 * showStores, applyDepots and showNetworkError, which update viewHolder and the location caches.
 * presenter is created in onAttach, before onViewCreated builds viewHolder, and geoCoder exists
 * from onCreateView until onDestroyView.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CityItemInfo;
import com.b2c1919.app.model.entity.DepotInfo;
import com.b2c1919.app.model.entity.MallNearDepots;
import com.b2c1919.app.ui.home.adv.FloatingAdvFragment;
import com.b2c1919.app.ui.map.BaseMapFragment;
import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.b2c1919.app.widget.MapWrapper;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.biz.http.HomeLocationCache;
import com.biz.http.LocationCache;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.MathUtil;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.DrinkDepotsAction;
import unnamed.DrinkDoubleTapListener;
import unnamed.DrinkEnabledListAction;
import unnamed.DrinkFilterListAction;
import unnamed.DrinkFragmentErrorAction;
import unnamed.DrinkItemClickListener;
import unnamed.DrinkKeyListener;
import unnamed.DrinkListLoadAction;
import unnamed.DrinkLoadErrorAction;
import unnamed.DrinkLocationAction;
import unnamed.DrinkNegativeListener;
import unnamed.DrinkPositiveListener;
import unnamed.DrinkPresenter;
import unnamed.DrinkRefreshRunnable;
import unnamed.DrinkResultAction;
import unnamed.DrinkRetryErrorAction;
import unnamed.LocationCache2;

public class DrinkFragment extends BaseMapFragment {

  /**
   * These keys locate the last good fix, stored as JSON. handleLocation writes it, and onMapLoaded
   * and onLocationUnavailable read it back to place the camera before a fix arrives or when none
   * is available.
   */
  private static final String SHARE_LOCATION_KEY = "key_share_drink_location";
  private static final String SHARE_LOCATION_NAME_KEY = "key_share_location_name";

  public static final float DEFAULT_ZOOM = 13.5f;
  //当前位置的图钉
  Overlay marker;

  /**
   * Area of the last depot query. refreshStoresAt skips new queries while the map centre stays
   * within its radius, and onLocateClick clears it to force a query.
   */
  private SearchArea lastSearchArea;

  DrinkViewHolder viewHolder;
  DrinkPresenter presenter;

  FloatingAdvFragment advFragment;
  protected DrinkActivity activity;
  protected AlertDialog dialog;
  /**
   * Description from the latest device fix. While it is non-empty, the reverse-geocode listener
   * leaves locationAddressText alone.
   */
  String locationDescribe;

  /**
   * Read and reset by the reverse-geocode listener. When true, the next geocoded address
   * overwrites the address views and the cached address. When false (set by onActivityResult),
   * exactly one such update is skipped.
   */
  boolean suppressNextAddressUpdate = true;

  /**
   * Centre, scaled zoom and radius of one depot query. refreshStoresAt compares later map centres
   * against it.
   */
  public class SearchArea {
    public LatLng center;
    public int zoom;
    /**
     * Compared with a DistanceUtil distance, so a move of 50 or less keeps the old results.
     */
    public int radius = 50;

    private SearchArea() {
    }
  }

  public DrinkFragment() {
  }

  public static DrinkFragment newInstance() {
    Bundle args = new Bundle();
    DrinkFragment fragment = new DrinkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static void warmUp() {
    DrinkFragment.onIdle();
  }

  // Entry points used by the callback classes
  public static void invokeLoadDepots(DrinkFragment fragment, double lat, double lon, String address, CityItemInfo cityItemInfo) {
    fragment.loadDepots(lat, lon, address, cityItemInfo);
  }

  public static void invokeApplyDepots(DrinkFragment fragment, double lat, double lon, String address, CityItemInfo cityItemInfo,
          MallNearDepots mallNearDepots) {
    fragment.applyDepots(lat, lon, address, cityItemInfo, mallNearDepots);
  }

  public static void invokeOpenWifiSettings(DrinkFragment fragment, DialogInterface dialogInterface, int which) {
    fragment.openWifiSettings(dialogInterface, which);
  }

  public static void invokeShowStores(DrinkFragment fragment, SearchArea searchArea, List list) {
    fragment.showStores(searchArea, list);
  }

  public static void invokeOnNewsClicked(DrinkFragment fragment, Object item) {
    fragment.onNewsClicked(item);
  }

  public static void invokeOnNewsTapped(DrinkFragment fragment, String item) {
    fragment.onNewsTapped(item);
  }

  public static void invokeShowThrowableAlert(DrinkFragment fragment, Throwable throwable) {
    fragment.showThrowableAlert(throwable);
  }

  public static void invokeShowSuggestions(DrinkFragment fragment, List list) {
    fragment.showSuggestions(list);
  }

  public static void invokeShowFloatingAdv(DrinkFragment fragment, boolean fromActivityMenu, List list) {
    fragment.showFloatingAdv(fromActivityMenu, list);
  }

  public static boolean invokeOnBackKey(DrinkFragment fragment, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    return fragment.onBackKey(dialogInterface, keyCode, event);
  }

  public static void invokeRetryQuery(DrinkFragment fragment, DialogInterface dialogInterface, int which) {
    fragment.retryQuery(dialogInterface, which);
  }

  public static void invokeShowNetworkError(DrinkFragment fragment, Throwable throwable) {
    fragment.showNetworkError(throwable);
  }

  public static void invokeZoomIn(DrinkFragment fragment) {
    fragment.zoomIn();
  }

  public static void invokeShowErrorMessage(DrinkFragment fragment, Throwable throwable) {
    fragment.showErrorMessage(throwable);
  }

  private void openMessageList() {
    startActivity(new Intent(getBaseActivity(), MessageListActivity.class));
  }

  /**
   * Scales by ten, truncates, and adds one when the last digit is non-zero. For example, 13.5
   * gives 135 and then 136, while 13.0 gives 130. Negative input gets no increment because its
   * remainder is negative.
   */
  private int ceilTenths(float f) {
    int t = (int) (f * 10);
    return t % 10 > 0 ? t + 1 : t;
  }

  private void onMapMoving() {

  }

  private static void onIdle() {

  }

  /**
   * Zooms in by one level only while below the map's maximum, so repeated calls stop at the limit.
   */
  private void zoomIn() {
    float zoom = baiduMap.getMapStatus().zoom;
    if (zoom < mapView.getMap().getMaxZoomLevel()) {
      MapStatus status = new MapStatus.Builder().zoom(zoom + 1).build();
      baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }
  }

  /**
   * Each settled position starts a reverse geocode for the address text and may reload depots. A
   * null status does neither.
   */
  private void onMapStatusSettled(MapStatus mapStatus) {
    if (mapStatus != null) {
      geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
      refreshStoresAt(mapStatus);
    }
  }

  private void openWifiSettings(DialogInterface dialogInterface, int which) {
    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
  }

  /**
   * Starts a new location request, then closes the dialog.
   */
  private void retryQuery(DialogInterface dialogInterface, int which) {
    startLocation();
    dialogInterface.dismiss();
  }

  /**
   * The dialog cannot be cancelled, so only its two buttons or the key listener close it. The
   * shown dialog is kept in the dialog field.
   */
  private void showAlert(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("提示");
    builder.setMessage(message);
    builder.setNegativeButton(R.string.text_go_network_setting_view, DrinkNegativeListener.create(this));
    builder.setPositiveButton(R.string.text_again_query_server, DrinkPositiveListener.create(this));
    builder.setCancelable(false);
    builder.setOnKeyListener(DrinkKeyListener.create(this));
    dialog = builder.show();
  }

  /**
   * With no suggestions, the scroll view's whole parent container is hidden instead of being left
   * empty.
   */
  private void showSuggestions(List<String> suggestions) {
    if (suggestions != null && suggestions.size() != 0) {
      viewHolder.noteScrollView.setTexts(suggestions);
      viewHolder.noteScrollView.setOnItemClickListener(DrinkItemClickListener.create(this));
    } else {
      ((View) viewHolder.noteScrollView.getParent()).setVisibility(View.GONE);
    }
  }

  /**
   * The same silent flag goes both to the presenter and into the result action.
   */
  private void loadAdvertising(boolean silent) {
    AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_ad), 0L, getClass().getSimpleName(), null);
    presenter.loadPromotionPopup(DrinkEnabledListAction.create(this, silent), silent);
  }

  private void showThrowableAlert(Throwable throwable) {
    setProgressVisible(false);
    showAlert(throwable.getMessage());
  }

  private void showErrorMessage(Throwable throwable) {
    setProgressVisible(false);
    showAlert(throwable.getMessage());
  }

  /**
   * Depot markers are cleared first. With a connection, the failure is shown as the no-shop state.
   * Without one, an alert appears only while the fragment is added and visible.
   */
  private void showNetworkError(Throwable throwable) {
    if (viewHolder.depotMarkerManager != null)
      viewHolder.depotMarkerManager.clearOverlays();
    setProgressVisible(false);
    if (Utils.isNetworkConnected(getActivity())) {
      viewHolder.cardAdapter.setShowNoShop(true);
      viewHolder.setIndicators(null);
      viewHolder.updateBusinessStatus((List<DepotInfo>) null);
    } else {
      if (isAdded() && isVisible()) {
        showAlert(getString(R.string.text_network_error));
      }
    }
  }

  /**
   * Records the area that produced this list, so refreshStoresAt measures later moves from it. A
   * null or empty list clears the markers and shows the no-shop state. Otherwise the markers are
   * bound and the card list scrolls back to the first card.
   */
  private void showStores(SearchArea searchArea, List<DepotInfo> list) {
    lastSearchArea = searchArea;
    setProgressVisible(false);
    if (list == null || list.size() == 0) {
      if (viewHolder.depotMarkerManager != null) {
        viewHolder.depotMarkerManager.clearOverlays();
      }
      viewHolder.cardAdapter.setShowNoShop(true);
      viewHolder.setIndicators(null);
      viewHolder.updateBusinessStatus(list);

    } else {
      viewHolder.cardAdapter.setShowNoShop(false);
      viewHolder.bindDepots(mapView, viewHolder, list);
      viewHolder.viewPager.scrollToPosition(0);
    }
  }

  /**
   * Stores the delivery location, city and province in HomeLocationCache, then picks a depot: the
   * first one whose businessStatus is true, or else the warehouse depot. mallNearDepots and
   * cityItemInfo must be non-null.
   */
  private void applyDepots(double lat, double lon, String address, CityItemInfo cityItemInfo, MallNearDepots mallNearDepots) {
    setProgressVisible(false);
    DepotInfo warehouseDepot = mallNearDepots.warehouseDepot;
    List<DepotInfo> depotInfos = mallNearDepots.nearDepots;
    if (warehouseDepot != null) {
      HomeLocationCache.getInstance().setWarehouseDepot(warehouseDepot.depotId, warehouseDepot.depotName);
    }
    HomeLocationCache.getInstance().setDeliveryLocation(lat, lon, address);
    HomeLocationCache.getInstance().setDeliveryCity(cityItemInfo.cityId, cityItemInfo.cityName);
    HomeLocationCache.getInstance().setDeliveryProvince(cityItemInfo.provinceId, cityItemInfo.provinceName);

    // Examples: statuses [false, true] store the second depot. [false, false] with a warehouse
    // store the warehouse when the last index is reached. [false, false] without a warehouse leave
    // the cached depot unchanged. A null or empty list falls through to the warehouse branch.
    if (depotInfos != null && depotInfos.size() > 0) {
      for (int i = 0; i < depotInfos.size(); i++) {
        if (depotInfos.get(i).businessStatus) {
          HomeLocationCache.getInstance().setDepot(depotInfos.get(i).depotId, depotInfos.get(i).depotName);
          break;
        }
        if (i == depotInfos.size() - 1 && !depotInfos.get(i).businessStatus && warehouseDepot != null) {
          HomeLocationCache.getInstance().setDepot(warehouseDepot.depotId, warehouseDepot.depotName);
        }
      }
    } else if (warehouseDepot != null) {
      HomeLocationCache.getInstance().setDepot(warehouseDepot.depotId, warehouseDepot.depotName);
    }
  }

  /**
   * The coordinates, address and city are passed into the success action along with the query.
   */
  private void loadDepots(double lat, double lon, String address, CityItemInfo cityItemInfo) {
    presenter.queryNearDepots(lat, lon, cityItemInfo.cityId,
            DrinkDepotsAction.create(this, lat, lon, address, cityItemInfo), DrinkRetryErrorAction.create(this));
  }

  /**
   * Turns the progress indicator on before the presenter call. describe and the destination
   * coordinates are passed into the success action.
   */
  private void geocodeAt(String describe, final double destLat, final double destLon, final String cityId) {
    setProgressVisible(true);
    presenter.decodeHomeLocation(destLat, destLon, cityId, DrinkLocationAction.create(this, destLat, destLon, describe), DrinkFragmentErrorAction.create(this));
  }

  /**
   * An empty list shows a toast only when the request came from the activity menu. The floating
   * fragment is created once and reused. It is added to android.R.id.content with commitNow only
   * when not already added, so repeated calls don't stack copies.
   */
  private void showFloatingAdv(boolean fromActivityMenu, List adsInfoList) {
    if (adsInfoList.isEmpty()) {
      if (fromActivityMenu) {
        ToastUtils.showLong(getBaseActivity(), getString(R.string.text_no_activity));
      }
    } else {
      if (advFragment == null) {
        advFragment = FloatingAdvFragment.newInstance(adsInfoList);
      }
      if (!advFragment.isAdded()) {
        advFragment.setAdsInfos(adsInfoList);
        getFragmentManager().beginTransaction()
                .add(android.R.id.content, advFragment, FloatingAdvFragment.class.getName())
                .commitNow();
      }
    }
  }

  /**
   * Only the first, non-repeated key-up of Back is forwarded to the activity and consumed. Other
   * keys return false, so the dialog handles them itself.
   */
  private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
      activity.onBackPressed();
      return true;
    }
    return false;
  }

  private void onNewsClicked(Object item) {
    AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_news), 0L, getClass().getSimpleName(), null);
    openMessageList();
  }

  /**
   * Reloads when there is no previous area or the centre has moved beyond its radius. For example,
   * with radius 50, a new centre 30 away is skipped and one 80 away reloads.
   */
  private synchronized void refreshStoresAt(MapStatus mapStatus) {
    boolean needRefresh = lastSearchArea == null;

    if (!needRefresh) {
      // The distance is truncated to a whole number before the comparison.
      float dist = (int) DistanceUtil.getDistance(lastSearchArea.center, mapStatus.target);
      needRefresh = dist > lastSearchArea.radius;
    }

    if (needRefresh) {
      SearchArea area = new SearchArea();
      // If filling the area throws, this refresh is dropped.
      try {
        area.center = mapStatus.target;
        area.zoom = ceilTenths(mapStatus.zoom);
        area.radius = 50;
      } catch (Exception e) {
        area = null;
      }
      if (area != null) {
        setProgressVisible(true);
        viewHolder.cardAdapter.updateLocation(mapStatus.target);
        // lastSearchArea is assigned here only when none exists. Otherwise it changes only through
        // showStores.
        if (lastSearchArea == null) {
          lastSearchArea = area;
        }
        presenter.loadNearDepots(area.center.latitude, area.center.longitude,
                DrinkFilterListAction.create(this, area), DrinkLoadErrorAction.create(this));
      }
    }
  }

  private void onNewsTapped(String item) {
    AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_news), 0L, getClass().getSimpleName(), null);
    openMessageList();
  }

  /**
   * Keeps a single location marker: the previous one is removed before the new overlay is stored
   * in marker.
   */
  public Overlay addMarker(LatLng point, String title, int zIndex) {
    if (marker != null) {
      marker.remove();
    }
    MarkerOptions markerOptions = new MarkerOptions()
            .title(title).anchor(0.5f, 0.5f).icon(pointIcon).position(point).zIndex(zIndex);
    marker = baiduMap.addOverlay(markerOptions);
    return marker;
  }

  @Override
  public void handleLocation(BDLocation location) {
    setProgressVisible(false);
    // A fix that arrives while the fragment is hidden only turns off the progress indicator.
    if (isVisible()) {
      LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
      // A fix with both coordinates equal to zero counts as a failure. The camera goes to the
      // fallback point and an alert is shown.
      if (MathUtil.compareEquals(location.getLatitude(), 0f) && MathUtil.compareEquals(location.getLongitude(), 0f)) {
        moveCameraTo(null);
        showAlert("定位失败");
      } else {
        // Only a real fix is saved, so onMapLoaded and onLocationUnavailable can start from it
        // later.
        SharedPreferencesUtil.set(getBaseActivity(), SHARE_LOCATION_KEY, SHARE_LOCATION_NAME_KEY, GsonUtil.toJson(ll));
        if (location.getLocationDescribe() != null) {
          // The first occurrence of 在 is removed from the description before it is shown or
          // cached.
          location.setLocationDescribe(location.getLocationDescribe().replaceFirst("在", ""));
        }
        presenter.setLocation(ll);
        viewHolder.setLocation(location);
        moveCameraTo(ll);
        addMarker(ll, getString(R.string.text_my_location), 0);
        locationDescribe = location.getLocationDescribe();
        if (viewHolder.addressText != null && !TextUtils.isEmpty(location.getLocationDescribe())) {
          viewHolder.addressText.setText(location.getLocationDescribe());
        }
        viewHolder.locationAddressText.setText(location.getLocationDescribe());
        // A null description is cached as an empty string.
        LocationCache.getInstance().setLocation(location.getLatitude(), location.getLongitude(), location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
        viewHolder.cardAdapter.setLocation(location);
      }
    }

  }

  /**
   * A null point, or one at (0, 0), is replaced by the fixed fallback coordinates also used in
   * initMap. The move is always animated and always uses DEFAULT_ZOOM.
   */
  public void moveCameraTo(LatLng ll) {
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
            .newLatLngZoom(ll == null
                    || (MathUtil.compareEquals(ll.latitude, 0f) && MathUtil.compareEquals(ll.longitude, 0f)) ? new
                    LatLng(30.572404, 104.071839) : ll, DEFAULT_ZOOM);
    baiduMap.animateMapStatus(mapStatusUpdate);

  }

  /**
   * Sets the initial camera without animation. It uses LocationCache2's info when that is
   * non-null, otherwise the fallback point.
   */
  @Override
  public void initMap() {
    super.initMap();
    LatLng ll = new LatLng(30.572404, 104.071839);
    if (LocationCache2.getInstance().getLocationInfo() != null) {
      ll = new LatLng(LocationCache2.getInstance().getLocationInfo().lat, LocationCache2.getInstance().getLocationInfo().lon);
    }
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
            .newMapStatus(new MapStatus.Builder().target(ll)
                    .zoom(DEFAULT_ZOOM).build());
    baiduMap.setMapStatus(mapStatusUpdate);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any exception in this block, including one from a null data intent, is caught and ignored.
    try {
      if (resultCode == getActivity().RESULT_OK) {

        // KEY_INFO wins when both extras are present. Either branch clears
        // suppressNextAddressUpdate, so the reverse geocode caused by the camera move keeps the
        // picked text instead of replacing it.
        if (data.hasExtra("KEY_INFO")) {
          AddressInfo info = data.getParcelableExtra("KEY_INFO");
          suppressNextAddressUpdate = false;
          viewHolder.cardAdapter.setLocationDescription(info.destination);
          viewHolder.addressText.setText(info.destination);
          LocationCache2.getInstance().setAddress(info.destination);
          moveCameraTo(new LatLng(info.lat, info.lon));
        } else if (data.hasExtra("KEY_SUGGESTION")) {
          SuggestionResult.SuggestionInfo info = data.getParcelableExtra("KEY_SUGGESTION");
          suppressNextAddressUpdate = false;
          viewHolder.cardAdapter.setLocationDescription(info.key);
          viewHolder.addressText.setText(info.key);
          LocationCache2.getInstance().setAddress(info.key);
          moveCameraTo(info.pt);
        }
      }
    } catch (java.lang.Exception ex) {

    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a DrinkActivity. The presenter is created here so it exists before
    // onViewCreated builds the view holder.
    activity = (DrinkActivity) context;
    presenter = new DrinkPresenter(this);
    initViewModel(presenter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View retView = inflater.inflate(R.layout.fragment_drink_layout, container, false);
    // Each view gets a new geocoder, released in onDestroyView. Its listener writes into this
    // fragment's views.
    geoCoder = GeoCoder.newInstance();
    geoCoder.setOnGetGeoCodeResultListener(new DrinkFragment$1(this));
    return retView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    setProgressVisible(false);
    geoCoder.destroy();
  }

  @Override
  public void onDetach() {
    activity = null;
    super.onDetach();
  }

  @Override
  public void onLocateClick() {
    setProgressVisible(true);
    // Clearing the area forces the next settled position to reload depots even if the map barely
    // moved.
    lastSearchArea = null;
    baiduMap.hideInfoWindow();
  }

  @Override
  public void onLocationUnavailable() {
    super.onLocationUnavailable();
    setProgressVisible(false);
    // Falls back to the saved last fix, or to the fixed point when nothing was saved.
    String location = SharedPreferencesUtil.get(activity, SHARE_LOCATION_KEY, SHARE_LOCATION_NAME_KEY);
    if (!TextUtils.isEmpty(location)) {
      moveCameraTo(GsonUtil.fromJson(location, LatLng.class));
    } else {
      moveCameraTo(null);

    }
  }

  @Override
  public void onMapLoaded() {
    // The camera starts at the saved last fix, or at the fallback point, and then a new fix is
    // requested.
    String location = SharedPreferencesUtil.get(activity, SHARE_LOCATION_KEY, SHARE_LOCATION_NAME_KEY);
    if (!TextUtils.isEmpty(location)) {
      moveCameraTo(GsonUtil.fromJson(location, LatLng.class));
    } else {
      moveCameraTo(null);
    }
    startLocation();
  }

  @Override
  public void onMapStatusChange(MapStatus mapStatus) {
    super.onMapStatusChange(mapStatus);
    onMapMoving();
  }

  /**
   * Target of the last status that was acted on, used to ignore repeated finish events.
   */
  private MapStatus lastMapStatus2;

  @Override
  public void onMapStatusChangeFinish(MapStatus mapStatus) {
    // Only a changed centre counts, so a zoom-only change or a repeat of the same target neither
    // geocodes nor reloads depots. The first call always proceeds.
    if (lastMapStatus2 == null || !MathUtil.compareEquals(lastMapStatus2.target.latitude, mapStatus.target.latitude) ||
            !MathUtil.compareEquals(lastMapStatus2.target.longitude, mapStatus.target.longitude)) {
      lastMapStatus2 = mapStatus;
      onMapStatusSettled(mapStatus);
    }
  }

  @Override
  public void onMapStatusChangeStart(MapStatus mapStatus) {
    super.onMapStatusChangeStart(mapStatus);
    onMapMoving();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar = (Toolbar) findViewById(view, R.id.toolbar);
    // viewHolder needs the presenter from onAttach and must exist before the bindings and calls
    // below use it.
    viewHolder = new DrinkViewHolder(view, this, presenter);
    viewHolder.cardAdapter.setShowNoShop(true);
    bindUi(RxUtil.click(viewHolder.noteScrollView), DrinkResultAction.create(this));
    bindData(presenter.getNoticeMsgs(), DrinkListLoadAction.create(this));
    initMap();
    ((LinearLayout) locationButton.getParent()).setPadding(0, 0, 0, Utils.dip2px(65));
    setProgressVisible(true);
    loadAdvertising(false);
    // The refresh runnable runs 500 ms after the view is set up, posted through addressText.
    viewHolder.addressText.postDelayed(DrinkRefreshRunnable.getInstance(), 500);
    ((MapWrapper) mapView.getParent()).setOnDoubleTapListener(DrinkDoubleTapListener.create(this));
  }

}
