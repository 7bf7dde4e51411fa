/*
 * Action1 that receives the cached list read by loadMoreRecommend and passes it with the caller's
 * callback to ensureRecommendList, which delivers a non-empty list or falls back to a network
 * request.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class RecommendListCheckAction implements Action1 {
  private final SearchPresenter2 presenter;

  private final Action1 action;

  private RecommendListCheckAction(SearchPresenter2 presenter, Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 create(SearchPresenter2 presenter, Action1 action) {
    return new RecommendListCheckAction(presenter, action);
  }

  @Override
  public void call(Object o) {
    presenter.ensureRecommendList(action, (List) o);
  }
}
