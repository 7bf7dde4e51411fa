/*
 * Action1 bound to one ProductExpireFragment. It passes each emitted value, as a raw List, to the
 * static ProductExpireFragment.appendData.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductExpireFragment;

import java.util.List;

import rx.functions.Action1;

public final class ExpireFragmentDataAction implements Action1 {
  private final ProductExpireFragment fragment;

  private ExpireFragmentDataAction(final ProductExpireFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(final Object value) {
    // The cast happens before the call, so an emission that is not a List throws
    // ClassCastException here.
    ProductExpireFragment.appendData(fragment, (List) value);
  }

  public static Action1 create(final ProductExpireFragment fragment) {
    return new ExpireFragmentDataAction(fragment);
  }
}
