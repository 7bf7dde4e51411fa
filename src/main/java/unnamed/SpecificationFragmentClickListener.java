/*
 * Click listener made only through create, one per fragment passed in. It ignores the clicked view
 * and holds a strong reference to the fragment for as long as it is attached.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.product.fragment.ProductSpecificationFragment;

/**
 * Every click runs ProductSpecificationFragment.onBackPressed on the captured fragment.
 */
public final class SpecificationFragmentClickListener implements View.OnClickListener {
  private final ProductSpecificationFragment fragment;

  private SpecificationFragmentClickListener(final ProductSpecificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    fragment.onBackPressed();
  }

  public static View.OnClickListener create(final ProductSpecificationFragment fragment) {
    return new SpecificationFragmentClickListener(fragment);
  }
}
