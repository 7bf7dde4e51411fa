/*
 * Action1 built by ensureRecommendList that holds the presenter, the caller's callback and the
 * empty cached list; each network ResponseJson goes with both to applyPageWithList, which checks
 * it, updates page and delivers the items or an empty list.
 */
package unnamed;

import com.biz.http.ResponseJson;

import java.util.List;

import rx.functions.Action1;

final class RecommendPageWithListAction implements Action1 {
  private final SearchPresenter2 presenter;

  private final Action1 action;

  private final List infoList;

  private RecommendPageWithListAction(SearchPresenter2 presenter, Action1 action, List infoList) {
    this.presenter = presenter;
    this.action = action;
    this.infoList = infoList;
  }

  public static Action1 create(SearchPresenter2 presenter, Action1 action, List infoList) {
    return new RecommendPageWithListAction(presenter, action, infoList);
  }

  @Override
  public void call(Object o) {
    presenter.applyPageWithList(action, infoList, (ResponseJson) o);
  }
}
