/*
 * Error callback for loadBankcardInfo: each emitted object is cast to Throwable and passed to
 * BankcardPresenter.handleLoadError, which reports it on error.
 */
package unnamed;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {
  private final BankcardPresenter presenter;

  private LoadErrorAction(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new LoadErrorAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.handleLoadError((Throwable)o);
  }
}
