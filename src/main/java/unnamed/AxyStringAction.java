/*
 * A single shared, stateless action that casts each item to String and hands it to the static
 * OrderSubmitPresenter.logCarrier.
 */
package unnamed;

import rx.functions.Action1;

final class AxyStringAction implements Action1 {
  private static final AxyStringAction INSTANCE = new AxyStringAction();

  private AxyStringAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object it) {
    OrderSubmitPresenter.logCarrier((String) it);
  }
}
