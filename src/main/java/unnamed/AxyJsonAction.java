/*
 * Forwards each emitted item, cast to ResponseJson, to the stored presenter's handleOrderResult.
 * An item of any other type fails the cast with ClassCastException.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AxyJsonAction implements Action1 {
  private final OrderSubmitPresenter presenter;

  private AxyJsonAction(OrderSubmitPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(OrderSubmitPresenter presenter) {
    return new AxyJsonAction(presenter);
  }

  @Override
  public void call(Object it) {
    presenter.handleOrderResult((ResponseJson) it);
  }
}
