/*
 * Casts each emitted value to String and stores it as the presenter's return contact through
 * setReturnContacts, overwriting any earlier value.
 */
package unnamed;

import rx.functions.Action1;

final class ReturnContactsAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private ReturnContactsAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new ReturnContactsAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setReturnContacts((String)o);
    }
}
