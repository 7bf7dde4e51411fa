/*
 * SwipeRefreshLayout.OnRefreshListener bound to a HomeFragment. Every pull-to-refresh gesture
 * calls the static HomeFragment.reloadHomeUrl for that fragment. Each create call makes a separate
 * listener instance.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final HomeFragment fragment;

  private HomeRefreshListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static SwipeRefreshLayout.OnRefreshListener wrap(HomeFragment fragment) {
    return new HomeRefreshListener(fragment);
  }

  public static SwipeRefreshLayout.OnRefreshListener create(HomeFragment fragment) {
    return new HomeRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    HomeFragment.reloadHomeUrl(this.fragment);
  }
}
