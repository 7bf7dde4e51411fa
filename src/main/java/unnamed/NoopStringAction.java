/*
 * Shared value handler that casts each value to String and passes it to the empty
 * ChangePasswordPresenter.ignoreString.
 */
package unnamed;

import rx.functions.Action1;

final class NoopStringAction implements Action1 {
  private static final NoopStringAction instance = new NoopStringAction();

  private NoopStringAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(java.lang.Object o) {
    ChangePasswordPresenter.ignoreString((String)o);
  }
}
