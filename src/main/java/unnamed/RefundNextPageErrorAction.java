/*
 * Wraps a caller's string error callback for a refund load-more request. The received object is
 * cast to Throwable and passed with that callback to RefundOrderPageLoader.onLoadMoreFailed, which
 * lowers the page counter.
 */
package unnamed;

import rx.functions.Action1;

final class RefundNextPageErrorAction implements Action1 {
    private final RefundOrderPageLoader loader;
    private final Action1 action;

    private RefundNextPageErrorAction(RefundOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(RefundOrderPageLoader loader, Action1 action) {
        return new RefundNextPageErrorAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onLoadMoreFailed(action, (Throwable) o);
    }
}
