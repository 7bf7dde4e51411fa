package unnamed;

import rx.functions.Action1;

/**
 * Shared stateless instance; save failures go to callNoopThrowable, which discards them.
 */
final class SaveErrorCallback implements Action1 {
    private static final SaveErrorCallback instance = new SaveErrorCallback();

    private SaveErrorCallback() { }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.callNoopThrowable((Throwable) value); }
}
