/*
 * Adapts an Rx error callback: each received item is cast to Throwable and passed, together with
 * the stored callback, to OrderSubmitPresenter.reportError.
 */
package unnamed;

import rx.functions.Action1;

final class AxyErrorAction implements Action1 {
  private final Action1 callback;

  private AxyErrorAction(Action1 callback) {
    this.callback = callback;
  }

  public static Action1 create(Action1 callback) {
    return new AxyErrorAction(callback);
  }

  @Override
  public void call(Object it) {
    OrderSubmitPresenter.reportError(callback, (Throwable) it);
  }
}
