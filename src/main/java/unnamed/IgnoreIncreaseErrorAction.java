package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreIncreaseError).
 */
final class IgnoreIncreaseErrorAction implements Action1 {
    private static final IgnoreIncreaseErrorAction INSTANCE = new IgnoreIncreaseErrorAction();

    private IgnoreIncreaseErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreIncreaseError((Throwable) o);
    }
}
