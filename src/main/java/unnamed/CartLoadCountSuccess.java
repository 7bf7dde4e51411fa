package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The cart bean read by fetchCount (the minus button): its count goes down by one.
 */
final class CartLoadCountSuccess implements Action1 {
    private final CartOperationBase base;
    private final Action1 action;

    private CartLoadCountSuccess(CartOperationBase base, Action1 action) {
        this.base = base;
        this.action = action;
    }

    public static Action1 create(CartOperationBase base, Action1 action) {
        return new CartLoadCountSuccess(base, action);
    }

    @Override
    public void call(Object o) {
        base.decreaseCount(action, (OrderCartBean) o);
    }
}
