/*
 * Adapts an RxJava error callback for requestProductRows of OrderPromotionPresenter, passing each
 * throwable to emitRequestError.
 */
package unnamed;

import rx.functions.Action1;

final class RequestErrorAction implements Action1 {
  private final OrderPromotionPresenter presenter;

  private RequestErrorAction(OrderPromotionPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // A value that is not a Throwable fails the cast with ClassCastException.
    presenter.emitRequestError((Throwable) value);
  }

  public static Action1 create(OrderPromotionPresenter presenter) {
    return new RequestErrorAction(presenter);
  }
}
