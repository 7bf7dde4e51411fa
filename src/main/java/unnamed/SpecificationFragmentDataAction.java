/*
 * Action1 made only through create. It ignores the emitted value, so any emission, including null
 * or a value of any type, triggers the same call on the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductSpecificationFragment;

import rx.functions.Action1;

/**
 * Each emitted value runs ProductSpecificationFragment.onBackPressed on the captured fragment.
 */
public final class SpecificationFragmentDataAction implements Action1 {
  private final ProductSpecificationFragment fragment;

  private SpecificationFragmentDataAction(final ProductSpecificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(final Object value) {
    fragment.onBackPressed();
  }

  public static Action1 create(final ProductSpecificationFragment fragment) {
    return new SpecificationFragmentDataAction(fragment);
  }
}
