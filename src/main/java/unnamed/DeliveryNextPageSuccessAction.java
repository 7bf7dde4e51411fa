/*
 * Wraps a caller's list callback for a delivery load-more request. Each emitted object is cast to
 * ResponseJson and forwarded with that callback to DeliveryOrderPageLoader.onLoadMoreLoaded, so a
 * value of any other type fails the cast.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class DeliveryNextPageSuccessAction implements Action1 {
    private final DeliveryOrderPageLoader loader;
    private final Action1 action;

    private DeliveryNextPageSuccessAction(DeliveryOrderPageLoader loader, Action1 action) {
        this.loader = loader;
        this.action = action;
    }

    public static Action1 create(DeliveryOrderPageLoader loader, Action1 action) {
        return new DeliveryNextPageSuccessAction(loader, action);
    }

    @Override
    public void call(Object o) {
        loader.onLoadMoreLoaded(action, (ResponseJson) o);
    }
}
