/*
 * Click listener holding a CategoryAdapter and one ProductSearchInfo, forwarding each tap with the
 * clicked view to CategoryAdapter.handleFilterClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.home.category.CategoryAdapter;

public final class CategoryAdapterClickListener implements View.OnClickListener {
  private final CategoryAdapter adapter;
  private final ProductSearchInfo info;

  private CategoryAdapterClickListener(CategoryAdapter adapter, ProductSearchInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  /**
   * Returns a new listener on each call, so every adapter and info pair gets its own instance.
   */
  public static View.OnClickListener create(CategoryAdapter adapter, ProductSearchInfo info) {
    return new CategoryAdapterClickListener(adapter, info);
  }

  @Override
  public void onClick(View v) {
    CategoryAdapter.handleFilterClick(adapter, info, v);
  }
}
