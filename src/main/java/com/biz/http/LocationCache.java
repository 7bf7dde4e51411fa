/*
 * Uses one lazily built instance whose constructor reads the saved JSON a single time. After that,
 * every getter reads the in-memory LocationInfo, and every setter changes it and then rewrites the
 * preference. getLocationInfo creates an empty record when none was saved, so readers never get
 * null; numbers then read 0 and strings null.
 */
package com.biz.http;

import android.text.TextUtils;

import com.biz.http.application.HttpApplication;
import com.biz.util.GsonUtil;
import com.biz.util.MathUtil;
import com.biz.util.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;

/**
 * The device's own location, its city and the login's auth token, kept as one LocationInfo in
 * SharedPreferences (NAME as file and key); every setter writes the whole record.
 */
public class LocationCache {
	public static final String NAME = "LocationCache";

	private static LocationCache locationCache;

	private LocationInfo locationInfo;

	private LocationCache() {
		String tmp = SharedPreferencesUtil.get(HttpApplication.getAppContext(), NAME, NAME);
		// A missing or empty saved string leaves locationInfo null, which isLocation reports as
		// not located.
		if (!TextUtils.isEmpty(tmp)) {
			locationInfo = GsonUtil.fromJson(tmp, new TypeToken<LocationInfo>() {}.getType());
		}
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance and read the preferences
	 * once.
	 */
	public static synchronized LocationCache getInstance() {
		if (locationCache == null) {
			locationCache = new LocationCache();
		}
		return locationCache;
	}

	public LocationInfo getLocationInfo() {
		if (locationInfo == null) {
			locationInfo = new LocationInfo();
		}
		return locationInfo;
	}

	private void save() {
		// Goes through getLocationInfo, so saving with nothing loaded stores an empty record
		// rather than null.
		SharedPreferencesUtil.set(HttpApplication.getAppContext(), NAME, NAME, GsonUtil.toJson(getLocationInfo()));
	}

	/**
	 * (0, 0) means not located.
	 */
	public boolean isLocation() {
		// Reads the field directly rather than through getLocationInfo, so having no record counts
		// as not located; a point with only one zero coordinate, e.g. (0, 116.4), still counts as
		// located.
		return locationInfo != null && (!MathUtil.compareEquals(locationInfo.lat, 0)
				|| !MathUtil.compareEquals(locationInfo.lon, 0));
	}

	public double lat() {
		return getLocationInfo().lat;
	}

	public double lon() {
		return getLocationInfo().lon;
	}

	public long cityId() {
		return getLocationInfo().cityId;
	}

	public String cityName() {
		return getLocationInfo().cityName;
	}

	public String getAuthToken() {
		return getLocationInfo().authToken;
	}

	public void setLocation(double lat, double lon, String address) {
		getLocationInfo().lat = lat;
		getLocationInfo().lon = lon;
		getLocationInfo().address = address;
		save();
	}

	public void setCityId(long cityId, String cityName) {
		getLocationInfo().cityId = cityId;
		getLocationInfo().cityName = cityName;
		save();
	}

	/**
	 * null forgets the token (log out).
	 */
	public void setAuthToken(String authToken) {
		getLocationInfo().authToken = authToken;
		save();
	}
}
