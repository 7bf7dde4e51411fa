/*
 * RxJava Action1 that captures an adapter, a list position and a view holder when created. On each
 * emitted value it hands all three, plus the value itself, to the static
 * ProductExpireAdapter.onItemClick.
 */
package unnamed;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.product.fragment.ProductExpireAdapter;

import rx.functions.Action1;

public final class ExpireAdapterItemAction implements Action1 {
  private final ProductExpireAdapter adapter;
  /**
   * Copied once at creation and not re-read from the holder when the action runs, so it is the
   * position at bind time.
   */
  private final int position;
  private final BaseViewHolder holder;

  private ExpireAdapterItemAction(final ProductExpireAdapter adapter, final int position,
                                  final BaseViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void call(final Object value) {
    ProductExpireAdapter.onItemClick(adapter, position, holder, value);
  }

  public static Action1 create(final ProductExpireAdapter adapter, final int position,
                               final BaseViewHolder holder) {
    return new ExpireAdapterItemAction(adapter, position, holder);
  }
}
