// Stands in for the Baidu map SDK's Projection (a working replacement): converts between points
// on the map and pixels of the MapView, in Mercator, with the map's target at the view's centre.
// As in Baidu's maps, one pixel is about one metre at the equator at zoom 18.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {
    /**
     * The equator's length in metres: the world's width in pixels at zoom 18.
     */
    private static final double WORLD_M = 40075016.686;

    private final double centerX, centerY, worldPx;
    private final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.centerX = mercatorX(target.longitude);
        this.centerY = mercatorY(target.latitude);
        this.worldPx = WORLD_M * Math.pow(2, zoom - 18);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(x(point)), (int) Math.round(y(point)));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    double x(LatLng point) {
        return width / 2.0 + (mercatorX(point.longitude) - centerX) * worldPx;
    }

    double y(LatLng point) {
        return height / 2.0 + (mercatorY(point.latitude) - centerY) * worldPx;
    }

    LatLng at(double x, double y) {
        return new LatLng(latitude(centerY + (y - height / 2.0) / worldPx),
                longitude(centerX + (x - width / 2.0) / worldPx));
    }

    /**
     * What the view shows: its corners, or only the target while the view has no size.
     */
    LatLngBounds bounds() {
        return new LatLngBounds.Builder().include(at(0, height)).include(at(width, 0)).build();
    }

    static LatLng center(LatLngBounds bounds) {
        return new LatLng(
                latitude((mercatorY(bounds.northeast.latitude) + mercatorY(bounds.southwest.latitude)) / 2),
                longitude((mercatorX(bounds.northeast.longitude) + mercatorX(bounds.southwest.longitude)) / 2));
    }

    /**
     * The zoom at which the bounds just fill a view of this size (unbounded for a single point).
     */
    static float fitZoom(LatLngBounds bounds, int width, int height) {
        double dx = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        double dy = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
        return (float) (18 + Math.log(scale / WORLD_M) / Math.log(2));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
