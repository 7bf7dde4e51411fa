/*
 * Rx callback for keyword strings.
 */
package unnamed;

import rx.functions.Action1;

final class KeywordAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private KeywordAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new KeywordAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new KeywordAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // Each value goes to setKeyword, which sets the browsing keyword in depotSearchParams. It
        // does not touch keywordSearchParams, so it affects refresh and loadNextPage only.
        presenter.setKeyword((String)arg);
    }
}
