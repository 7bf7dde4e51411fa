// Stands in for the Baidu search SDK's GeoCodeResult: the answer to an address lookup, which the
// code never asks for (only the listener's signature names it).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
