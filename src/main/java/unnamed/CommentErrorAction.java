/*
 * Adapts the presenter's notifyError to an RxJava Action1, so a subscription's error callback
 * reaches the presenter bound by of.
 */
package unnamed;

import rx.functions.Action1;

final class CommentErrorAction implements Action1 {

  private final ProductCommentListPresenter presenter;

  private CommentErrorAction(final ProductCommentListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final ProductCommentListPresenter presenter) {
    return new CommentErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    // A non-Throwable item throws ClassCastException here, before notifyError runs.
    presenter.notifyError((Throwable) o);
  }
}
