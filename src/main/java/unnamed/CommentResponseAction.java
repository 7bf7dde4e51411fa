package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Raw Action1 that hands each submit response to checkResponse on the captured presenter.
 */
final class CommentResponseAction implements Action1 {

  private final ProductCommentPresenter presenter;

  /**
   * Constructs CommentResponseAction instances given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   */
  private CommentResponseAction(ProductCommentPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(ProductCommentPresenter presenter) {
    return new CommentResponseAction(presenter);
  }

  private static Action1 create(ProductCommentPresenter presenter) {
    return new CommentResponseAction(presenter);
  }

  @Override
  public void call(Object o) {
    // A non-ResponseJson value throws ClassCastException, and a failed response makes
    // checkResponse throw from here.
    presenter.checkResponse((ResponseJson) o);
  }

}
