/*
 * Shows a map screen that locates the user, reverse-geocodes the map center and shows nearby
 * depots as markers and cards. Once the map loads, it centers on the last saved fix or a default
 * point and then starts location. The first fix goes through onReceiveLocation and handleLocation,
 * which ask the presenter for the city and its nearby depots. The results fill the shared location
 * caches and set locationResolved. Only after that, or when opened from the home shortcut, do
 * later camera moves reverse-geocode the new center and reload depots, unless it moved 50 m or
 * less. Failures hide the progress indicator and show a retry dialog.
 */
package com.b2c1919.app.ui.home.drink;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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

import unnamed.DrinkPresenter;
import unnamed.LocationCache2;

public class NewDrinkFragment extends BaseMapFragment {

  /**
   * Zoom level used by every moveCamera call, whether it targets a real fix or the fallback point.
   */
  public static final float DEFAULT_ZOOM = 13.5F;
  /**
   * Preference file and key under which handleLocation stores the last fix as JSON; onMapLoaded
   * and onLocationFailed read it back to place the camera.
   */
  private static final String SHARE_LOCATION_KEY = "key_share_drink_location";
  private static final String SHARE_LOCATION_NAME_KEY = "key_share_location_name";
  /**
   * Fallback camera target, used when no fix is known or the given point is null or zero on both
   * axes.
   */
  public static final LatLng DEFAULT_LATLNG = new LatLng(30.663951, 104.071478);

  /**
   * The single retry dialog; showErrorDialog replaces it and a successful fix dismisses it.
   */
  protected AlertDialog dialog;

  /**
   * Target of the last map status that triggered a refresh, so a finished gesture that leaves the
   * center unchanged does not reload depots.
   */
  private MapStatus lastMapStatus3;

  /**
   * While true, a reverse-geocode result overwrites the shown address. An address picked on
   * another screen sets it false, so the next result keeps the picked text and sets the flag true
   * again.
   */
  boolean skipNextSelect = true;

  /**
   * Applies a good fix: saves it, picks a description, updates the view holder, camera, marker and
   * caches. It then either starts the first city and depot lookup or, from the home shortcut,
   * refreshes depots at the fix.
   */
  @Override public void handleLocation(final BDLocation bdLocation) {
    // setProgressVisible(true) and setProgressVisible(false) are paired around every load in this
    // class: true before a request starts, false once it ends.
    setProgressVisible(false);

    // Persisted so that a later failed fix or a fresh map load can still center on the last known
    // position.
    myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
    SharedPreferencesUtil.set(getBaseActivity(), SHARE_LOCATION_KEY, SHARE_LOCATION_NAME_KEY,
        GsonUtil.toJson(myLatLng));

    String locationDescribe = bdLocation.getLocationDescribe();
    // When the description is empty, the first POI with a non-empty name is used instead; if none
    // has one, the description stays empty or null.
    if (!TextUtils.isEmpty(locationDescribe)) {
      // Removes the first occurrence of that character from the SDK's description before it is
      // shown and cached.
      locationDescribe = locationDescribe.replaceFirst("在", "");
      bdLocation.setLocationDescribe(locationDescribe);
    } else if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
      for (Poi poi : bdLocation.getPoiList()) {
        String name = poi.getName();
        if (!TextUtils.isEmpty(name)) {
          locationDescribe = name;
          bdLocation.setLocationDescribe(locationDescribe);
          break;
        }
      }
    }
    presenter.setLocation(myLatLng);
    drinkViewHolder.setLocation(bdLocation);
    moveCamera(myLatLng);
    addMarker(myLatLng, getString(R.string.text_my_location), 0);
    drinkViewHolder.addressText.setText(locationDescribe);
    drinkViewHolder.locationAddressText.setText(locationDescribe);
    // The cache gets an empty string rather than null when no description was found.
    LocationCache.getInstance()
        .setLocation(bdLocation.getLatitude(), bdLocation.getLongitude(),
            locationDescribe == null ? "" : locationDescribe);
    drinkViewHolder.cardAdapter.setLocation(bdLocation);

