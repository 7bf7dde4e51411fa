/*
 * Wraps a caller's list callback for an unpaid-orders refresh request. Each emitted object is cast
 * to ResponseJson and forwarded with that callback to NotPaymentOrderPageLoader.onRefreshLoaded,
 * so a value of any other type fails the cast.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class NotPaymentPageSuccessAction implements Action1 {
    private final NotPaymentOrderPageLoader loader;
    private final Action1 action;

    private NotPaymentPageSuccessAction(NotPaymentOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(NotPaymentOrderPageLoader loader, Action1 action) {
        return new NotPaymentPageSuccessAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onRefreshLoaded(action, (ResponseJson) o);
    }
}
