/*
 * A single shared, stateless instance passes each emitted Boolean to the static
 * SearchPresenter.onHistorySaved.
 */
package unnamed;

import rx.functions.Action1;

final class ShowLoadingAction implements Action1 {
  /**
   * Eagerly created singleton with no fields, so subscriptions can share it.
   */
  private static final ShowLoadingAction INSTANCE = new ShowLoadingAction();

  private ShowLoadingAction() {

  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    SearchPresenter.onHistorySaved((Boolean) t);
  }
}
