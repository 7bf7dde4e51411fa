// Stands in for the Baidu map SDK's Marker: a point on the map with its icon, title and extras.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    Bundle extraInfo;
    String title;
    float anchorX, anchorY;
    boolean draggable;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) {
            map.changed();
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Puts the marker above every other overlay of its map.
     */
    public void setToTop() {
        if (map != null) {
            for (Overlay overlay : map.overlays) {
                if (overlay != this && overlay.zIndex >= zIndex) {
                    zIndex = overlay.zIndex + 1;
                }
            }
            map.changed();
        }
    }
}
