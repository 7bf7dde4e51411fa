/*
 * Binds a CartActionHandler and a cart row holder into an RxJava Action1 that forwards each
 * emitted value, uncast, to CartViewHolder.handleAddClick.
 */
package unnamed;

import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class CartObjectCallback implements Action1 {
    private final CartActionHandler handler;
    private final CartViewHolder holder;
    private CartObjectCallback(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        this.handler = cartActionHandler;
        this.holder = cartViewHolder;
    }
    /**
     * The handler comes before the holder here and in the forwarded call.
     */
    public static Action1 create(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        return new CartObjectCallback(cartActionHandler, cartViewHolder);
    }
    private static Action1 createCopy(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        return new CartObjectCallback(cartActionHandler, cartViewHolder);
    }
    @Override
    public void call(Object value) {
        // No cast is applied, so a value of any type or null reaches handleAddClick, which decides
        // what the value means.
        CartViewHolder.handleAddClick(handler, holder, value);
    }
}
