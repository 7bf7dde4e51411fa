// Stands in for the Baidu map SDK's Polyline: a line on the map. The code only names it in a
// click listener and adds none, so it holds nothing of its own.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline() {
    }
}
