/*
 * Feeds each emitted value, cast to String, into BankcardPresenter.setBankName, which stores the
 * bank name and recomputes the submittable flag.
 */
package unnamed;

import rx.functions.Action1;

final class BankNameAction2 implements Action1 {
  private final BankcardPresenter presenter;

  private BankNameAction2(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new BankNameAction2(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setBankName((String)o);
  }
}
