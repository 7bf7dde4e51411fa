/*
 * Wraps a caller's list callback for a refund refresh request. Each emitted object is cast to
 * ResponseJson and forwarded with that callback to RefundOrderPageLoader.onRefreshLoaded, so a
 * value of any other type fails the cast.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class RefundPageSuccessAction implements Action1 {
    private final RefundOrderPageLoader loader;
    private final Action1 action;

    private RefundPageSuccessAction(RefundOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(RefundOrderPageLoader loader, Action1 action) {
        return new RefundPageSuccessAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onRefreshLoaded(action, (ResponseJson) o);
    }
}
