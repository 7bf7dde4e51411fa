/*
 * A single shared, stateless instance passes each Throwable to the static
 * SearchPresenter.onLoadHotKeysError.
 */
package unnamed;

import rx.functions.Action1;

final class ShowErrorAction implements Action1 {
  /**
   * Eagerly created singleton with no fields, so subscriptions can share it.
   */
  private static final ShowErrorAction INSTANCE = new ShowErrorAction();

  private ShowErrorAction() {

  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter.onLoadHotKeysError((Throwable) o);
  }
}
