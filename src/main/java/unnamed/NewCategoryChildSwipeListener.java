/*
 * Pull-to-refresh listener that calls NewCategoryChildFragment.delegateFinishLoadMore for the
 * captured fragment each time a refresh gesture fires.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

public final class NewCategoryChildSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildSwipeListener(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildSwipeListener(fragment);
  }

  @Override
  public void onRefresh() {
    // The refresh callback carries no data, so only the captured fragment is passed on.
    NewCategoryChildFragment.delegateFinishLoadMore(fragment);
  }
}
