/*
 * Click listener for one search result. It keeps the SearchAdapter and the PoiInfo given to
 * create, and each click passes both, with the view, to SearchAdapter.onPoiClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.SearchAdapter;
import com.baidu.mapapi.search.core.PoiInfo;

public final class SearchAdapterPoiClickListener implements View.OnClickListener {
    private final SearchAdapter adapter;
    /**
     * Fixed at creation, so every click reports this same PoiInfo, whatever the row later shows.
     */
    private final PoiInfo poi;

    private SearchAdapterPoiClickListener(SearchAdapter searchAdapter, PoiInfo poiInfo) {
        this.adapter = searchAdapter;
        this.poi = poiInfo;
    }

    public static View.OnClickListener create(SearchAdapter searchAdapter, PoiInfo poiInfo) {
        return new SearchAdapterPoiClickListener(searchAdapter, poiInfo);
    }

    private static View.OnClickListener newInstance(SearchAdapter searchAdapter, PoiInfo poiInfo) {
        return new SearchAdapterPoiClickListener(searchAdapter, poiInfo);
    }

    @Override
    public void onClick(View view) {
        SearchAdapter.onPoiClick(this.adapter, this.poi, view);
    }
}
