/*
 * Receives a list emitted by an Rx stream and passes it, as a raw List, with the captured fragment
 * to AddressListFragment.forwardList. A value that is not a List fails in call with
 * ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressListFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddressListLoadAction implements Action1 {
  private final AddressListFragment fragment;

  private AddressListLoadAction(final AddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final AddressListFragment fragment) {
    return new AddressListLoadAction(fragment);
  }

  private static Action1 create(final AddressListFragment fragment) {
    return new AddressListLoadAction(fragment);
  }

  @Override
  public void call(final Object arg) {
    AddressListFragment.forwardList(fragment, (List) arg);
  }
}
