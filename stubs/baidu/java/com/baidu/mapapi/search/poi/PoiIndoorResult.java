// Stands in for the Baidu search SDK's PoiIndoorResult: the answer to an indoor POI search, which the code never
// starts (only OnGetPoiSearchResultListener's signature names it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
