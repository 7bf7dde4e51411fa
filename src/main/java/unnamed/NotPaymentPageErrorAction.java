/*
 * Wraps a caller's string error callback for an unpaid-orders refresh request. The received object
 * is cast to Throwable and passed with that callback to NotPaymentOrderPageLoader.onRefreshFailed,
 * leaving the page counter alone.
 */
package unnamed;

import rx.functions.Action1;

final class NotPaymentPageErrorAction implements Action1 {
    private final NotPaymentOrderPageLoader loader;
    private final Action1 action;

    private NotPaymentPageErrorAction(NotPaymentOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(NotPaymentOrderPageLoader loader, Action1 action) {
        return new NotPaymentPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onRefreshFailed(action, (Throwable) o);
    }
}
