/*
 * Raw Action1 that treats each event as a ProductListInfo and passes it, with the captured
 * fragment, to CategoryChildFragment.bindProducts.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductListInfo;
import com.b2c1919.app.ui.home.category.CategoryChildFragment;

import rx.functions.Action1;

public final class CategoryChildProductListAction implements Action1 {
  private final CategoryChildFragment fragment;

  private CategoryChildProductListAction(CategoryChildFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CategoryChildFragment fragment) {
    return new CategoryChildProductListAction(fragment);
  }

  @Override
  public void call(java.lang.Object event) {
    // Any other event type throws ClassCastException here; a null event reaches bindProducts as
    // null.
    CategoryChildFragment.bindProducts(fragment, (ProductListInfo) event);
  }
}
