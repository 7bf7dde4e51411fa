/*
 * Adapts an RxJava error callback for requestPromotionItem of OrderPromotionPresenter, passing
 * each throwable to emitPaddedError.
 */
package unnamed;

import rx.functions.Action1;

final class PaddedErrorAction implements Action1 {
  private final OrderPromotionPresenter presenter;

  private PaddedErrorAction(OrderPromotionPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // A value that is not a Throwable fails the cast with ClassCastException.
    presenter.emitPaddedError((Throwable) value);
  }

  public static Action1 create(OrderPromotionPresenter presenter) {
    return new PaddedErrorAction(presenter);
  }
}
