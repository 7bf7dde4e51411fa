package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreRemovedCountError).
 */
final class IgnoreRemovedCountErrorAction implements Action1 {
    private static final IgnoreRemovedCountErrorAction INSTANCE = new IgnoreRemovedCountErrorAction();

    private IgnoreRemovedCountErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreRemovedCountError((Throwable) o);
    }
}
