/*
 * Error handler that passes each Throwable to presenter.showError on the presenter captured at
 * creation.
 */
package unnamed;

import rx.functions.Action1;

final class OnErrorHideAction implements Action1 {
  private final SearchPresenter presenter;

  private OnErrorHideAction(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter presenter) {
    return new OnErrorHideAction(presenter);
  }

  @Override
  public void call(Object o) {
    // The cast matches the Throwable that RxJava hands to an onError action.
    presenter.showError((Throwable) o);
  }
}
