/*
 * Success callback for the favourite-add request: casts the result to ResponseJson for
 * handleFavouriteResponse, which throws on failure or shows a toast.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class FavouriteAction implements Action1 {
  private final ProductDetailPresenter presenter;

  private FavouriteAction(ProductDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ProductDetailPresenter presenter) {
    return new FavouriteAction(presenter);
  }

  @Override
  public void call(Object p1) {
    this.presenter.handleFavouriteResponse((ResponseJson) p1);
  }
}
