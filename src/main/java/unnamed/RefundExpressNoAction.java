/*
 * Stores each emitted String as the presenter's expressNo through setExpressNo, overwriting any
 * earlier value before the next submit.
 */
package unnamed;

import rx.functions.Action1;

final class RefundExpressNoAction implements Action1 {
  private final RefundExpressPresenter presenter;

  private RefundExpressNoAction(RefundExpressPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RefundExpressPresenter presenter) {
    return new RefundExpressNoAction(presenter);
  }

  @Override
  public void call(Object it) {
    presenter.setExpressNo((String) it);
  }
}
