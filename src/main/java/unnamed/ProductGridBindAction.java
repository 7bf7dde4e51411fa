/*
 * Keeps a grid row's holder and product together, so a later emission is handled for the product
 * that was bound when the action was made.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.adapter.ProductGridAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;

import rx.functions.Action1;

/**
 * Callback bound to one grid holder and product. It forwards each emitted value, uncast, to
 * ProductGridAdapter.openProductDetail.
 */
public final class ProductGridBindAction implements Action1 {
  private final BaseViewHolder holder;

  /**
   * Both fields are final, so the pair cannot change after creation, even if the holder is later
   * bound to another product.
   */
  private final ProductInfo productInfo;

  private ProductGridBindAction(BaseViewHolder holder, ProductInfo productInfo) {
    this.holder = holder;
    this.productInfo = productInfo;
  }

  private static Action1 newInstance(BaseViewHolder holder, ProductInfo productInfo) {
    return new ProductGridBindAction(holder, productInfo);
  }

  public static Action1 create(BaseViewHolder holder, ProductInfo productInfo) {
    return new ProductGridBindAction(holder, productInfo);
  }

  @Override
  public void call(Object value) {
    ProductGridAdapter.openProductDetail(holder, productInfo, value);
  }
}
