/*
 * Click listener bound to one ProductExpireFragment. Each click passes that fragment and the
 * clicked view to the static ProductExpireFragment.onBackClicked. The private constructor means
 * instances come only from create.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.product.fragment.ProductExpireFragment;

public final class ExpireFragmentClickListener implements View.OnClickListener {
  private final ProductExpireFragment fragment;

  private ExpireFragmentClickListener(final ProductExpireFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    ProductExpireFragment.onBackClicked(fragment, v);
  }

  public static View.OnClickListener create(final ProductExpireFragment fragment) {
    return new ExpireFragmentClickListener(fragment);
  }
}
