/*
 * Feeds each emitted value, cast to String, into BankcardPresenter.setCardNumber, which stores it
 * and recomputes the submittable flag.
 */
package unnamed;

import rx.functions.Action1;

final class CardNumberAction2 implements Action1 {
  private final BankcardPresenter presenter;

  private CardNumberAction2(BankcardPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(BankcardPresenter presenter) {
    return new CardNumberAction2(presenter);
  }

  @Override
  public void call(java.lang.Object o) {
    this.presenter.setCardNumber((String)o);
  }
}
