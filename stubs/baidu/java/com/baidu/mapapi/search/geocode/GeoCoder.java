// Stands in for the Baidu search SDK's GeoCoder (a working replacement): reverse geocoding over
// the stand-in's place table (Places). The answer comes later on the main thread, as the SDK's
// does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;

public class GeoCoder {
    /**
     * How many nearby places an answer lists.
     */
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The nearest place gives the address; the places of its city, nearest first, are the POI
     * list. A point far from every place is RESULT_NOT_FOUND. Returns false when there is no
     * point to look up.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        Places.Place nearest = Places.nearest(option.location);
        if (nearest == null) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = nearest.address();
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            detail.street = nearest.street;
            detail.streetNumber = nearest.number;
            result.addressDetail = detail;
            result.poiList = new ArrayList<>();
            for (Places.Place place : Places.around(option.location, nearest.city, MAX_POIS)) {
                result.poiList.add(place.toPoiInfo());
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * Answers not yet delivered are dropped.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
