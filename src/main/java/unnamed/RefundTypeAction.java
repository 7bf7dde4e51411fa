/*
 * Forwards each emitted RefundTypeEnum to the captured presenter's setRefundType, which only
 * updates the refund way sent on submission and does not re-emit the refundType subject.
 */
package unnamed;

import com.b2c1919.app.model.entity.RefundTypeEnum;

import rx.functions.Action1;

final class RefundTypeAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private RefundTypeAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new RefundTypeAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setRefundType((RefundTypeEnum)o);
    }
}
