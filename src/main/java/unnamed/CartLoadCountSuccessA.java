/*
 * Passes the stored action and the emitted cart bean to CartOperationBase.accessEmitCount. The
 * value is cast to OrderCartBean, and each create wraps a new action.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action1;

/**
 * The cart bean read by fetchCountSafe: action gets its count.
 */
final class CartLoadCountSuccessA implements Action1 {
    private final Action1 action;

    private CartLoadCountSuccessA(Action1 action) {
        this.action = action;
    }

    public static Action1 create(Action1 action) {
        return new CartLoadCountSuccessA(action);
    }

    @Override
    public void call(Object o) {
        CartOperationBase.accessEmitCount(action, (OrderCartBean) o);
    }
}
