/*
 * Keeps one process-wide home delivery location record (province, city, coordinates, address,
 * depot and warehouse depot) and mirrors it to shared preferences as JSON. The singleton's
 * constructor loads the stored JSON once. Every setter changes the in-memory record through
 * getLocationInfo, which creates an empty record on demand, and then rewrites the whole record
 * under key NAME in preference file NAME. The isExist and isLocation checks read the field
 * directly, so they return false until a record is loaded or set, and they never create one.
 */
package com.biz.http;

import android.text.TextUtils;

import com.biz.http.application.HttpApplication;
import com.biz.util.GsonUtil;
import com.biz.util.MathUtil;
import com.biz.util.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;

public class HomeLocationCache {
	public static final String NAME = "HomeLocationCache";
	public static final String NAME_TOKEN = "TOKEN_TOKEN_HOMELOCATION";

	/**
	 * Volatile so the double-checked creation in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile HomeLocationCache homeLocationCache;

	/**
	 * Null until the constructor finds stored JSON or getLocationInfo creates an empty record.
	 */
	private HomeLocationInfo homeLocationInfo;

	public HomeLocationCache() {
		init();
	}
	public HomeLocationInfo getLocationInfo() {
		if (homeLocationInfo==null){
			homeLocationInfo=new HomeLocationInfo();
		}
		return homeLocationInfo;
	}

	public static HomeLocationCache getInstance() {
		if (homeLocationCache == null) {
			synchronized (HomeLocationCache.class) {
				if (homeLocationCache == null) {
					homeLocationCache = new HomeLocationCache();
				}
			}
		}

		return homeLocationCache;
	}
	private void init() {
		final String tmp = SharedPreferencesUtil.get(HttpApplication.getAppContext(),NAME,NAME);
		if (!TextUtils.isEmpty(tmp)) {
			homeLocationInfo=(HomeLocationInfo) GsonUtil.fromJson(tmp,new TypeToken<HomeLocationInfo>(){}.getType());
		}
	}
	private void save() {
		// Writes the full record, so each setter persists every field, not just the ones it
		// changed.
		SharedPreferencesUtil.set(HttpApplication.getAppContext(),NAME,NAME,GsonUtil.toJson(getLocationInfo()));
	}
	public String deliveryAddress() {
		return getLocationInfo().deliveryAddress;
	}

	public long deliveryCityId() {
		return getLocationInfo().deliveryCityId;
	}

	public String deliveryCityName() {
		return getLocationInfo().deliveryCityName;
	}

	public double deliveryLat() {
		return getLocationInfo().deliveryLat;
	}

	public double deliveryLon() {
		return getLocationInfo().deliveryLon;
	}

	public long deliveryProvinceId() {
		return getLocationInfo().deliveryPId;
	}

	public String deliveryProvinceName() {
		return getLocationInfo().deliveryPName;
	}

	public long depotId() {
		return getLocationInfo().depotId;
	}

	public String depotName() {
		return getLocationInfo().depotName;
	}
	public long warehouseDepotId() {
		return getLocationInfo().warehouseDepotId;
	}

	public String warehouseDepotName() {
		return getLocationInfo().warehouseDepotName;
	}

	/**
	 * Ids of zero or below count as unset; reading the field directly avoids creating an empty
	 * record.
	 */
	public boolean isExistCity() {
		return homeLocationInfo!=null&& homeLocationInfo.deliveryCityId >0;
	}

	public boolean isExistDepot() {
		return homeLocationInfo!=null&&homeLocationInfo.depotId >0;
	}

	public boolean isExistProvince() {
		return homeLocationInfo!=null&& homeLocationInfo.deliveryPId >0;
	}

	/**
	 * True when either coordinate differs from 0, the same test setDeliveryLocation uses before
	 * storing.
	 */
	public boolean isLocation() {
		return homeLocationInfo!=null&&(!MathUtil.compareEquals(homeLocationInfo.deliveryLat, 0) ||
				!MathUtil.compareEquals(homeLocationInfo.deliveryLon, 0));
	}

	public void setDeliveryCity(long deliveryCityId, String deliveryCityName) {
		getLocationInfo().deliveryCityId = deliveryCityId;
		getLocationInfo().deliveryCityName = deliveryCityName;
		save();
	}

	public void setDeliveryLocation(double deliveryLat, double deliveryLon, String deliveryAddress) {
		// A call with both coordinates at 0 is ignored and the stored position is kept; for
		// example (0, 121.4) is still saved.
		if (!MathUtil.compareEquals(deliveryLat, 0) || !MathUtil.compareEquals(deliveryLon, 0)) {
			getLocationInfo().deliveryLat = deliveryLat;
			getLocationInfo().deliveryLon = deliveryLon;
			getLocationInfo().deliveryAddress = deliveryAddress;
			save();
		}
	}

	public void setDeliveryProvince(long deliveryPId, String deliveryPName) {
		getLocationInfo().deliveryPId = deliveryPId;
		getLocationInfo().deliveryPName = deliveryPName;
		save();
	}

	public void setDepot(long depotId, String depotName) {
		getLocationInfo().depotId = depotId;
		getLocationInfo().depotName = depotName;
		save();
	}
	public void setWarehouseDepot(long depotId, String depotName) {
		getLocationInfo().warehouseDepotId = depotId;
		getLocationInfo().warehouseDepotName = depotName;
		save();
	}
}
