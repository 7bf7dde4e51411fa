/*
 * SwipeRefreshLayout.OnRefreshListener for a NewHomeFragment. Each refresh gesture calls
 * NewHomeFragment.forwardLoadHomeUrl with the bound fragment. Create returns a new listener on
 * every call.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.home.fragment.NewHomeFragment;

public final class NewHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final NewHomeFragment fragment;

  private NewHomeRefreshListener(NewHomeFragment newHomeFragment) {
    this.fragment = newHomeFragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(NewHomeFragment newHomeFragment) {
    return new NewHomeRefreshListener(newHomeFragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener wrap(NewHomeFragment newHomeFragment) {
    return new NewHomeRefreshListener(newHomeFragment);
  }

  @Override
  public void onRefresh() {
    NewHomeFragment.forwardLoadHomeUrl(this.fragment);
  }
}
