/*
 * A stateless, shared Action1 that casts each emitted value to String and passes it to the static
 * handleStringResult, with no presenter attached.
 */
package unnamed;

import rx.functions.Action1;

final class OwnerStringHandler implements Action1 {
    private static final OwnerStringHandler INSTANCE = new OwnerStringHandler();

    private OwnerStringHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        OrderSubmitPresenter.handleStringResult((String) o);
    }
}
