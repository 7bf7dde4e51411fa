/*
 * Manages a location client that starts locating as soon as the helper is built. Both constructors
 * register a wrapped listener and request a fix with a 9-second timeout and address lookup.
 * restartLocation issues the request again, recreating the client if it is absent. stop halts the
 * client and clears the subscriptions that callers attach to this helper. Each start builds a
 * fresh option set: GPS on, cached fixes allowed, location description and POI list requested,
 * battery-saving mode. dispatchLocation lets code forward a location to a listener by hand and
 * does nothing for a null listener.
 */
package com.b2c1919.app.ui.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import rx.subscriptions.CompositeSubscription;

import unnamed.LocationListenerWrapper;

public class LocationHelper {

    /**
     * 9 * 1000 = 9000 ms, the default timeout for each start.
     */
    public static final int TIMEOUT_MS = 9 * 1000;
    private BDLocationListener listener;
    /**
     * Public so callers can tie their subscriptions to this helper; they are cleared in stop, but
     * only when a client exists.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    private LocationClient locationClient;
    private Context context;

    public LocationHelper(Context context) {
        this.context = context;
        // Without a caller listener, a wrapper built from null is still registered.
        this.listener = wrapListener(this,null);
        initLocationClient();
    }

    public LocationHelper(Context context, BDLocationListener l) {
        this.context = context;
        this.listener = wrapListener(this, l);
        initLocationClient();
    }

    /**
     * Returns whatever LocationListenerWrapper.create builds from the caller's listener.
     */
    public static BDLocationListener wrapListener(final LocationHelper helper, final BDLocationListener l) {
        return LocationListenerWrapper.create(l);
    }

    public static void dispatchLocation(BDLocationListener listener, BDLocation location) {
        notifyListener(listener, location);
    }

    private static void notifyListener(BDLocationListener listener, BDLocation location) {
        if (listener != null) {
            listener.onReceiveLocation(location);
        }
    }

    /**
     * Called from both constructors, so creating a helper starts locating at once; the listener is
     * registered before start so results from the first request reach it.
     */
    private void initLocationClient() {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(listener);
        startLocation(TIMEOUT_MS, true);
    }

    /**
     * Recreates the client if none exists; otherwise it reissues start with the default timeout
     * and address lookup.
     */
    public void restartLocation() {
        if (locationClient == null) {
            initLocationClient();
        } else {
            startLocation(TIMEOUT_MS, true);
        }
    }

    /**
     * Does nothing when there is no client; the option object is rebuilt on every call so the
     * given timeout and address flag take effect each time.
     */
    public void startLocation(int timeOut, boolean isNeedAddress) {
        if (locationClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);//打开GPS
            option.setCoorType("bd09ll");//bd09ll百度经纬度坐标系
            option.setIsNeedAddress(isNeedAddress);//是否返回地址信息
            //Hight_Accuracy: 高精度 Battery_Saving: 低功耗 Device_Sensors: 仅用设备
            option.setTimeOut(timeOut);//设置定位超时时间
            option.disableCache(false);//启用缓存定位
            option.setIsNeedLocationDescribe(true);//返回地址描述信息
            option.setIsNeedLocationPoiList(true);  // 设置是否需要POI结果，可以在BDLocation.getPoiList中获得
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            locationClient.setLocOption(option);
            locationClient.start();
        }
    }

    /**
     * Both steps run only when a client exists.
     */
    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
            subscriptions.clear();
        }
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }
}
