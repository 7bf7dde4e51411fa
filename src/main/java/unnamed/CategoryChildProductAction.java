/*
 * Raw Action1 holding a view holder and a ProductInfo; each event calls
 * CategoryChildAdapter.startProductDetailActivity with those two and the event.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.home.category.CategoryChildAdapter;

import rx.functions.Action1;

public final class CategoryChildProductAction implements Action1 {
  private final BaseViewHolder holder;
  private final ProductInfo info;

  private CategoryChildProductAction(BaseViewHolder holder, ProductInfo info) {
    this.holder = holder;
    this.info = info;
  }

  /**
   * Returns a new action on each call; the holder and product it captures never change afterwards.
   */
  public static Action1 create(BaseViewHolder holder, ProductInfo info) {
    return new CategoryChildProductAction(holder, info);
  }

  @Override
  public void call(java.lang.Object event) {
    CategoryChildAdapter.startProductDetailActivity(holder, info, event);
  }
}
