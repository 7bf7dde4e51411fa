/*
 * Adapts a string stream to BankcardPresenter: each emitted value is cast to String and stored as
 * the account name by setAccountName.
 */
package unnamed;

import rx.functions.Action1;

final class AccountNameAction2 implements Action1 {
  private final BankcardPresenter presenter;

  private AccountNameAction2(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new AccountNameAction2(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setAccountName((String)o);
  }
}
