/*
 * Click listener that forwards each tap, with the clicked view, to CategoryFragment.onSearchClick
 * for the captured fragment.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.category.CategoryFragment;

public final class CategoryFragmentClickListener implements View.OnClickListener {
  private final CategoryFragment fragment;

  private CategoryFragmentClickListener(CategoryFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a new listener on each call; it keeps a strong reference to the fragment for as long
   * as it lives.
   */
  public static View.OnClickListener create(CategoryFragment fragment) {
    return new CategoryFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    CategoryFragment.onSearchClick(fragment, v);
  }
}
