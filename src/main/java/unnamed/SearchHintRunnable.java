/*
 * Runnable that calls SearchHintFragment.onLocationReady with the held fragment each time it runs.
 */
package unnamed;

import com.b2c1919.app.ui.home.drink.SearchHintFragment;

public final class SearchHintRunnable implements Runnable {
    private final SearchHintFragment fragment;

    private SearchHintRunnable(SearchHintFragment searchHintFragment) {
        this.fragment = searchHintFragment;
    }

    public static Runnable create(SearchHintFragment searchHintFragment) {
        return new SearchHintRunnable(searchHintFragment);
    }

    private static Runnable newInstance(SearchHintFragment searchHintFragment) {
        return new SearchHintRunnable(searchHintFragment);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable; no thread switching happens here.
        SearchHintFragment.onLocationReady(this.fragment);
    }
}
