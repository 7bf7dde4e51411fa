/*
 * Adapts an RxJava Action1 that receives a string into a call to CartViewHolder.bindStockText. The
 * captured handler and holder are passed first and the emitted value last.
 */
package unnamed;

import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class CartErrorMessageCallback implements Action1 {
    private final CartActionHandler handler;
    private final CartViewHolder holder;
    private CartErrorMessageCallback(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        this.handler = cartActionHandler;
        this.holder = cartViewHolder;
    }
    /**
     * Parameter order is handler then holder, matching the argument order used in call.
     */
    public static Action1 create(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        return new CartErrorMessageCallback(cartActionHandler, cartViewHolder);
    }
    private static Action1 createCopy(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        return new CartErrorMessageCallback(cartActionHandler, cartViewHolder);
    }
    @Override
    public void call(Object value) {
        // The emitted value is cast to String. A null passes the cast unchanged, while any other
        // type throws ClassCastException before bindStockText runs.
        CartViewHolder.bindStockText(handler, holder, (String) value);
    }
}
