// Stands in for the Baidu location SDK's LocationClient. It is a device: it reports the position
// given by Java system properties (below) to its listeners, on the main thread, once when started,
// once for each requestLocation, and every scan span while started when the span is 1000 ms or
// more. The address parts come from the nearest place of the stand-in's place table (Places).
//   baidu.location.lat, baidu.location.lng  position in bd09ll (default 30.663951, 104.071478,
//                                           天府广场, 成都)
//   baidu.location.radius                   accuracy in metres (default 0)
//   baidu.location.type                     the fix's type (default 161, a network fix; 61 is a
//                                           GPS fix; any other, e.g. 62 or 167, is a failed fix
//                                           that carries only its type)
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int MAX_POIS = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable report = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Returns 0 when a fix is on its way, 1 when the client is not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = locate();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.locType = Integer.getInteger("baidu.location.type", BDLocation.TypeNetWorkLocation);
        if (location.locType != BDLocation.TypeGpsLocation && location.locType != BDLocation.TypeNetWorkLocation) {
            return location;
        }
        location.latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "30.663951"));
        location.longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "104.071478"));
        location.radius = Float.parseFloat(System.getProperty("baidu.location.radius", "0"));
        LatLng point = new LatLng(location.latitude, location.longitude);
        Places.Place nearest = Places.nearest(point);
        if (nearest == null) {
            return location;
        }
        if (option.needAddress) {
            location.province = nearest.province;
            location.city = nearest.city;
            location.district = nearest.district;
            location.addrStr = "中国" + nearest.address();
        }
        if (option.needLocationDescribe) {
            location.locationDescribe = "在" + nearest.name + "附近";
        }
        if (option.needLocationPoiList) {
            location.poiList = new ArrayList<>();
            for (Places.Place place : Places.around(point, nearest.city, MAX_POIS)) {
                location.poiList.add(new Poi(place.name));
            }
        }
        return location;
    }
}
