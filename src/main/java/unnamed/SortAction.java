/*
 * Rx callback that passes sort strings to DepotProductSearchPresenter.
 */
package unnamed;

import rx.functions.Action1;

final class SortAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private SortAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new SortAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new SortAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // setSortOrderFromAction stores the value in depotSearchParams.sort, and the next refresh
        // or next-page load sends it.
        presenter.setSortOrderFromAction((String)arg);
    }
}
