/*
 * Error handler used by fetchCount. It keeps the caller's count callback and, on any throwable,
 * has onFetchCountError emit 0 to it.
 */
package unnamed;

import rx.functions.Action1;

final class CartErrorAction implements Action1 {
  private final Action1 action;

  private CartErrorAction(Action1 action) {
    this.action = action;
  }

  private static Action1 newInstance(Action1 action) {
    return new CartErrorAction(action);
  }

  public static Action1 create(Action1 action) {
    return new CartErrorAction(action);
  }

  @Override
  public void call(Object error) {
    CartOperationBase.onFetchCountError(action, (Throwable) error);
  }
}
