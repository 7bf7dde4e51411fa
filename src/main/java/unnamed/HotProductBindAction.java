/*
 * Action1 that captures an adapter, a ProductInfo, a position and a container ViewGroup when
 * created. On each emitted value it passes all four plus the value to the static
 * RecyclerViewProductHotAdapter.trackAndOpenDetail.
 */
package unnamed;

import android.view.ViewGroup;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.product.fragment.RecyclerViewProductHotAdapter;

import rx.functions.Action1;

public final class HotProductBindAction implements Action1 {
  private final RecyclerViewProductHotAdapter adapter;
  private final ProductInfo productInfo;
  /**
   * Stored with the product at creation, so later reordering of the adapter's data does not change
   * the position or product this action reports.
   */
  private final int position;
  private final ViewGroup container;

  private HotProductBindAction(final RecyclerViewProductHotAdapter adapter,
                               final ProductInfo productInfo, final int position,
                               final ViewGroup container) {
    this.adapter = adapter;
    this.productInfo = productInfo;
    this.position = position;
    this.container = container;
  }

  @Override
  public void call(final Object value) {
    RecyclerViewProductHotAdapter.trackAndOpenDetail(adapter, productInfo, position, container, value);
  }

  public static Action1 create(final RecyclerViewProductHotAdapter adapter,
                               final ProductInfo productInfo, final int position,
                               final ViewGroup container) {
    return new HotProductBindAction(adapter, productInfo, position, container);
  }
}
