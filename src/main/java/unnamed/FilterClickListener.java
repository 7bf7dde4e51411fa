/*
 * Click listener created for one filter row. It keeps the FilterItemAdapter and that row's
 * ProductSearchInfo, and each click passes both plus the view to the static
 * lambda$customizeView$0, so the handler knows which item was tapped.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.ui.home.category.filter.FilterListFragment;

public final class FilterClickListener implements View.OnClickListener {

  private final FilterListFragment.FilterItemAdapter filterHandler;
  private final ProductSearchInfo productInfo;

  private FilterClickListener(FilterListFragment.FilterItemAdapter filterHandler,
      ProductSearchInfo productInfo) {
    this.filterHandler = filterHandler;
    this.productInfo = productInfo;
  }

  public static View.OnClickListener create(FilterListFragment.FilterItemAdapter filterHandler,
      ProductSearchInfo productInfo) {
    return new FilterClickListener(filterHandler, productInfo);
  }

  @Override public void onClick(View v) {
    FilterListFragment.FilterItemAdapter.lambda$customizeView$0(filterHandler, productInfo, v);
  }
}
