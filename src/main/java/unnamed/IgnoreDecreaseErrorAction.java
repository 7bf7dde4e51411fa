package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreDecreaseError).
 */
final class IgnoreDecreaseErrorAction implements Action1 {
    private static final IgnoreDecreaseErrorAction INSTANCE = new IgnoreDecreaseErrorAction();

    private IgnoreDecreaseErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreDecreaseError((Throwable) o);
    }
}
