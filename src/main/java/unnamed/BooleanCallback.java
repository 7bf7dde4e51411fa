/*
 * Stateless singleton Action1 that casts each emitted Boolean and hands it to the static
 * GestureSetPresenter.onConfigSaved, so one shared instance serves every subscription.
 */
package unnamed;

import rx.functions.Action1;

final class BooleanCallback implements Action1 {
    private static final BooleanCallback instance = new BooleanCallback();

    private BooleanCallback() { }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) { GestureSetPresenter.onConfigSaved((Boolean) value); }
}
