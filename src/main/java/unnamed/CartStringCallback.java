/*
 * Passes each string emitted to this RxJava Action1 to CartViewHolder.bindTextCount, together with
 * the handler and holder captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class CartStringCallback implements Action1 {
    private final CartActionHandler handler;
    private final CartViewHolder holder;
    private CartStringCallback(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        this.handler = cartActionHandler;
        this.holder = cartViewHolder;
    }
    /**
     * Each call returns a new callback holding the given handler and holder.
     */
    public static Action1 create(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        return new CartStringCallback(cartActionHandler, cartViewHolder);
    }
    private static Action1 createCopy(CartActionHandler cartActionHandler, CartViewHolder cartViewHolder) {
        return new CartStringCallback(cartActionHandler, cartViewHolder);
    }
    @Override
    public void call(Object value) {
        // The cast to String throws ClassCastException for a non-string emission. A null passes
        // through to bindTextCount.
        CartViewHolder.bindTextCount(handler, holder, (String) value);
    }
}
