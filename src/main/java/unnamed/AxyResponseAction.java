/*
 * Binds a presenter and a callback so that an Rx stream can deliver each ResponseJson to
 * handlePreviewResponse along with that callback.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AxyResponseAction implements Action1 {
  private final OrderSubmitPresenter presenter;
  private final Action1 callback;

  private AxyResponseAction(OrderSubmitPresenter presenter, Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  public static Action1 create(OrderSubmitPresenter presenter, Action1 callback) {
    return new AxyResponseAction(presenter, callback);
  }

  @Override
  public void call(Object it) {
    // The callback is passed through unchanged. The cast throws ClassCastException if the item is
    // not a ResponseJson.
    presenter.handlePreviewResponse(callback, (ResponseJson) it);
  }
}
