package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Passes each ResponseJson to handleFieldsResponse together with the callback captured at creation;
 * a different callback needs a new instance.
 */
final class ResponseWithCallbackAction implements Action1 {

  private final ProductDetailPresenter presenter;

  private final Action1 callback;

  private ResponseWithCallbackAction(final ProductDetailPresenter presenter, final Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  public static Action1 of(final ProductDetailPresenter presenter, final Action1 callback) {
    return new ResponseWithCallbackAction(presenter, callback);
  }

  @Override
  public void call(Object o) {
    presenter.handleFieldsResponse(callback, (ResponseJson) o);
  }
}
