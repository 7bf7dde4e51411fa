/*
 * Turns DrinkShopAdapter.forwardTryAddCartItem into an RxJava Action1. create captures the
 * adapter, product and holder, and each call forwards them together with the emitted value. It
 * matches DrinkShopAdapterItemAction in shape and argument order and differs only in the static
 * method it reaches.
 */
package unnamed;

import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.ui.drink.cart.DrinkShopAdapter;
import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class DrinkShopAdapterItemAltAction implements Action1 {

    private final DrinkShopAdapter drinkShopAdapter;
    private final DrinkProductInfo drinkProductInfo;
    private final CartViewHolder cartViewHolder;

    private DrinkShopAdapterItemAltAction(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        this.drinkShopAdapter = drinkShopAdapter;
        this.drinkProductInfo = drinkProductInfo;
        this.cartViewHolder = cartViewHolder;
    }

    public static Action1 create(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        return new DrinkShopAdapterItemAltAction(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }

    private static Action1 newInstance(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        return new DrinkShopAdapterItemAltAction(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }

    @Override
    public void call(Object obj) {
        // The emission arrives last and uncast, so any type check on it happens inside
        // forwardTryAddCartItem, not here.
        DrinkShopAdapter.forwardTryAddCartItem(this.drinkShopAdapter, this.drinkProductInfo, this.cartViewHolder, obj);
    }
}
