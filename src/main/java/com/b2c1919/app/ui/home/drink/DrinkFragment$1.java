/*
 * Takes reverse-geocoding results for the map centre and writes the address into the owning
 * DrinkFragment's views and into LocationCache2. It reads and changes the fragment's viewHolder,
 * locationDescribe, suppressNextAddressUpdate and presenter directly. The fragment registers it on
 * its GeoCoder in onCreateView. When the resolved city differs from the cached one, it asks the
 * presenter to decode the home location again.
 */
package com.b2c1919.app.ui.home.drink;

import android.text.TextUtils;

import com.b2c1919.app.model.entity.CityItemInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import unnamed.DrinkErrorLogAction;
import unnamed.DrinkItemSelectAction;
import unnamed.LocationCache2;

public class DrinkFragment$1 implements OnGetGeoCoderResultListener {
    final DrinkFragment this$0;

    DrinkFragment$1(DrinkFragment fragment) {
        this.this$0 = fragment;
    }

    public static void invokeSaveCityId(CityItemInfo cityItemInfo) {
        saveCityId(cityItemInfo);
    }

    public static void invokeIgnoreError(Throwable e) {
        ignoreError(e);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A result that is null, not found or without address detail is dropped, and nothing in
        // the views or caches changes.
        if(result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND && result.getAddressDetail() != null) {
            this.this$0.viewHolder.cardAdapter.setAddress(result.getAddressDetail());
            String address = null;
            // The first nearby POI name is preferred as the display text. The formatted address is
            // used only when the POI list is null or empty.
            if(result.getPoiList() != null && result.getPoiList().size() > 0) {
                PoiInfo poi = (PoiInfo)result.getPoiList().get(0);
                address = poi.name;
            } else {
                address = result.getAddress();
            }

            // While the last device fix left a non-empty locationDescribe, that description stays
            // in this field.
            if(this.this$0.viewHolder.locationAddressText != null && TextUtils.isEmpty(this.this$0.locationDescribe)) {
                this.this$0.viewHolder.locationAddressText.setText(address);
            }

            // When the flag is false, set by onActivityResult after the user picks an address,
            // this one result does not overwrite the picked text. The else branch sets the flag
            // back to true, so the next map move writes again.
            if(this.this$0.suppressNextAddressUpdate) {
                this.this$0.viewHolder.addressText.setText(address);
                this.this$0.viewHolder.cardAdapter.setLocationDescription(address);
                LocationCache2.getInstance().setAddress(address);
            } else {
                this.this$0.suppressNextAddressUpdate = true;
            }

            LocationCache2.getInstance().setLatLon(result.getLocation().latitude, result.getLocation().longitude);
            String oldCityName = LocationCache2.getInstance().getLocationInfo().cityName;
            // Only a missing or different cached city triggers a new decode. For example, a move
            // within the same city updates only the cached lat/lon.
            if(TextUtils.isEmpty(oldCityName) || !oldCityName.equals(result.getAddressDetail().city)) {
                LocationCache2.getInstance().setCityName(result.getAddressDetail().city);
                this.this$0.presenter.decodeHomeLocation(result.getLocation().latitude, result.getLocation().longitude, result.getAddressDetail().city, DrinkItemSelectAction.getInstance(), DrinkErrorLogAction.getInstance());

            }
        }

    }

    private static void saveCityId(CityItemInfo cityItemInfo) {
        LocationCache2.getInstance().setCityId(cityItemInfo.cityId);
    }

    private static void ignoreError(Throwable e) {
    }
}
