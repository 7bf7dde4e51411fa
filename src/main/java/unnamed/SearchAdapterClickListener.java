/*
 * View click listener holding one SearchAdapter that forwards every click, with the clicked view,
 * to the static SearchAdapter.onClearHistoryClick; unlike the item listeners, it carries no item.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.SearchAdapter;

public final class SearchAdapterClickListener implements View.OnClickListener {
    private final SearchAdapter adapter;

    private SearchAdapterClickListener(SearchAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }

    public static View.OnClickListener create(SearchAdapter searchAdapter) {
        return new SearchAdapterClickListener(searchAdapter);
    }

    private static View.OnClickListener newInstance(SearchAdapter searchAdapter) {
        return new SearchAdapterClickListener(searchAdapter);
    }

    @Override
    public void onClick(View view) {
        SearchAdapter.onClearHistoryClick(this.adapter, view);
    }
}
