/*
 * Casts each emission to String and passes it to setSubsidiaryBankName, which writes it onto the
 * loaded detail's bankcard and ignores it while no detail has loaded.
 */
package unnamed;

import rx.functions.Action1;

final class SubsidiaryBankNameAction implements Action1 {
    private final RefundApplyPresenter presenter;

    private SubsidiaryBankNameAction(RefundApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 of(RefundApplyPresenter presenter) {
        return new SubsidiaryBankNameAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.setSubsidiaryBankName((String)o);
    }
}
