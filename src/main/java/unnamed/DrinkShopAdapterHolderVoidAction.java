/*
 * Wraps a DrinkShopAdapter, a CartViewHolder and a DrinkProductInfo into an RxJava Action0, so a
 * callback with no argument can reach the adapter's static forwardAnimateCartCount. The create
 * factory builds the object and the three final fields hold the references. Each run of call hands
 * them on unchanged.
 */
package unnamed;

import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.ui.drink.cart.DrinkShopAdapter;
import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action0;

public final class DrinkShopAdapterHolderVoidAction implements Action0 {

    private final DrinkShopAdapter drinkShopAdapter;
    private final CartViewHolder cartViewHolder;
    private final DrinkProductInfo drinkProductInfo;

    private DrinkShopAdapterHolderVoidAction(DrinkShopAdapter drinkShopAdapter, CartViewHolder cartViewHolder, DrinkProductInfo drinkProductInfo) {
        this.drinkShopAdapter = drinkShopAdapter;
        this.cartViewHolder = cartViewHolder;
        this.drinkProductInfo = drinkProductInfo;
    }

    /**
     * Unlike the other adapter actions, this factory takes the holder before the product, and call
     * keeps that same order when it forwards them.
     */
    public static Action0 create(DrinkShopAdapter drinkShopAdapter, CartViewHolder cartViewHolder, DrinkProductInfo drinkProductInfo) {
        return new DrinkShopAdapterHolderVoidAction(drinkShopAdapter, cartViewHolder, drinkProductInfo);
    }

    private static Action0 newInstance(DrinkShopAdapter drinkShopAdapter, CartViewHolder cartViewHolder, DrinkProductInfo drinkProductInfo) {
        return new DrinkShopAdapterHolderVoidAction(drinkShopAdapter, cartViewHolder, drinkProductInfo);
    }

    @Override
    public void call() {
        DrinkShopAdapter.forwardAnimateCartCount(drinkShopAdapter, cartViewHolder, drinkProductInfo);
    }
}
