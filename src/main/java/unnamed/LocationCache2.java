/*
 * Process-wide cache of one LocationInfo, mirrored to shared preferences as JSON. The holder-based
 * singleton loads any stored JSON when first created. Each setter changes the in-memory object and
 * then writes the whole object back. When nothing was loaded, getLocationInfo creates an empty
 * LocationInfo, and the string getters turn null fields into empty strings.
 */
package unnamed;

import android.text.TextUtils;

import com.biz.http.LocationInfo;
import com.biz.http.application.HttpApplication;
import com.biz.util.GsonUtil;
import com.biz.util.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;

public class LocationCache2 {
    public static final String CACHE_KEY = "LocationTargetCache";
    private LocationInfo locationInfo = null;

    public static class InstanceHolder {
        /**
         * The holder class delays building the instance, and with it the preferences read, until
         * getInstance first touches it; class initialization runs this once.
         */
        private static final LocationCache2 INSTANCE = new LocationCache2();
    }

    private LocationCache2() {
        loadFromPrefs();
    }

    public static LocationCache2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void loadFromPrefs() {
        String storedInfo = SharedPreferencesUtil.get(HttpApplication.getAppContext(), CACHE_KEY, CACHE_KEY);
        // A missing or empty stored entry leaves locationInfo null until getLocationInfo creates
        // one.
        if (!TextUtils.isEmpty(storedInfo)) {
            this.locationInfo = (LocationInfo) GsonUtil.fromJson(storedInfo, new TypeToken<LocationInfo>() {
            }.getType());
        }
    }

    public void saveToPrefs() {
        // Nothing is written while locationInfo is null; the setters never reach that case because
        // they go through getLocationInfo first.
        if (this.locationInfo != null) {
            SharedPreferencesUtil.set(HttpApplication.getAppContext(), CACHE_KEY, CACHE_KEY, GsonUtil.toJson(this.locationInfo));
        }
    }

    public void setLatLon(double latitude, double longitude) {
        // getLocationInfo always returns an object, so on a fresh install this creates, fills and
        // persists a new LocationInfo.
        LocationInfo loc = getLocationInfo();
        loc.lat = latitude;
        loc.lon = longitude;
        saveToPrefs();
    }

    public void setCityId(long cityId) {
        LocationInfo loc = getLocationInfo();
        loc.cityId = cityId;
        saveToPrefs();
    }

    public void setAddress(String address) {
        LocationInfo loc = getLocationInfo();
        loc.address = address;
        saveToPrefs();
    }

    public void setCityName(String cityName) {
        LocationInfo loc = getLocationInfo();
        loc.cityName = cityName;
        saveToPrefs();
    }

    public String getCityName() {
        LocationInfo loc = getLocationInfo();
        if (loc.cityName == null) {
            return "";
        }
        return loc.cityName;
    }

    public String getAddress() {
        LocationInfo loc = getLocationInfo();
        if (loc.address == null) {
            return "";
        }
        return loc.address;
    }

    /**
     * Returns the shared live object; edits made directly on it reach preferences only when
     * saveToPrefs is next called.
     */
    public LocationInfo getLocationInfo() {
        if (this.locationInfo == null) {
            this.locationInfo = new LocationInfo();
        }
        return this.locationInfo;
    }
}
