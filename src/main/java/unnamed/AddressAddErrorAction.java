/*
 * Sends a failure emitted by an Rx stream to an AddressAddFragment. call casts the emitted value
 * to Throwable and passes it, with the fragment captured at construction, to the fragment's static
 * forwardError.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddressAddErrorAction implements Action1 {
  private final AddressAddFragment fragment;

  private AddressAddErrorAction(final AddressAddFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final AddressAddFragment fragment) {
    return new AddressAddErrorAction(fragment);
  }

  private static Action1 create(final AddressAddFragment fragment) {
    return new AddressAddErrorAction(fragment);
  }

  @Override
  public void call(final Object arg) {
    AddressAddFragment.forwardError(fragment, (Throwable) arg);
  }
}
