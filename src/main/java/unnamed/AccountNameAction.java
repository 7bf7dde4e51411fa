/*
 * Forwards each emitted value, cast to String, to the captured presenter's setAccountName, which
 * ignores it until a refund detail has loaded.
 */
package unnamed;

import rx.functions.Action1;

final class AccountNameAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private AccountNameAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new AccountNameAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setAccountName((String)o);
    }
}
