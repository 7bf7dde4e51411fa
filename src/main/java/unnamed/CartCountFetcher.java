/*
 * Requests the cart count for a logged-in user and broadcasts the result on the default EventBus
 * as a CartAddEvent.
 */
package unnamed;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.UserModel;

import de.greenrobot.event.EventBus;

public class CartCountFetcher extends BasePresenter2 {
    public CartCountFetcher(Object view) {
        super(view);
    }

    static void postCartAddEvent(Integer count) {
        // Posts -1L as the first argument and the count as the second; a null count would throw on
        // intValue.
        EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
    }

    public void refreshCartCount() {
        // Nothing is requested when the user is not logged in.
        if (UserModel.getInstance().isLogin()) {
            this.subscription.clear();
            // The count from OrderCartModel.getCartCount reaches postCartAddEvent through the
            // shared CartCountCallback.
            this.submitRequest(OrderCartModel.getCartCount(), CartCountCallback.getInstance());
        }
    }
}
