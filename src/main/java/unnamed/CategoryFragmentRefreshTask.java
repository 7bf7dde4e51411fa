package unnamed;

import com.b2c1919.app.ui.home.category.CategoryFragment;

/**
 * Runnable that calls CategoryFragment.loadCategories on the captured fragment each time it
 * runs.
 */
public final class CategoryFragmentRefreshTask implements Runnable {
  private final CategoryFragment fragment;

  private CategoryFragmentRefreshTask(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CategoryFragment fragment) {
    return new CategoryFragmentRefreshTask(fragment);
  }

  @Override
  public void run() {
    fragment.loadCategories();
  }
}
