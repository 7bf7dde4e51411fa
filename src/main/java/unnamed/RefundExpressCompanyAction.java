/*
 * Writes each emitted String into the presenter's expressCompany field through setExpressCompany.
 * The latest value written is the one the next submit sends.
 */
package unnamed;

import rx.functions.Action1;

final class RefundExpressCompanyAction implements Action1 {
  private final RefundExpressPresenter presenter;

  private RefundExpressCompanyAction(RefundExpressPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RefundExpressPresenter presenter) {
    return new RefundExpressCompanyAction(presenter);
  }

  @Override
  public void call(Object it) {
    presenter.setExpressCompany((String) it);
  }
}
