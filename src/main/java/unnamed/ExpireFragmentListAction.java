/*
 * Action1 bound to one ProductExpireFragment. It casts each emitted value to a raw List and passes
 * it to the static ProductExpireFragment.setData, which differs from appendData, the target of
 * ExpireFragmentDataAction.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductExpireFragment;

import java.util.List;

import rx.functions.Action1;

public final class ExpireFragmentListAction implements Action1 {
  private final ProductExpireFragment fragment;

  private ExpireFragmentListAction(final ProductExpireFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(final Object value) {
    ProductExpireFragment.setData(fragment, (List) value);
  }

  public static Action1 create(final ProductExpireFragment fragment) {
    return new ExpireFragmentListAction(fragment);
  }
}
