/*
 * Error callback for a cart load. Each emitted value is cast to Throwable and passed to the bound
 * presenter's onLoadError, together with the onDone and onError callbacks captured at creation.
 */
package unnamed;

import rx.functions.Action0;
import rx.functions.Action1;

final class PeErrorAction implements Action1 {
  private final CartPresenter2 presenter;

  private final Action0 onDone;

  /**
   * This class only forwards it and never invokes it.
   */
  private final Action1 onError;

  private PeErrorAction(CartPresenter2 presenter, Action0 onDone, Action1 onError) {
    this.presenter = presenter;
    this.onDone = onDone;
    this.onError = onError;
  }

  public static Action1 create(CartPresenter2 presenter, Action0 onDone, Action1 onError) {
    return new PeErrorAction(presenter, onDone, onError);
  }

  private static Action1 createFromHost(CartPresenter2 presenter, Action0 onDone,
      Action1 onError) {
    return new PeErrorAction(presenter, onDone, onError);
  }

  @Override
  public void call(Object value) {
    presenter.onLoadError(onDone, onError, (Throwable) value);
  }
}
