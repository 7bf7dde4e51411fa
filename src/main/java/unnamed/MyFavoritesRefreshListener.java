/*
 * Adapts MyFavoritesFragment to SwipeRefreshLayout.OnRefreshListener, and create is the only way
 * to build an instance.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.user.MyFavoritesFragment;

/**
 * Swipe refresh listener that forwards each pull-to-refresh to MyFavoritesFragment.loadFirstPage
 * on the captured fragment.
 */
public final class MyFavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * A strong, final reference, so the fragment stays reachable as long as the refresh layout holds
   * this listener.
   */
  private final MyFavoritesFragment fragment;

  private MyFavoritesRefreshListener(MyFavoritesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // Takes no arguments and returns nothing; each refresh starts again from the first page.
    fragment.loadFirstPage();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MyFavoritesFragment fragment) {
    return new MyFavoritesRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(MyFavoritesFragment fragment) {
    return new MyFavoritesRefreshListener(fragment);
  }
}
