/*
 * Vertical-scroll listener that calls NewCategoryChildFragment.delegateResetFilters for the
 * captured fragment on every scroll notification.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;
import com.b2c1919.app.widget.recyclerview.GestureSuperRecyclerView;

public final class NewCategoryChildScrollListener implements GestureSuperRecyclerView.OnVerticalScrollListener {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildScrollListener(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static GestureSuperRecyclerView.OnVerticalScrollListener create(
      NewCategoryChildFragment fragment) {
    return new NewCategoryChildScrollListener(fragment);
  }

  /**
   * The callback has no arguments, so each notification leads to exactly one delegateResetFilters
   * call.
   */
  @Override
  public void onScroll() {
    NewCategoryChildFragment.delegateResetFilters(fragment);
  }
}