    // Until locationResolved is set, only this path loads depots, because refreshNearDepots
    // ignores camera moves, including the one moveCamera just caused.
    if (!activity.fromHomeShortcut && !locationResolved) {//更新我的位置，中心点
      setProgressVisible(true);
      requestNearDepots(locationDescribe, bdLocation.getLatitude(), bdLocation.getLongitude(),
          bdLocation.getCity());
    } else if (activity.fromHomeShortcut) {
      //刷新附近仓库
      refreshNearDepots(myLatLng);
    }
  }

  protected DrinkActivity activity;
  Overlay marker;
  protected List<DepotInfo> depots;

  DrinkViewHolder drinkViewHolder;

  private LatLng myLatLng;

  private boolean locationResolved;

  FloatingAdvFragment advFragment;

  /**
   * Animates to the point at DEFAULT_ZOOM. Null, or a point whose latitude and longitude both
   * compare equal to zero, falls back to DEFAULT_LATLNG. For example, (0, 0) uses the default,
   * while (0, 104) is used as given.
   */
  public void moveCamera(LatLng latLng) {
    float zoom = DEFAULT_ZOOM;
    LatLng ll = latLng;
    // The && binds tighter than ||, so a point falls back only when it is null or when both
    // coordinates are zero.
    if (ll == null || MathUtil.compareEquals(ll.latitude, 0.0F) && MathUtil.compareEquals(ll.longitude, 0.0F)) {
      ll = DEFAULT_LATLNG;
    }
    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, zoom);
    baiduMap.animateMapStatus(u);
  }

  /**
   * Handles a failed fix. A null message becomes the generic location error. The camera goes to
   * the saved fix if one exists, otherwise to the default point. A blocking retry dialog appears
   * only before the first resolution and outside the shortcut flow.
   */
  public void onLocationFailed(String errorMsg) {
    if (errorMsg == null) {
      errorMsg = getString(R.string.text_location_error);
    }
    setProgressVisible(false);

    String latLngStr =
        SharedPreferencesUtil.get(activity, SHARE_LOCATION_KEY, SHARE_LOCATION_NAME_KEY);
    if (!TextUtils.isEmpty(latLngStr)) {
      LatLng latLng = GsonUtil.fromJson(latLngStr, LatLng.class);
      moveCamera(latLng);
    } else {
      moveCamera((LatLng) null);
      // Shortcut launches get only a toast, since the retry dialog is never shown for them.
      if (activity.fromHomeShortcut) {
        ToastUtils.showShort(getContext(), errorMsg);
      }
    }
    if (!activity.fromHomeShortcut && !locationResolved) {
      showErrorDialog(errorMsg);
    }
  }

  @Override public void initMap() {
    super.initMap();
  }

  /**
   * Clearing lastLatLng makes the next queryLocationAt skip the 50 m check, so a manual relocate
   * always reloads even at the same spot.
   */
  @Override public void onLocateClick() {
    System.out.println("locationClick setProgressVisible(true)");
    setProgressVisible(true);
    lastLatLng = null;
    baiduMap.hideInfoWindow();
  }

  /**
   * Takes an address picked on another screen, either a saved address or a search suggestion. It
   * shows its text, caches it, and moves the camera there. The camera move then leads to a reverse
   * geocode whose text is dropped because skipNextSelect is false.
   */
  @Override public void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    try {
      // Only a successful result for request code 9999 is handled; other results fall through
      // after the superclass call.
      if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
        if (data.hasExtra("KEY_INFO")) {
          AddressInfo addressInfo = data.getParcelableExtra("KEY_INFO");
          skipNextSelect = false;
          drinkViewHolder.cardAdapter.setLocationDescription(addressInfo.destination);
          drinkViewHolder.addressText.setText(addressInfo.destination);
          LocationCache2.getInstance().setAddress(addressInfo.destination);
          moveCamera(new LatLng(addressInfo.lat, addressInfo.lon));
        } else if (data.hasExtra("KEY_SUGGESTION")) {
          SuggestionResult.SuggestionInfo info =
              data.getParcelableExtra("KEY_SUGGESTION");
          skipNextSelect = false;
          drinkViewHolder.cardAdapter.setLocationDescription(info.key);
          drinkViewHolder.addressText.setText(info.key);
          LocationCache2.getInstance().setAddress(info.key);
          moveCamera(info.pt);
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * <p>Called when a fragment is first attached to its activity. {@link #onCreate(Bundle)} will be
   * called after this.
   */
  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    // The cast requires the host to be a DrinkActivity; any other host throws ClassCastException
    // here.
    activity = (DrinkActivity) context;
    // The presenter is created here, before onCreateView and onViewCreated, which both use it.
    presenter = new DrinkPresenter(this);
    initViewModel(presenter);
  }

  /**
   * <p>Do not place any UI logic here. Rather provide a layout file that will be inflated into your
   * UI, then you can implement setting UI details in {@link #onViewCreated(View, Bundle)}.
   */
  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.fragment_drink_layout, container, false);
    // The GeoCoder created here is destroyed in onDestroyView; its listener handles the reverse
    // geocodes started by queryLocationAt.
    geoCoder = GeoCoder.newInstance();
    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
      @Override public void onGetGeoCodeResult(GeoCodeResult result) {

      }

      @Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A result counts only when it exists, is not RESULT_NOT_FOUND and has address details;
        // anything else is ignored without a message.
        if (reverseGeoCodeResult != null
            && reverseGeoCodeResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
            && reverseGeoCodeResult.getAddressDetail() != null) {
          drinkViewHolder.cardAdapter.setAddress(reverseGeoCodeResult.getAddressDetail());
          String locationDescribe = null;
          if (reverseGeoCodeResult.getPoiList() != null
              && reverseGeoCodeResult.getPoiList().size() > 0) {
            // The first POI name is preferred as the description, with the full formatted address
            // as the fallback.
            locationDescribe = reverseGeoCodeResult.getPoiList().get(0).name;
          } else {
            locationDescribe = reverseGeoCodeResult.getAddress();
          }
          if (skipNextSelect) {
            drinkViewHolder.addressText.setText(locationDescribe);
            drinkViewHolder.cardAdapter.setLocationDescription(locationDescribe);
            LocationCache2.getInstance().setAddress(locationDescribe);
          } else {
            skipNextSelect = true;
          }
          LocationCache2.getInstance()
              .setLatLon(reverseGeoCodeResult.getLocation().latitude,
                  reverseGeoCodeResult.getLocation().longitude);
          String cacheName = LocationCache2.getInstance().getLocationInfo().cityName;
          // A city id lookup runs only when the cached city name is empty or differs from this
          // result's city, so moves within one city skip the request.
          if (!TextUtils.isEmpty(cacheName) && cacheName
              .equals(reverseGeoCodeResult.getAddressDetail().city)) {

          } else {
            LocationCache2.getInstance()
                .setCityName(reverseGeoCodeResult.getAddressDetail().city);
            presenter.decodeHomeLocation(reverseGeoCodeResult.getLocation().latitude,
                reverseGeoCodeResult.getLocation().longitude,
                reverseGeoCodeResult.getAddressDetail().city,
                o -> LocationCache2.getInstance().setCityId(o.cityId),
                throwable -> {
                  // Clearing the name on failure makes the next result in the same city retry the
                  // lookup.
                  LocationCache2.getInstance().setCityName("");
                });
          }
        }
      }
    });
    return v;
  }

  /**
   * The order matters here: the view holder must exist before the click bindings and notice
   * binding that use its views, and initMap comes after both.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setProgressVisible(true);
    toolbar = (Toolbar) findViewById(view, R.id.toolbar);
    drinkViewHolder = new DrinkViewHolder(view, this, presenter);
    // The slow-click wrapper on the relocate button throttles repeated taps.
    bindUi(RxUtil.clickSlow(drinkViewHolder.locationButton), this::onRefreshClicked);
    drinkViewHolder.cardAdapter.setShowNoShop(true);
    bindUi(RxUtil.click(drinkViewHolder.noteScrollView), this::onNewsClicked);
    bindData(presenter.getNoticeMsgs(), this::showSearchTexts);
    initMap();
    ((LinearLayout) locationButton.getParent()).setPadding(0, 0, 0, Utils.dip2px(65.0F));
    ((MapWrapper) mapView.getParent()).setOnDoubleTapListener(this::zoomIn);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    setProgressVisible(false);
    // Stops location updates and frees the GeoCoder created in onCreateView.
    getLocationHelper().stop();
    geoCoder.destroy();
  }

  @Override public void onDetach() {
    activity = null;
    super.onDetach();
  }

  /**
   * Centers on the saved fix or the default point first, so the map shows something while
   * startLocation waits for a new fix.
   */
  @Override
  public void onMapLoaded() {
    String latLngStr =
        SharedPreferencesUtil.get(activity, SHARE_LOCATION_KEY, SHARE_LOCATION_NAME_KEY);
    if (!TextUtils.isEmpty(latLngStr)) {
      LatLng latLng = GsonUtil.fromJson(latLngStr, LatLng.class);
      moveCamera(latLng);
    } else {
      moveCamera((LatLng) null);
    }
    startLocation();
  }

  /**
   * Refreshes depots only when the center actually moved. A zoom-only change keeps the same target
   * and is ignored.
   */
  @Override public void onMapStatusChangeFinish(final MapStatus mapStatus) {
    if (lastMapStatus3 == null || !MathUtil.compareEquals(lastMapStatus3.target.latitude, mapStatus.target.latitude)
        || !MathUtil.compareEquals(lastMapStatus3.target.longitude, mapStatus.target.longitude)
        ) {
      lastMapStatus3 = mapStatus;
      refreshNearDepots(mapStatus.target);
    }
  }

  @Override public void onMapStatusChangeStart(final MapStatus mapStatus) {
    super.onMapStatusChangeStart(mapStatus);
  }

  /**
   * Any fix with a non-empty city counts as success, whatever its location type. Otherwise known
   * type codes choose a specific message, and every other code uses the generic one.
   */
  @Override public void onReceiveLocation(BDLocation bdLocation) {
    System.out.println("onReceiveLocation ");
    if (bdLocation == null) {
      onLocationFailed(null);
    } else {
      System.out.println("bdLocation.getLocType() = " + bdLocation.getLocType());
      final int code = bdLocation.getLocType();
      // LocType codes: 167 server error, 62 criteria exception, 63 network exception
      if (!TextUtils.isEmpty(bdLocation.getCity()))

      {
        // A good fix closes any retry dialog left from an earlier failure.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        handleLocation(bdLocation);
      } else if (code == 167) {
        onLocationFailed(getString(R.string.text_loc_type_server_error));
      } else if (code == 62) {
        onLocationFailed(getString(R.string.text_loc_type_criteria_exception));
      } else if (code == 63) {
        onLocationFailed(getString(R.string.text_loc_type_network_exception));
      } else if (code == 68) {
        onLocationFailed(null);
      } else {
        onLocationFailed(null);
      }
    }
  }

  /**
   * First step of the initial load: the presenter resolves the city for the fix, then
   * requestDepotsInCity queries depots with that city id. Errors at either step show the retry
   * dialog.
   */
  private void requestNearDepots(final String address, double lat, double lng, String city) {
    presenter.decodeHomeLocation(lat, lng, city,
        cityItemInfo -> requestDepotsInCity(lat, lng, address, cityItemInfo),
        throwable -> handleLocationFailure(throwable));
  }

  private void requestDepotsInCity(double lat, double lng, String address,
      CityItemInfo cityItemInfo) {
    presenter.queryNearDepots(lat, lng, cityItemInfo.cityId,
        mallNearDepots -> onNearDepotsLoaded(lat, lng, address, cityItemInfo, mallNearDepots),
        throwable -> handleError(throwable));
  }

  /**
   * Applies the first depot query. It shows the cards, picks the current depot, and stores
   * delivery location, city and province in the caches. Finally it sets locationResolved, which
   * lets later camera moves refresh depots.
   */
  private void onNearDepotsLoaded(double lat, double lng, String address,
      CityItemInfo cityItemInfo, MallNearDepots mallNearDepots) {
    DepotInfo warehouseDepot = mallNearDepots.warehouseDepot;
    depots = mallNearDepots.nearDepots;

    drinkViewHolder.recyclerContainer.setVisibility(View.VISIBLE);
    if (depots == null || depots.size() == 0) {
      if (drinkViewHolder.depotMarkerManager != null) {
        drinkViewHolder.depotMarkerManager.clearOverlays();
      }

      drinkViewHolder.cardAdapter.setShowNoShop(true);
      drinkViewHolder.setIndicators(null);
      drinkViewHolder.updateBusinessStatus(depots);
    } else {
      // Recording the point makes the next camera move within 50 m of it skip a reload.
      lastLatLng = new LatLng(lat, lng);
      drinkViewHolder.cardAdapter.setShowNoShop(false);
      drinkViewHolder.bindDepots(mapView, drinkViewHolder, depots);
      drinkViewHolder.viewPager.scrollToPosition(0);
    }
    if (warehouseDepot != null) {
      HomeLocationCache.getInstance()
          .setWarehouseDepot(warehouseDepot.depotId, warehouseDepot.depotName);
    }
    // The current depot is the first one with businessStatus true. If none is open, the warehouse
    // depot is used when present. For example, [closed, open, closed] picks the second; [closed,
    // closed] picks the warehouse.
    if (depots != null && depots.size() > 0) {
      for (int i = 0; i < depots.size(); i++) {
        DepotInfo depotInfo = depots.get(i);
        if (depotInfo.businessStatus) {
          HomeLocationCache.getInstance().setDepot(depotInfo.depotId, depotInfo.depotName);
          break;
        } else if (i == depots.size() - 1 && !depotInfo.businessStatus && warehouseDepot != null) {
          HomeLocationCache.getInstance()
              .setDepot(warehouseDepot.depotId, warehouseDepot.depotName);
        }
      }
    } else {
      if (warehouseDepot == null) {
        // With no nearby depots and no warehouse depot there is nothing to deliver from, so this
        // throws instead of filling the caches.
        throw new RuntimeException(getString(R.string.text_error_no_depot));
      } else {
        HomeLocationCache.getInstance()
            .setDepot(warehouseDepot.depotId, warehouseDepot.depotName);
        // Set before refreshNearDepots because that method does nothing until this flag is true.
        locationResolved = true;
        refreshNearDepots(myLatLng);
      }
    }
    HomeLocationCache.getInstance().setDeliveryLocation(lat, lng, address);

    HomeLocationCache.getInstance()
        .setDeliveryCity(cityItemInfo.cityId, cityItemInfo.cityName);
    HomeLocationCache.getInstance()
        .setDeliveryProvince(cityItemInfo.provinceId, cityItemInfo.provinceName);

    LocationCache.getInstance().setCityId(cityItemInfo.cityId, cityItemInfo.cityName);
    locationResolved = true;
    setProgressVisible(false);
  }

  /**
   * Shows the depots found for a later center and records that center for the 50 m check. An empty
   * or null list clears the markers and shows the no-shop card.
   */
  private void showNearDepots(LatLng latLngNow, List<DepotInfo> nearDepots) {
    lastLatLng = latLngNow;
    if (nearDepots == null || nearDepots.size() == 0) {
      if (drinkViewHolder.depotMarkerManager != null) {
        drinkViewHolder.depotMarkerManager.clearOverlays();
      }
      drinkViewHolder.cardAdapter.setShowNoShop(true);
      drinkViewHolder.setIndicators(null);
      drinkViewHolder.updateBusinessStatus(nearDepots);
    } else {
      drinkViewHolder.cardAdapter.setShowNoShop(false);
      drinkViewHolder.bindDepots(mapView, drinkViewHolder, nearDepots);
      drinkViewHolder.viewPager.scrollToPosition(0);
    }
    drinkViewHolder.recyclerContainer.setVisibility(View.VISIBLE);
    setProgressVisible(false);
  }

  private void onNewsClicked(Object o) {
    AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_news), 0L,
        getClass().getSimpleName(), null);
    openMessageList();
  }

  /**
   * On a failed depot reload it clears the markers and shows the no-shop state. Without a network
   * connection, the UI is touched only while the fragment is added and visible, and shortcut
   * launches also get a toast.
   */
  private void onDepotLoadFailed(Throwable throwable) {
    if (drinkViewHolder.depotMarkerManager != null) {
      drinkViewHolder.depotMarkerManager.clearOverlays();
    }

    setProgressVisible(false);
    if (!Utils.isNetworkConnected(getActivity())) {
      if (isAdded() && isVisible()) {
        drinkViewHolder.cardAdapter.setShowNoShop(true);
        drinkViewHolder.setIndicators(null);
        drinkViewHolder.updateBusinessStatus(null);
        if (activity.fromHomeShortcut) {
          ToastUtils.showLong(activity, R.string.text_network_error);
        }
      }
    } else {
      drinkViewHolder.cardAdapter.setShowNoShop(true);
      drinkViewHolder.setIndicators(null);
      drinkViewHolder.updateBusinessStatus(null);
    }

    drinkViewHolder.recyclerContainer.setVisibility(View.VISIBLE);
  }

  /**
   * An empty or null notice list hides the whole notice strip, including its parent view.
   */
  private void showSearchTexts(List<String> texts) {
    if (texts == null || texts.size() == 0) {
      ((View) drinkViewHolder.noteScrollView.getParent()).setVisibility(View.GONE);
    } else {
      drinkViewHolder.noteScrollView.setTexts(texts);
      drinkViewHolder.noteScrollView.setOnItemClickListener(this::onMessageClicked);
    }
  }

  DrinkPresenter presenter;

  private void onMessageClicked(String msg) {
    AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_news), 0L,
        getClass().getSimpleName(), null);
    openMessageList();
  }

  private void openMessageList() {
    startActivity(new Intent(getBaseActivity(), MessageListActivity.class));
  }

  private LatLng lastLatLng;

  /**
   * Lets the back key close the screen while the non-cancelable dialog is up. Only the key-up of a
   * non-repeated press is consumed, so one press acts once.
   */
  private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean handled = false;
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_UP
        && event.getRepeatCount() == 0) {
      activity.onBackPressed();
      handled = true;
    }
    return handled;
  }

  /**
   * Waits 2000 ms, posted on the view holder's root view, before retrying location.
   */
  private void onRetryClick(DialogInterface dialog, int which) {
    setProgressVisible(true);
    drinkViewHolder.itemView.postDelayed(() -> startLocation(), 2000L);
    dialog.dismiss();
  }

  /**
   * Double tap raises the zoom by one level, for example 13.5 to 14.5, but only while it is below
   * the map's maximum.
   */
  private void zoomIn() {
    float zoom = baiduMap.getMapStatus().zoom;
    if (zoom < mapView.getMap().getMaxZoomLevel()) {
      final MapStatus mapStatus = new MapStatus.Builder().zoom(zoom + 1).build();
      MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
      baiduMap.animateMapStatus(statusUpdate);
    }
  }

  private void onRefreshClicked(Object o) {
    onLocateClick();
    startLocation();
  }

  /**
   * Ignores null points. Before the first resolution, moves are ignored unless the screen came
   * from the home shortcut.
   */
  private void refreshNearDepots(LatLng latLng) {
    if (latLng != null) {
      if (activity.fromHomeShortcut || locationResolved) {
        setProgressVisible(true);
        queryLocationAt(latLng);
      }
    }
  }

  /**
   * Within 50 m of the last loaded center, nothing is fetched and skipNextSelect is reset.
   * Otherwise it starts both the reverse geocode for the address and the depot reload for the new
   * center.
   */
  private synchronized void queryLocationAt(final LatLng latLng) {
    // skip reloading when the center moved no more than 50 meters
    if (lastLatLng != null) {
      // The distance is cut to whole meters, so 50.9 m becomes 50 and still counts as no move.
      int distance = (int) DistanceUtil.getDistance(lastLatLng, latLng);
      if (distance <= 50) {
        skipNextSelect = true;
        setProgressVisible(false);
        return;
      }
    }
    if(latLng==null){
      return;
    }
    LatLng mLatLng = new LatLng(latLng.latitude, latLng.longitude);

    drinkViewHolder.cardAdapter.updateLocation(latLng);

    // Sets a baseline only when none exists; showNearDepots overwrites it once depots arrive.
    if (lastLatLng == null) {
      lastLatLng = mLatLng;
    }
    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
    reverseGeocode(mLatLng);
  }

  private void handleError(Throwable throwable) {
    setProgressVisible(false);
    showErrorDialog(throwable.getMessage());
  }

  private void handleLocationFailure(Throwable throwable) {
    setProgressVisible(false);
    showErrorDialog(throwable.getMessage());
  }

  public static NewDrinkFragment newInstance() {
    Bundle args = new Bundle();
    NewDrinkFragment fragment = new NewDrinkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Despite the name, it loads the depots near the point through the presenter; the address is
   * handled by geoCoder.
   */
  private void reverseGeocode(final LatLng latLng) {
    presenter.loadNearDepots(latLng.latitude, latLng.longitude,
        nearDepots -> showNearDepots(latLng, nearDepots),
        throwable -> onDepotLoadFailed(throwable));
  }

  /**
   * Keeps at most one dialog open. The dialog can't be canceled by touch, so it can only be left
   * through retry or back, which closes the screen.
   */
  private void showErrorDialog(final String errorMsg) {

    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(
        getContext());
    builder.setTitle(R.string.dialog_title_tips);
    builder.setMessage(errorMsg);
    builder.setPositiveButton(R.string.text_again_query_server, this::onRetryClick);
    builder.setCancelable(false);
    builder.setOnKeyListener(this::onBackKey);
    dialog = builder.show();
  }

  /**
   * Keeps a single "my location" marker: the previous overlay is removed before the new one is
   * added, and the new one is stored for the next call.
   */
  public Overlay addMarker(final LatLng latLng, final String title, final int zIndex) {
    if (marker != null) {
      marker.remove();
    }
    MarkerOptions option = new MarkerOptions()
        .title(title)
        .anchor(0.5f, 0.5f)
        .icon(pointIcon)
        .position(latLng).zIndex(zIndex)
        ;
    Overlay marker = baiduMap.addOverlay(option);
    this.marker = marker;
    return marker;
  }
}
