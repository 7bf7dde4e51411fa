/*
 * Feeds each emitted value, cast to String, into BankcardPresenter.setSubsidiaryBankName, which
 * stores the branch name and recomputes the submittable flag.
 */
package unnamed;

import rx.functions.Action1;

final class SubsidiaryBankNameAction2 implements Action1 {
  private final BankcardPresenter presenter;

  private SubsidiaryBankNameAction2(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new SubsidiaryBankNameAction2(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setSubsidiaryBankName((String)o);
  }
}
