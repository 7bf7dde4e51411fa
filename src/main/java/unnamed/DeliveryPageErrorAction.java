/*
 * Wraps a caller's string error callback for a delivery refresh request. The received object is
 * cast to Throwable and passed with that callback to DeliveryOrderPageLoader.onRefreshFailed,
 * which leaves the page counter unchanged.
 */
package unnamed;

import rx.functions.Action1;

final class DeliveryPageErrorAction implements Action1 {
    private final DeliveryOrderPageLoader loader;
    private final Action1 action;

    private DeliveryPageErrorAction(DeliveryOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(DeliveryOrderPageLoader loader, Action1 action) {
        return new DeliveryPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onRefreshFailed(action, (Throwable) o);
    }
}
