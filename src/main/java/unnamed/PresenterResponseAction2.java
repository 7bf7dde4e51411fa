package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Forwards each emitted item to handleSecKillResponse; an item that is not a ResponseJson throws
 * ClassCastException on the cast.
 */
final class PresenterResponseAction2 implements Action1 {

  private final ProductDetailPresenter presenter;

  private PresenterResponseAction2(final ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final ProductDetailPresenter presenter) {
    return new PresenterResponseAction2(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.handleSecKillResponse((ResponseJson) o);
  }
}
