/*
 * Error handler for refund submission: casts the emitted value to Throwable and passes it to the
 * captured presenter's handleError.
 */
package unnamed;

import rx.functions.Action1;

final class RefundErrorAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private RefundErrorAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new RefundErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleError((Throwable)o);
    }
}
