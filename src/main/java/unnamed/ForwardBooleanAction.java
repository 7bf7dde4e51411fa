/*
 * Passes each emitted Boolean to presenter.loadHotKeywords, together with the callback captured at
 * creation.
 */
package unnamed;

import rx.functions.Action1;

final class ForwardBooleanAction implements Action1 {
  private final SearchPresenter presenter;

  private final Action1 callback;

  private ForwardBooleanAction(SearchPresenter presenter, Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  public static Action1 create(SearchPresenter presenter, Action1 callback) {
    return new ForwardBooleanAction(presenter, callback);
  }

  @Override
  public void call(Object o) {
    // A null value passes the Boolean cast as is, and any other non-Boolean value throws
    // ClassCastException.
    presenter.loadHotKeywords(callback, (Boolean) o);
  }
}
