package unnamed;

import rx.functions.Action1;

/**
 * Shared stateless instance; results go to callNoopBoolean, which ignores them.
 */
final class GestureCallback implements Action1 {
    private static final GestureCallback instance = new GestureCallback();

    private GestureCallback() { }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) { LoginConfigPresenter.callNoopBoolean((Boolean) value); }
}
