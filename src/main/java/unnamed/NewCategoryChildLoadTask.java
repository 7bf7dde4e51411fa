/*
 * Runnable that calls NewCategoryChildFragment.delegateDisableScroll on the captured fragment each
 * time it runs.
 */
package unnamed;

import com.b2c1919.app.ui.home.category.NewCategoryChildFragment;

public final class NewCategoryChildLoadTask implements Runnable {
  private final NewCategoryChildFragment fragment;

  private NewCategoryChildLoadTask(NewCategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new task on each call, each bound to the fragment it was given.
   */
  public static Runnable create(NewCategoryChildFragment fragment) {
    return new NewCategoryChildLoadTask(fragment);
  }

  @Override
  public void run() {
    NewCategoryChildFragment.delegateDisableScroll(fragment);
  }
}
