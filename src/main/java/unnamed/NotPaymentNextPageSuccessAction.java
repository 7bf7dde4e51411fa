/*
 * Wraps a caller's list callback for an unpaid-orders load-more request. Each emitted object is
 * cast to ResponseJson and forwarded with that callback to
 * NotPaymentOrderPageLoader.onLoadMoreLoaded, so a value of any other type fails the cast.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class NotPaymentNextPageSuccessAction implements Action1 {
    private final NotPaymentOrderPageLoader loader;
    private final Action1 action;

    private NotPaymentNextPageSuccessAction(NotPaymentOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(NotPaymentOrderPageLoader loader, Action1 action) {
        return new NotPaymentNextPageSuccessAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onLoadMoreLoaded(action, (ResponseJson) o);
    }
}
