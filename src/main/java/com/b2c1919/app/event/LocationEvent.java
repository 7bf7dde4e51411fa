/*
 * Builds a fresh LocationInfo from city id, city name, latitude and longitude, so each event owns
 * its own location object.
 */
package com.b2c1919.app.event;

import com.biz.http.LocationInfo;

public class LocationEvent {

    public LocationInfo locationInfo = new LocationInfo();

    public LocationEvent(long cityId, String cityName, double lat, double lon) {
        locationInfo.cityId = cityId;
        locationInfo.lon = lon;
        locationInfo.lat = lat;
        locationInfo.cityName = cityName;
    }

}
