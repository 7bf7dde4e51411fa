/*
 * Wraps a caller's string error callback for a refund refresh request. The received object is cast
 * to Throwable and forwarded with that callback to RefundOrderPageLoader.onRefreshFailed.
 */
package unnamed;

import rx.functions.Action1;

final class RefundPageErrorAction implements Action1 {
    private final RefundOrderPageLoader loader;
    private final Action1 action;

    private RefundPageErrorAction(RefundOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(RefundOrderPageLoader loader, Action1 action) {
        return new RefundPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onRefreshFailed(action, (Throwable) o);
    }
}
