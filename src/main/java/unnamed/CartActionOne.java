/*
 * Packages a cart row holder and its CartActionHandler as an RxJava Action0. When run, the action
 * calls CartViewHolder.bindCountState with the pair.
 */
package unnamed;

import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action0;

public final class CartActionOne implements Action0 {
    private final CartViewHolder holder;
    private final CartActionHandler handler;
    private CartActionOne(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        this.holder = cartViewHolder;
        this.handler = cartActionHandler;
    }
    /**
     * The constructor is private, so this factory is the way other classes obtain an instance, and
     * each call yields a new one.
     */
    public static Action0 create(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        return new CartActionOne(cartViewHolder, cartActionHandler);
    }
    private static Action0 createCopy(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        return new CartActionOne(cartViewHolder, cartActionHandler);
    }
    @Override
    public void call() {
        // No emitted value reaches this action, so the holder and handler fields are its only
        // inputs.
        CartViewHolder.bindCountState(holder, handler);
    }
}
