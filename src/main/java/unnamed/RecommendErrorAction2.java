/*
 * Action1 bound to one SearchPresenter2 that casts each emitted value to Throwable and forwards it
 * to onRecommendError; loadMoreRecommend calls it after restoring the previous page.
 */
package unnamed;

import rx.functions.Action1;

final class RecommendErrorAction2 implements Action1 {
  private final SearchPresenter2 presenter;

  private RecommendErrorAction2(SearchPresenter2 presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter2 presenter) {
    return new RecommendErrorAction2(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.onRecommendError((Throwable) o);
  }
}
