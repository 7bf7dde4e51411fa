// Stands in for the Baidu map SDK's BaiduMap, the model behind the stand-in MapView (a renderer):
// it keeps the overlays, the info window, the map status, the user's position and the listeners.
// Status changes, the map-loaded call and taps reach the listeners on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;
    /**
     * How near to a marker, in pixels, a tap must be to click it.
     */
    private static final float TAP_PX = 48f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    /**
     * The map opens on Beijing, at city zoom.
     */
    private LatLng target = new LatLng(39.915119, 116.403963);
    private float zoom = 12f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded;
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMyLocationClickListener onMyLocationClickListener;
    private OnMarkerDragListener onMarkerDragListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, getProjection().bounds());
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    /**
     * Nothing moves on screen, so this changes the status at once, as setMapStatus does.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    private void change(MapStatusUpdate update) {
        LatLng newTarget = target;
        float newZoom = zoom;
        if (update.bounds != null) {
            newTarget = Projection.center(update.bounds);
            newZoom = view.getWidth() > 0 && view.getHeight() > 0
                    ? Projection.fitZoom(update.bounds, view.getWidth(), view.getHeight()) : zoom;
        }
        if (update.target != null) {
            newTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            newZoom = update.zoom;
        }
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom + update.zoomBy));
        // A move of under half a pixel is no change, so a listener that re-centres the map on
        // what it shows comes to rest.
        Projection moved = new Projection(target, newZoom, 0, 0);
        if (newZoom == zoom && Math.abs(moved.x(newTarget)) < 0.5 && Math.abs(moved.y(newTarget)) < 0.5) {
            return;
        }
        target = newTarget;
        zoom = newZoom;
        changed();
        MapStatus status = getMapStatus();
        handler.post(() -> {
            OnMapStatusChangeListener listener = onMapStatusChangeListener;
            if (listener != null) {
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            }
        });
    }

    /**
     * The view pans the map by a drag of (dx, dy) pixels.
     */
    void pan(float dx, float dy) {
        LatLng newTarget = getProjection().at(view.getWidth() / 2.0 - dx, view.getHeight() / 2.0 - dy);
        change(new MapStatusUpdate(newTarget, Float.NaN, 0, null));
    }

    /**
     * A tap clicks the topmost marker near it, else the user's position when near it.
     */
    void tap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && near(projection, ((Marker) overlay).position, x, y)
                    && (hit == null || overlay.zIndex >= hit.zIndex)) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null) {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(hit);
            }
        } else if (myLocationEnabled && myLocationData != null && onMyLocationClickListener != null
                && near(projection, new LatLng(myLocationData.latitude, myLocationData.longitude), x, y)) {
            onMyLocationClickListener.onMyLocationClick();
        }
    }

    private static boolean near(Projection projection, LatLng point, float x, float y) {
        double dx = projection.x(point) - x, dy = projection.y(point) - y;
        return dx * dx + dy * dy <= TAP_PX * TAP_PX;
    }

    /**
     * The view calls this once it is on screen; the map-loaded callback follows.
     */
    void attached() {
        if (!loaded) {
            loaded = true;
            handler.post(() -> {
                if (onMapLoadedCallback != null) {
                    onMapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        onMyLocationClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        changed();
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    /**
     * One info window at a time: showing one replaces the last.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.showInfoWindow(null);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    void changed() {
        view.requestLayout();
        view.invalidate();
    }
}
