/*
 * Binds a SearchPresenter and a callback so that each emitted ResponseJson goes to
 * presenter.handleListPage together with that callback.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DeliverListAction implements Action1 {
  private final SearchPresenter presenter;

  private final Action1 callback;

  private DeliverListAction(SearchPresenter presenter, Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  public static Action1 create(SearchPresenter presenter, Action1 callback) {
    return new DeliverListAction(presenter, callback);
  }

  @Override
  public void call(Object o) {
    // The callback captured at creation is passed on untouched, and a value that is not a
    // ResponseJson throws ClassCastException here.
    presenter.handleListPage(callback, (ResponseJson) o);
  }
}
