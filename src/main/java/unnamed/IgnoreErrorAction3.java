/*
 * Stateless error callback kept as one shared instance.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreErrorAction3 implements Action1 {
    private static final IgnoreErrorAction3 INSTANCE = new IgnoreErrorAction3();

    private IgnoreErrorAction3() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        // It casts the argument to Throwable and passes it to CategoriesLoader.ignoreError, which
        // discards it.
        CategoriesLoader.ignoreError((Throwable)arg);
    }
}
