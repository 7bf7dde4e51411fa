/*
 * Captures a cart row holder and its CartActionHandler so that each value emitted to this RxJava
 * Action1 is handed to CartViewHolder.handleMinus.
 */
package unnamed;

import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class CartHolderCallback implements Action1 {
    private final CartViewHolder holder;
    private final CartActionHandler handler;
    private CartHolderCallback(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        this.holder = cartViewHolder;
        this.handler = cartActionHandler;
    }
    /**
     * The order is holder first, then handler, which is the reverse of the handler-first callbacks
     * in this package.
     */
    public static Action1 create(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        return new CartHolderCallback(cartViewHolder, cartActionHandler);
    }
    private static Action1 createCopy(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        return new CartHolderCallback(cartViewHolder, cartActionHandler);
    }
    @Override
    public void call(Object value) {
        // The value is passed as a plain Object with no cast, so this callback accepts any
        // emission type and leaves interpreting it to handleMinus.
        CartViewHolder.handleMinus(holder, handler, value);
    }
}
