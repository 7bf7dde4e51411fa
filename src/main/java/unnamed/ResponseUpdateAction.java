package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

/**
 * Forwards a recommend ResponseJson to handleRecommendResponse; any other item type throws
 * ClassCastException on the cast.
 */
final class ResponseUpdateAction implements Action1 {

  private final ProductDetailPresenter presenter;

  private ResponseUpdateAction(final ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 of(final ProductDetailPresenter presenter) {
    return new ResponseUpdateAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.handleRecommendResponse((ResponseJson) o);
  }
}
