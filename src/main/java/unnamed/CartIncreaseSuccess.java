package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The stored reply to increaseCount's new count: posted, the total read again, and the count given to action.
 */
final class CartIncreaseSuccess implements Action1 {
    private final CartOperationBase base;
    private final OrderCartBean bean;
    private final Action1 action;

    private CartIncreaseSuccess(CartOperationBase base, OrderCartBean bean, Action1 action) {
        this.base = base;
        this.bean = bean;
        this.action = action;
    }

    public static Action1 create(CartOperationBase base, OrderCartBean bean, Action1 action) {
        return new CartIncreaseSuccess(base, bean, action);
    }

    @Override
    public void call(Object o) {
        base.onCartChanged(bean, action, (OrderCartBean) o);
    }
}
