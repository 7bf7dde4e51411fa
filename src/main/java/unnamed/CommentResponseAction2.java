/*
 * Binds a presenter and a result callback, so each ResponseJson from a comment request goes to
 * handleResponse, which passes the comment list on to that callback.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CommentResponseAction2 implements Action1 {

  private final ProductCommentListPresenter presenter;

  private final Action1 callback;

  private CommentResponseAction2(final ProductCommentListPresenter presenter, final Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  public static Action1 of(final ProductCommentListPresenter presenter, final Action1 callback) {
    return new CommentResponseAction2(presenter, callback);
  }

  @Override
  public void call(Object o) {
    // A non-ResponseJson item throws ClassCastException; handleResponse itself throws when the
    // response is not ok.
    presenter.handleResponse(callback, (ResponseJson) o);
  }
}
