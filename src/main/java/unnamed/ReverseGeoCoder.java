/*
 * Wraps one Baidu GeoCoder that turns a LatLng or a reverse-geocode option into a place name for a
 * single stored callback. Each reverseGeoCode call replaces that callback, so with overlapping
 * requests every result reaches the latest caller. The result handler delivers the first POI name
 * when there is one, otherwise the address, and an empty string when the result or its address is
 * empty. The three ignore methods do nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import rx.Observable;
import rx.functions.Action1;

public class ReverseGeoCoder implements OnGetGeoCoderResultListener {
    private static ReverseGeoCoder instance = null;
    private Action1<String> callback = null;
    public GeoCoder geoCoder;

    static void ignoreAddressError(Throwable error) {
    }

    static void ignorePoiError(Throwable error) {
    }

    static void ignoreEmptyAddressError(Throwable error) {
    }

    public ReverseGeoCoder() {
        this.geoCoder = null;
        this.geoCoder = GeoCoder.newInstance();
        this.geoCoder.setOnGetGeoCodeResultListener(this);
    }

    public static ReverseGeoCoder getInstance() {
        if (instance == null) {
            synchronized (ReverseGeoCoder.class) {
                instance = new ReverseGeoCoder();
            }
        }
        return instance;
    }

    public void reverseGeoCode(LatLng location, Action1<String> callback) {
        this.callback = callback;
        this.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    public void reverseGeoCode(ReverseGeoCodeOption option, Action1<String> callback) {
        this.callback = callback;
        this.geoCoder.reverseGeoCode(option);
    }

    public void release() {
        if (this.geoCoder != null) {
            this.geoCoder.destroy();
        }
        // Clearing the static field makes the next getInstance build a fresh GeoCoder; the stored
        // callback on this object is left as it is.
        instance = null;
    }

    @Override // com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override // com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result, or one with an empty address, still calls a set callback, with an empty
        // string, rather than skipping it.
        if (result == null || TextUtils.isEmpty(result.getAddress())) {
            if (this.callback != null) {
                // Observable.just delivers synchronously on subscribe; any exception the callback
                // throws goes to the empty error handler instead of propagating.
                Observable.just("").subscribe(this.callback, EmptyAddressErrorConsumer.create());
                return;
            }
            return;
        }
        if (this.callback != null) {
            // Prefer the name of the nearest point of interest over the raw address
            if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                String address = result.getPoiList().get(0).name;
                Observable.just(address).subscribe(this.callback, PoiErrorConsumer.create());
            } else {
                // Reached only with a non-empty address and an empty or missing POI list.
                Observable.just(result.getAddress()).subscribe(this.callback, AddressErrorConsumer.create());
            }
        }
    }
}
