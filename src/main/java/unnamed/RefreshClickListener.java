/*
 * View.OnClickListener bound to a HomeFragment. Each click passes the fragment and the clicked
 * view to the static HomeFragment.onRefreshClick. Create makes a new instance per call.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

public final class RefreshClickListener implements View.OnClickListener {
  private final HomeFragment fragment;

  private RefreshClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener wrap(HomeFragment fragment) {
    return new RefreshClickListener(fragment);
  }

  public static View.OnClickListener create(HomeFragment fragment) {
    return new RefreshClickListener(fragment);
  }

  @Override
  public void onClick(View view) {

    HomeFragment.onRefreshClick(this.fragment, view);
  }
}
