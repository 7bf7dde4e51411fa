/*
 * Click listener for one search result that keeps the SearchAdapter and a PoiInfo. Each click goes
 * to SearchAdapter.onPoiClickAndSave rather than onPoiClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.SearchAdapter;
import com.baidu.mapapi.search.core.PoiInfo;

public final class SearchAdapterPoiSelectListener implements View.OnClickListener {
    private final SearchAdapter adapter;
    /**
     * Fixed at creation, so the listener always reports this PoiInfo on every click.
     */
    private final PoiInfo poi;

    private SearchAdapterPoiSelectListener(SearchAdapter searchAdapter, PoiInfo poiInfo) {
        this.adapter = searchAdapter;
        this.poi = poiInfo;
    }

    public static View.OnClickListener create(SearchAdapter searchAdapter, PoiInfo poiInfo) {
        return new SearchAdapterPoiSelectListener(searchAdapter, poiInfo);
    }

    private static View.OnClickListener newInstance(SearchAdapter searchAdapter, PoiInfo poiInfo) {
        return new SearchAdapterPoiSelectListener(searchAdapter, poiInfo);
    }

    @Override
    public void onClick(View view) {
        SearchAdapter.onPoiClickAndSave(this.adapter, this.poi, view);
    }
}
