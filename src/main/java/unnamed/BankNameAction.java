/*
 * Forwards each emitted value, cast to String, to the captured presenter's setBankName, which
 * ignores it until a refund detail has loaded.
 */
package unnamed;

import rx.functions.Action1;

final class BankNameAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private BankNameAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new BankNameAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setBankName((String)o);
    }
}
