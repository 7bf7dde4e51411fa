/*
 * Click listener bound to one ProductExpireAdapter. Each click passes that adapter and the clicked
 * view to the static ProductExpireAdapter.openCategoryTab. Instances come only from create,
 * because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.product.fragment.ProductExpireAdapter;

public final class ExpireAdapterClickListener implements View.OnClickListener {
  private final ProductExpireAdapter adapter;

  private ExpireAdapterClickListener(final ProductExpireAdapter adapter ) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(final View v) {
    ProductExpireAdapter.openCategoryTab(adapter, v);
  }

  public static View.OnClickListener create(final ProductExpireAdapter adapter) {
    return new ExpireAdapterClickListener( adapter);
  }
}
