package unnamed;

import rx.functions.Action1;

/**
 * One shared instance; the failure is dropped with no message (DrinkCartPresenter.ignoreSyncCountError).
 */
final class IgnoreSyncCountErrorAction implements Action1 {
    private static final IgnoreSyncCountErrorAction INSTANCE = new IgnoreSyncCountErrorAction();

    private IgnoreSyncCountErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        DrinkCartPresenter.ignoreSyncCountError((Throwable) o);
    }
}
