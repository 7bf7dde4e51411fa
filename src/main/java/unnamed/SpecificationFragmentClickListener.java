package unnamed;

import android.view.View;

import com.b2c1919.app.ui.product.fragment.ProductSpecificationFragment;

/**
 * Forwards every click to ProductSpecificationFragment.onContentClicked with the captured fragment
 * and the clicked view.
 */
public final class SpecificationFragmentClickListener implements View.OnClickListener {
  private final ProductSpecificationFragment fragment;

  private SpecificationFragmentClickListener(final ProductSpecificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    ProductSpecificationFragment.onContentClicked(fragment, v);
  }

  public static View.OnClickListener create(final ProductSpecificationFragment fragment) {
    return new SpecificationFragmentClickListener(fragment);
  }
}
