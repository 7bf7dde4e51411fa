/*
 * Runnable that calls NewCategoryChildFragment.delegateScrollToSelectedBrand on the captured
 * fragment each time it runs.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

public final class NewCategoryChildReloadTask implements Runnable {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildReloadTask(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new task on each call, each bound to the fragment it was given.
   */
  public static Runnable create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildReloadTask(fragment);
  }

  @Override
  public void run() {
    NewCategoryChildFragment.delegateScrollToSelectedBrand(fragment);
  }
}
