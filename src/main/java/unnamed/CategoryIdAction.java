/*
 * Bridges an Rx stream of category ids into DepotProductSearchPresenter.
 */
package unnamed;

import rx.functions.Action1;

final class CategoryIdAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private CategoryIdAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new CategoryIdAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new CategoryIdAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // Each emitted Long becomes depotSearchParams.categoryId, and the next refresh or
        // next-page load sends it. A null value is stored as null.
        presenter.setCategoryId((Long)arg);
    }
}
