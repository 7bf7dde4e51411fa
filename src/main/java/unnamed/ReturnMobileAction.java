/*
 * Casts each emitted value to String and stores it as the presenter's return mobile through
 * setReturnMobile, overwriting any earlier value.
 */
package unnamed;

import rx.functions.Action1;

final class ReturnMobileAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private ReturnMobileAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new ReturnMobileAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setReturnMobile((String)o);
    }
}
