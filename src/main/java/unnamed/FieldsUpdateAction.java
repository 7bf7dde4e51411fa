/*
 * Rx callback that passes each emitted list of field maps to
 * DepotProductSearchPresenter.applyCartCounts.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class FieldsUpdateAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private FieldsUpdateAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new FieldsUpdateAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new FieldsUpdateAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // The list is stored in depotSearchParams.fields by reference, and it is sent with the
        // next browsing request.
        presenter.applyCartCounts((List)arg);
    }
}
