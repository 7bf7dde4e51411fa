package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreItemCountError).
 */
final class IgnoreItemCountErrorAction implements Action1 {
    private static final IgnoreItemCountErrorAction INSTANCE = new IgnoreItemCountErrorAction();

    private IgnoreItemCountErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreItemCountError((Throwable) o);
    }
}
