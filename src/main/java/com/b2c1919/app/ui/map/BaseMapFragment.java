/*
 * Map base fragment that wires up a map view, location fixes, geocoding and POI search for
 * subclasses. onAttach creates the geocoder, POI search, location helper and marker icon. initMap,
 * once the view exists, binds the map, the custom zoom and locate buttons and the scale control. A
 * fix arriving in onReceiveLocation stops the helper and goes to handleLocation when usable, or to
 * onLocationUnavailable otherwise; handleLocation moves the map and the my-location marker.
 * onResume checks the fine location permission, and onPause, onDestroy and onDetach stop location
 * and release the map, the search objects and the icon.
 */
package com.b2c1919.app.ui.map;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageButton;

import com.b2c1919.app.ui.base.BaseFragment;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.biz.util.LogUtil;
import com.biz.util.MathUtil;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import unnamed.BaseMapVisibilityConsumer;

/**
 * 地图功能，主要包括定位，地址查询，兴趣点查询。
 */
public class BaseMapFragment extends BaseFragment implements
        View.OnClickListener,
        BDLocationListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener {
    public MapView mapView;
    protected PoiSearch poiSearch;
    public BaiduMap baiduMap;
    /**
     * Created in onAttach and stopped on each fix, on pause and in onDestroy, where it is also set
     * to null.
     */
    protected LocationHelper locationHelper;                        //百度地图定位服务

    protected ImageButton zoomInButton;
    protected ImageButton zoomOutButton;
    public View locationButton;

    /**
     * Built from a resource in onAttach and recycled in onDetach.
     */
    public BitmapDescriptor pointIcon; //自定义标注图片
    public GeoCoder geoCoder;                                    //地址反查解析库
    /**
     * Only the first fix animates the camera; later fixes only update the location marker.
     */
    private boolean firstLocation = true;                  //是否首次定位
    /**
     * Snapshot taken on each button click in onClick before a zoom is applied.
     */
    protected MapStatus lastMapStatus = null;                        //上一次操作记录的地图状态


    public static void handlePermissionResult(BaseMapFragment fragment, Boolean granted) {
        fragment.onPermissionResult(granted);
    }

    /**
     * Only a denial is reported, as a long toast; a grant does nothing here.
     */
    private void onPermissionResult(Boolean granted) {
        if (!granted) {
            ToastUtils.showLong(getActivity(), getString(R.string.text_error_permission));
        }
    }

    /**
     * Needs getView() to be non-null, so it must run once the layout exists, as from
     * onViewCreated.
     */
    public void initMap() {
        // 初始化地图控件
        mapView = (MapView) getView().findViewById(R.id.map);
        baiduMap = mapView.getMap();
        // The compass is hidden and rotate gestures are off, so the map stays north up.
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapStatusChangeListener(this);

        // 地图控件事件
        zoomInButton = (ImageButton) getView().findViewById(R.id.btn_zoomin);
        // The zoom buttons are optional in the layout.
        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(this);
        }
        zoomOutButton = (ImageButton) getView().findViewById(R.id.btn_zoomout);
        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(this);
        }
        locationButton = getView().findViewById(R.id.btn_location);
        locationButton.setOnClickListener(this);

        configMapControls();
        // Turns on the my-location layer that moveToLocation fills with data.
        baiduMap.setMyLocationEnabled(true);
    }

    public void onLocateClick() {
    }

    public void onZoomIn() {
    }

    public void onZoomOut() {
    }

    public void onLocationUnavailable() {
    }

    /**
     * Converts the fix to a LatLng and hands it to moveToLocation, passing 1 as the duration.
     */
    public Overlay drawLocation(BDLocation location, int duration) {
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        // 显示定位动画
        return moveToLocation(currentLatLng, 1);
    }

    public Overlay moveToLocation(LatLng latLng, int duration) {
        if (baiduMap != null) {
            // 移动到当前位置
            if (firstLocation) {
                firstLocation = false;
                // Keeps the current zoom level and only moves the centre to the new point.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(msu);
            }
            LogUtil.print("location");
            // Accuracy and direction are fixed constants here, not values taken from the fix.
            MyLocationData.Builder locationData = new MyLocationData.Builder()
                    .accuracy(500).direction(100)
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude);
            baiduMap.setMyLocationData(locationData.build());
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // No overlay is created, so both branches return null.
            return null;
        }
        return null;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        setProgressVisible(false);
        // 显示位置后，停止定位
        LogUtil.print("onReceiveLocation");
        if (locationHelper != null) {
            locationHelper.stop();
        }
        // A fix counts as usable unless it is null or both coordinates equal 0: (0, 0) goes to
        // onLocationUnavailable, while (31.2, 0) is still handled.
        if (location != null && (!MathUtil.compareEquals(location.getLatitude(), 0) || !MathUtil.compareEquals(location.getLongitude(), 0))) {
            handleLocation(location);
        } else {
            onLocationUnavailable();
        }
    }

    public void handleLocation(BDLocation location) {
        drawLocation(location, -1);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    /**
     * If the client is already running, it is asked for one more fix; otherwise, including when
     * there is no client, location is restarted through the helper.
     */
    public void startLocation() {
        if (locationHelper.getLocationClient() != null && locationHelper.getLocationClient().isStarted()) {
            if (locationHelper.getLocationClient().isStarted()) {
                locationHelper.getLocationClient().requestLocation();
                System.out.println("locationClientStart  requestLocation");
            }
        } else {
            locationHelper.restartLocation();
            System.out.println("locationClientStart  locationHelper.start()");
        }
    }

    public void configMapControls() {
        getResources().getDisplayMetrics();
        // The scale bar goes in the top-left corner; the built-in zoom controls get a position but
        // are then hidden, which leaves the custom buttons.
        Point scalePositon = new Point(0, 0);
        mapView.setScaleControlPosition(scalePositon);
        Point zoomPosition = new Point(0, 100);
        mapView.setZoomControlsPosition(zoomPosition);
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);
        mapView.invalidate();
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        geoCoder = GeoCoder.newInstance();
        // Both search objects report back to this fragment's empty result callbacks unless a
        // subclass overrides them.
        geoCoder.setOnGetGeoCodeResultListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        locationHelper = new LocationHelper(activity, this);
        pointIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_point_read);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        if (baiduMap != null) {
            float zoom = baiduMap.getMapStatus().zoom;
            // Zoom and status are read before the switch, so each step is relative to the current
            // view. Example: at zoom 15 with a maximum of 21, zoom in sets 16 at the same target
            // and re-enables zoom out.
            lastMapStatus = baiduMap.getMapStatus();
            MapStatus status;
            switch (v.getId()) {
                case R.id.btn_zoomin:
                    if (lastMapStatus != null) {
                        if (zoom < mapView.getMap().getMaxZoomLevel()) {
                            // 构建MapStatusUpdate对象 新的缩放级别
                            status = new MapStatus.Builder()
                                    .target(lastMapStatus.target)
                                    .zoom(zoom + 1)
                                    .build();
                            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
                            if (zoomOutButton != null) {
                                zoomOutButton.setEnabled(true);
                            }
                            onZoomIn();
                        } else {
                            // At the maximum level the tap changes nothing and disables the
                            // zoom-in button.
                            zoomInButton.setEnabled(false);
                        }
                    }
                    break;
                case R.id.btn_zoomout:
                    if (lastMapStatus != null) {
                        if (zoom > mapView.getMap().getMinZoomLevel()) {
                            // 构建MapStatusUpdate对象 新的缩放级别
                            status = new MapStatus.Builder()
                                    .target(lastMapStatus.target)
                                    .zoom(zoom - 1)
                                    .build();
                            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
                            if (zoomInButton != null) {
                                zoomInButton.setEnabled(true);
                            }
                            onZoomOut();
                        } else {
                            // At the minimum level the tap disables the zoom-out button instead.
                            zoomOutButton.setEnabled(false);
                        }
                    }
                    break;
                case R.id.btn_location:
                    // The hook runs before the location request starts.
                    onLocateClick();
                    startLocation();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (mapView != null) {
            mapView.onPause();
        }

    }

    @Override
    public void onResume() {
        // The permission check runs on every resume, before super.onResume; its consumer is built
        // from this fragment.
        getBaseActivity().checkAppPermission(Manifest.permission.ACCESS_FINE_LOCATION, BaseMapVisibilityConsumer.create(this));
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {

        // The map view is released first, then location, POI search and the geocoder; the helper
        // and POI search are also set to null.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (pointIcon != null) {
            // Pairs with the icon created in onAttach.
            pointIcon.recycle();
        }
    }
}
