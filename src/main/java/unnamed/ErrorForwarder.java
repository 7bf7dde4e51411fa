/*
 * Package-private Action1 that casts each received value to Throwable. It passes the error to
 * notifyError on the DrinkAddressPresenter given to create.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorForwarder implements Action1 {
  private final DrinkAddressPresenter handler;

  private ErrorForwarder(DrinkAddressPresenter presenter) {
    this.handler = presenter;
  }

  public static Action1 create(DrinkAddressPresenter presenter) {
    return new ErrorForwarder(presenter);
  }

  private static Action1 wrap(DrinkAddressPresenter presenter) {
    return new ErrorForwarder(presenter);
  }

  @Override
  public void call(Object o) {
    this.handler.notifyError((java.lang.Throwable) o);
  }
}
