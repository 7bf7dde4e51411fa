/*
 * Forwards each emitted value, cast to String, to the captured presenter's setCardNumber, which
 * ignores it until a refund detail has loaded.
 */
package unnamed;

import rx.functions.Action1;

final class CardNumberAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private CardNumberAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new CardNumberAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setCardNumber((String)o);
    }
}
