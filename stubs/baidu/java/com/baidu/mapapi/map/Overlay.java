// Stands in for the Baidu map SDK's Overlay: something added to a BaiduMap, until removed.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
