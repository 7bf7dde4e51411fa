/*
 * Error handler for the refund-detail request: casts the emitted value to Throwable and passes it
 * to the captured presenter's onDetailError.
 */
package unnamed;

import rx.functions.Action1;

final class DetailErrorAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private DetailErrorAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new DetailErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onDetailError((Throwable)o);
    }
}
