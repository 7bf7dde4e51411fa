/*
 * Adapts DrinkShopAdapter.forwardAddCartItem to an RxJava Action1. The adapter, product and holder
 * are captured at creation, and the emitted value is added as a fourth argument on each call. The
 * references are final, so one instance always targets the same holder and product.
 */
package unnamed;

import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.ui.drink.cart.DrinkShopAdapter;
import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class DrinkShopAdapterItemAction implements Action1 {

    private final DrinkShopAdapter drinkShopAdapter;
    private final DrinkProductInfo drinkProductInfo;
    private final CartViewHolder cartViewHolder;

    private DrinkShopAdapterItemAction(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        this.drinkShopAdapter = drinkShopAdapter;
        this.drinkProductInfo = drinkProductInfo;
        this.cartViewHolder = cartViewHolder;
    }

    public static Action1 create(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        return new DrinkShopAdapterItemAction(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }

    private static Action1 newInstance(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        return new DrinkShopAdapterItemAction(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }

    @Override
    public void call(Object obj) {
        // The emitted object is passed through untyped with no cast, so a null emission reaches
        // forwardAddCartItem as null.
        DrinkShopAdapter.forwardAddCartItem(this.drinkShopAdapter, this.drinkProductInfo, this.cartViewHolder, obj);
    }
}
