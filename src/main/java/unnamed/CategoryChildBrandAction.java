/*
 * Raw Action1 holding a brand adapter, a view holder and a TextView; on each event it calls
 * CategoryChildBrandAdapter.handleBrandClick with all three plus the event.
 */
package unnamed;

import android.widget.TextView;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.home.category.CategoryChildBrandAdapter;

import rx.functions.Action1;

public final class CategoryChildBrandAction implements Action1 {
  private final CategoryChildBrandAdapter adapter;
  private final BaseViewHolder holder;
  private final TextView view;

  private CategoryChildBrandAction(CategoryChildBrandAdapter adapter, BaseViewHolder holder,
      TextView view) {
    this.adapter = adapter;
    this.holder = holder;
    this.view = view;
  }

  public static Action1 create(CategoryChildBrandAdapter adapter, BaseViewHolder holder,
      TextView view) {
    return new CategoryChildBrandAction(adapter, holder, view);
  }

  @Override
  public void call(java.lang.Object event) {
    // The event stays an untyped Object because the class implements raw Action1, and
    // handleBrandClick receives it as is.
    CategoryChildBrandAdapter.handleBrandClick(adapter, holder, view, event);
  }
}
