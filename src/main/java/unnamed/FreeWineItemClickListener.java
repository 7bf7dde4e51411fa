/*
 * Adapts a click listener for one row of the free-wine dialog list. A click sends the adapter,
 * that row's product and the clicked view to the static FreeWineDialogListAdapter.onProductClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.order.adapter.FreeWineDialogListAdapter;

public final class FreeWineItemClickListener implements View.OnClickListener {
  private final FreeWineDialogListAdapter adapter;
  private final ProductInfo product;

  private FreeWineItemClickListener(FreeWineDialogListAdapter adapter, ProductInfo product) {
    this.adapter = adapter;
    this.product = product;
  }

  @Override public void onClick(View view) {
    FreeWineDialogListAdapter.onProductClick(adapter, product, view);
  }

  /**
   * Build one listener per row, so that each listener keeps the product bound to its row.
   */
  public static View.OnClickListener create(FreeWineDialogListAdapter adapter,
      ProductInfo product) {
    return new FreeWineItemClickListener(adapter, product);
  }
}
