/*
 * Provides one shared, stateless RxJava Action1 that passes each Throwable to
 * OrderConfirmPresenter2.ignoreError.
 */
package unnamed;

import rx.functions.Action1;

final class SingletonErrorLogCallback implements Action1 {
    private static final SingletonErrorLogCallback INSTANCE = new SingletonErrorLogCallback();
    private SingletonErrorLogCallback() {
    }
    /**
     * Returns the same instance on every call, which works because the class holds no per-use
     * state.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object value) {
        OrderConfirmPresenter2.ignoreError((Throwable) value);
    }
}
