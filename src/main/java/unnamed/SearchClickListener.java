/*
 * View.OnClickListener bound to a HomeFragment. Every click hands the fragment and the clicked
 * view to the static HomeFragment.onSearchClick. Each create call builds a new listener.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.fragment.HomeFragment;

public final class SearchClickListener implements View.OnClickListener {
  private final HomeFragment fragment;

  private SearchClickListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener wrap(HomeFragment fragment) {
    return new SearchClickListener(fragment);
  }

  public static View.OnClickListener create(HomeFragment fragment) {
    return new SearchClickListener(fragment);
  }

  @Override
  public void onClick(View view) {

    HomeFragment.onSearchClick(this.fragment, view);
  }
}
