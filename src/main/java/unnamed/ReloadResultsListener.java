/*
 * Adapts SwipeRefreshLayout's refresh callback into an instance call on a single fragment fixed
 * for the listener's lifetime.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.search.fragment.BaseSearchResultFragment;

/**
 * Swipe-to-refresh hook. Each pull calls BaseSearchResultFragment.refreshProducts on the
 * fragment captured at creation.
 */
public final class ReloadResultsListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Set once by create: a null stored here only fails, with NullPointerException, when a refresh
   * fires.
   */
  private final BaseSearchResultFragment fragment;

  private ReloadResultsListener(BaseSearchResultFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory is the only way to build one, and it returns the
   * listener interface type.
   */
  public static SwipeRefreshLayout.OnRefreshListener create(BaseSearchResultFragment fragment) {
    return new ReloadResultsListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshProducts();
  }
}
