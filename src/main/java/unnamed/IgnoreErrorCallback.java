/*
 * Shared error callback: each emission is cast to Throwable and handed to
 * ProductPromotionPresenter.ignoreError, which does nothing with it.
 */
package unnamed;

import rx.functions.Action1;

final class IgnoreErrorCallback implements Action1 {
    private static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();
    private IgnoreErrorCallback() {}
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ProductPromotionPresenter.ignoreError((Throwable) object);
    }
}
