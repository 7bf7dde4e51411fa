/*
 * Adapts a click listener for one row of the sale product list. A click sends the adapter, that
 * row's product and the clicked view to the static SaleProductListAdapter.onProductClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.order.adapter.SaleProductListAdapter;

public final class SaleProductItemClickListener implements View.OnClickListener {
  private final SaleProductListAdapter adapter;
  private final ProductInfo product;

  private SaleProductItemClickListener(SaleProductListAdapter adapter, ProductInfo product) {
    this.adapter = adapter;
    this.product = product;
  }

  @Override public void onClick(View view) {
    SaleProductListAdapter.onProductClick(adapter, product, view);
  }

  /**
   * Build one listener per row, so that each listener keeps the product bound to its row.
   */
  public static View.OnClickListener create(SaleProductListAdapter adapter, ProductInfo product) {
    return new SaleProductItemClickListener(adapter, product);
  }
}
