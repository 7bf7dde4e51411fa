/*
 * Shared stateless Action1 that casts each emitted value to Throwable and forwards it to the
 * static GestureSetPresenter.onConfigLoadError.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableCallback implements Action1 {
    private static final ThrowableCallback instance = new ThrowableCallback();

    private ThrowableCallback() { }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) { GestureSetPresenter.onConfigLoadError((Throwable) value); }
}
