package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreSetCountError).
 */
final class IgnoreSetCountErrorAction implements Action1 {
    private static final IgnoreSetCountErrorAction INSTANCE = new IgnoreSetCountErrorAction();

    private IgnoreSetCountErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreSetCountError((Throwable) o);
    }
}
