/*
 * Wraps a cart row holder and a CartActionHandler into an RxJava Action0. Running the action later
 * calls CartViewHolder.updateCountOnLimit with both captured objects.
 */
package unnamed;

import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action0;

public final class CartActionFour implements Action0 {
    private final CartViewHolder holder;
    private final CartActionHandler handler;
    private CartActionFour(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        this.holder = cartViewHolder;
        this.handler = cartActionHandler;
    }
    /**
     * Each call allocates a fresh action, so each subscription gets its own holder and handler
     * pair.
     */
    public static Action0 create(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        return new CartActionFour(cartViewHolder, cartActionHandler);
    }
    private static Action0 createCopy(CartViewHolder cartViewHolder, CartActionHandler cartActionHandler) {
        return new CartActionFour(cartViewHolder, cartActionHandler);
    }
    @Override
    public void call() {
        // Action0 takes no argument, so everything the static method needs must already sit in the
        // two fields set by create.
        CartViewHolder.updateCountOnLimit(holder, handler);
    }
}
