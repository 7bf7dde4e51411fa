/*
 * Casts each emitted value to String and passes it to the captured presenter's setReason; the
 * presenter keeps only the latest reason.
 */
package unnamed;

import rx.functions.Action1;

final class ReasonAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private ReasonAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new ReasonAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setReason((String)o);
    }
}
