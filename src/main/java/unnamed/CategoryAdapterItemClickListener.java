/*
 * Item-click listener holding a CategoryAdapter and a ProductSearchInfo; it forwards every item
 * click, with all four callback arguments unchanged, to CategoryAdapter.handleSecondCategoryClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.home.category.CategoryAdapter;

public final class CategoryAdapterItemClickListener implements AdapterView.OnItemClickListener {
  private final CategoryAdapter adapter;
  private final ProductSearchInfo info;

  private CategoryAdapterItemClickListener(CategoryAdapter adapter, ProductSearchInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  /**
   * The captured info is the same for every click; only position, id and view say which row was
   * chosen.
   */
  public static AdapterView.OnItemClickListener create(CategoryAdapter adapter,
      ProductSearchInfo info) {
    return new CategoryAdapterItemClickListener(adapter, info);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CategoryAdapter.handleSecondCategoryClick(adapter, info, parent, view, position, id);
  }
}
