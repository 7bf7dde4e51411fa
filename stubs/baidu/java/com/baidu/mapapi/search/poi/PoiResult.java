// Stands in for the Baidu search SDK's PoiResult: the answer to a POI search, which the code never
// starts (only OnGetPoiSearchResultListener's signature names it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
