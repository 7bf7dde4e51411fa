/*
 * Wraps a caller's string error callback for an unpaid-orders load-more request. The received
 * object is cast to Throwable and passed with that callback to
 * NotPaymentOrderPageLoader.onLoadMoreFailed, which lowers the page counter again.
 */
package unnamed;

import rx.functions.Action1;

final class NotPaymentNextPageErrorAction implements Action1 {
    private final NotPaymentOrderPageLoader loader;
    private final Action1 action;

    private NotPaymentNextPageErrorAction(NotPaymentOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(NotPaymentOrderPageLoader loader, Action1 action) {
        return new NotPaymentNextPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onLoadMoreFailed(action, (Throwable) o);
    }
}
