/*
 * Success callback for setAction's setCart request in CartItem. It holds the item and the caller's
 * Action0, and on success calls incrementCount, which adds one locally without reading the
 * returned bean.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;

import rx.functions.Action0;
import rx.functions.Action1;

final class IncrementCallback implements Action1 {
    private final CartPresenter.CartItem item;
    private final Action0 action;

    private IncrementCallback(CartPresenter.CartItem item, Action0 action) {
        this.item = item;
        this.action = action;
    }

    public static Action1 create(CartPresenter.CartItem item, Action0 action) {
        return new IncrementCallback(item, action);
    }

    @Override
    public void call(Object o) {
        item.incrementCount(action, (OrderCartBean) o);
    }
}
