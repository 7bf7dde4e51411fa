// Stands in for the Baidu search SDK's PoiDetailResult: the answer to a POI detail search, which the code never
// starts (only OnGetPoiSearchResultListener's signature names it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
