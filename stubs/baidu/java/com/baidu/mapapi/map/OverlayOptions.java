// Stands in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay makes an Overlay of.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay create();
}
