/*
 * Adapts an RxJava error callback for the flat product-list request of OrderPromotionPresenter,
 * passing each throwable to emitFetchError.
 */
package unnamed;

import rx.functions.Action1;

final class FetchErrorAction implements Action1 {
  private final OrderPromotionPresenter presenter;

  private FetchErrorAction(OrderPromotionPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void call(Object value) {
    // Any value that is not a Throwable fails here with ClassCastException.
    presenter.emitFetchError((Throwable) value);
  }

  public static Action1 create(OrderPromotionPresenter presenter) {
    return new FetchErrorAction(presenter);
  }
}
