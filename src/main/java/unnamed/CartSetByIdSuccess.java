package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The stored reply to changeCountById's new count: posted, the total read again, and the count given to action.
 */
final class CartSetByIdSuccess implements Action1 {
    private final CartOperationBase base;
    private final OrderCartBean bean;
    private final Action1 action;

    private CartSetByIdSuccess(CartOperationBase base, OrderCartBean bean, Action1 action) {
        this.base = base;
        this.bean = bean;
        this.action = action;
    }

    public static Action1 create(CartOperationBase base, OrderCartBean bean, Action1 action) {
        return new CartSetByIdSuccess(base, bean, action);
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessOnCartSet(base, bean, action, (OrderCartBean) o);
    }
}
