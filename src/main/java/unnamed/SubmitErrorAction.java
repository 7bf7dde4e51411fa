/*
 * Error callback for the bank-card save: each emitted object is cast to Throwable and passed to
 * BankcardPresenter.handleSubmitError, which reports it on error.
 */
package unnamed;

import rx.functions.Action1;

final class SubmitErrorAction implements Action1 {
  private final BankcardPresenter presenter;

  private SubmitErrorAction(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new SubmitErrorAction(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.handleSubmitError((Throwable)o);
  }
}
