package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The cart bean read by loadCount (the plus button): its count goes up by one.
 */
final class CartLoadAndCountSuccess implements Action1 {
    private final CartOperationBase base;
    private final Action1 action;

    private CartLoadAndCountSuccess(CartOperationBase base, Action1 action) {
        this.base = base;
        this.action = action;
    }

    public static Action1 create(CartOperationBase base, Action1 action) {
        return new CartLoadAndCountSuccess(base, action);
    }

    @Override
    public void call(Object o) {
        base.increaseCount(action, (OrderCartBean) o);
    }
}
