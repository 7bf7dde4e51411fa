/*
 * Carries num, id and the action from create to CartOperationBase.changeCountById, and adds the
 * cart bean that the read emits as the last argument. The emitted Object is cast to OrderCartBean,
 * so any other type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The cart bean of id read by addCountById: its count changes by num.
 */
final class CartLoadByIdSuccess implements Action1 {
    private final CartOperationBase base;
    /**
     * The change in count to apply, fixed when the adapter is created.
     */
    private final int num;
    private final long id;
    private final Action1 action;

    private CartLoadByIdSuccess(CartOperationBase base, int num, long id, Action1 action) {
        this.base = base;
        this.num = num;
        this.id = id;
        this.action = action;
    }

    public static Action1 create(CartOperationBase base, int num, long id, Action1 action) {
        return new CartLoadByIdSuccess(base, num, id, action);
    }

    @Override
    public void call(Object o) {
        base.changeCountById(num, id, action, (OrderCartBean) o);
    }
}
