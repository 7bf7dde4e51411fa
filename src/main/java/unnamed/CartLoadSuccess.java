/*
 * Binds a cart operation, a count step and a callback into one RxJava Action1, so the cart bean
 * emitted by the read can be handed on together with them to CartOperationBase.accessChangeCount.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The product's cart bean read by addCountAndNotify: its count changes by num.
 */
final class CartLoadSuccess implements Action1 {
    private final CartOperationBase base;
    private final int num;
    private final Action1 action;

    private CartLoadSuccess(CartOperationBase base, int num, Action1 action) {
        this.base = base;
        this.num = num;
        this.action = action;
    }

    public static Action1 create(CartOperationBase base, int num, Action1 action) {
        return new CartLoadSuccess(base, num, action);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for an item that is not an OrderCartBean, while a
        // null item passes through unchanged.
        CartOperationBase.accessChangeCount(base, num, action, (OrderCartBean) o);
    }
}
