// Not a Baidu SDK class: the table of places that the Baidu stand-ins (LocationClient, GeoCoder,
// SuggestionSearch) answer from. It is read once from res/raw/baidu_places.tsv under stubs/baidu.
package com.baidu.mapapi.search.core;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torrelin.eshop.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    /**
     * A point farther than this from every place lies outside the data, so it has no address.
     */
    private static final double MAX_NEAREST_M = 50000;

    private static List<Place> all;

    private Places() {
    }

    public static final class Place {
        public final String name, province, city, district, street, number;
        public final LatLng location;

        Place(String[] f) {
            name = f[0];
            province = f[1];
            city = f[2];
            district = f[3];
            street = f[4];
            number = f[5];
            location = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
        }

        /**
         * The full address as Baidu writes it; a city that is its own province is named once.
         */
        public String address() {
            return (province.equals(city) ? "" : province) + city + district + street + number;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = district + street + number;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static synchronized List<Place> all() {
        if (all == null) {
            all = load();
        }
        return all;
    }

    private static List<Place> load() {
        List<Place> places = new ArrayList<>();
        try {
            // The SDK takes no context in these calls, so the running application is asked for.
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    app.getResources().openRawResource(R.raw.baidu_places), StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        places.add(new Place(line.split("\t", -1)));
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("baidu_places", e);
        }
        return places;
    }

    /**
     * The place nearest to the point, or null when none lies within MAX_NEAREST_M.
     */
    public static Place nearest(LatLng point) {
        List<Place> sorted = around(point, null, 1);
        if (sorted.isEmpty() || DistanceUtil.getDistance(point, sorted.get(0).location) > MAX_NEAREST_M) {
            return null;
        }
        return sorted.get(0);
    }

    /**
     * Places in the city (any city when null), nearest to the point first, at most max of them.
     */
    public static List<Place> around(LatLng point, String city, int max) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (city == null || place.city.equals(city)) {
                found.add(place);
            }
        }
        sortByDistance(found, point);
        return found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    /**
     * Places whose name, district or street holds the keyword, in the city when one is given
     * ("成都" and "成都市" both match 成都市). Nearest to the point first when there is a point.
     */
    public static List<Place> search(String keyword, String city, LatLng point) {
        List<Place> found = new ArrayList<>();
        String cityName = city == null ? "" : city.trim().replaceFirst("市$", "");
        for (Place place : all()) {
            boolean inCity = cityName.isEmpty() || place.city.replaceFirst("市$", "").equals(cityName);
            if (inCity && (place.name.contains(keyword) || place.district.contains(keyword)
                    || place.street.contains(keyword))) {
                found.add(place);
            }
        }
        if (point != null) {
            sortByDistance(found, point);
        }
        return found;
    }

    private static void sortByDistance(List<Place> places, LatLng point) {
        Collections.sort(places, (a, b) -> Double.compare(DistanceUtil.getDistance(point, a.location),
                DistanceUtil.getDistance(point, b.location)));
    }
}
