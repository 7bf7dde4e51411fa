package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreRemoveProductError).
 */
final class IgnoreRemoveProductErrorAction implements Action1 {
    private static final IgnoreRemoveProductErrorAction INSTANCE = new IgnoreRemoveProductErrorAction();

    private IgnoreRemoveProductErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreRemoveProductError((Throwable) o);
    }
}
