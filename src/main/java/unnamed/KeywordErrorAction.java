/*
 * Error callback for emitString.
 */
package unnamed;

import rx.functions.Action1;

final class KeywordErrorAction implements Action1 {
    private final DepotProductSearchPresenter presenter;

    private KeywordErrorAction(DepotProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DepotProductSearchPresenter presenter) {
        return new KeywordErrorAction(presenter);
    }

    private static Action1 createInstance(DepotProductSearchPresenter presenter) {
        return new KeywordErrorAction(presenter);
    }

    @Override
    public void call(Object arg) {
        // The Throwable goes to ignoreBindError, which publishes getError of it on the error
        // subject. No page rollback is needed because a keyword refresh has already reset page to
        // 0.
        presenter.ignoreBindError((Throwable)arg);
    }
}
