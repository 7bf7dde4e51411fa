/*
 * SwipeRefreshLayout pull-to-refresh listener bound to one CityFragment; each refresh gesture
 * calls the static lambda$onViewCreated$1 with that fragment and nothing else.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.home.city.CityFragment;

public final class CityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final CityFragment fragment;

  private CityRefreshListener(CityFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(CityFragment fragment) {
    return new CityRefreshListener(fragment);
  }

  @Override public void onRefresh() {
    CityFragment.lambda$onViewCreated$1(fragment);
  }
}
