/*
 * A single shared, stateless instance passes each emitted Boolean to the static
 * SearchPresenter.onHotKeysUpdated.
 */
package unnamed;

import rx.functions.Action1;

final class ForwardFlagAction implements Action1 {
  /**
   * Created eagerly at class load, and it has no fields, so any number of subscriptions can reuse
   * it.
   */
  private static final ForwardFlagAction INSTANCE = new ForwardFlagAction();

  private ForwardFlagAction() {

  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter.onHotKeysUpdated((Boolean) o);
  }
}
