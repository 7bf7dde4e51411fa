package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreClearError).
 */
final class IgnoreClearErrorAction implements Action1 {
    private static final IgnoreClearErrorAction INSTANCE = new IgnoreClearErrorAction();

    private IgnoreClearErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreClearError((Throwable) o);
    }
}
