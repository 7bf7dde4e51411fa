/*
 * Binds an adapter, product and holder into an RxJava Action0 whose call runs
 * DrinkShopAdapter.forwardRefreshCartItem with them. Because Action0 takes no argument, everything
 * the static method needs must be captured through create beforehand, and nothing else is read at
 * call time.
 */
package unnamed;

import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.ui.drink.cart.DrinkShopAdapter;
import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action0;

public final class DrinkShopAdapterItemVoidAction implements Action0 {

    private final DrinkShopAdapter drinkShopAdapter;
    private final DrinkProductInfo drinkProductInfo;
    private final CartViewHolder cartViewHolder;

    private DrinkShopAdapterItemVoidAction(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        this.drinkShopAdapter = drinkShopAdapter;
        this.drinkProductInfo = drinkProductInfo;
        this.cartViewHolder = cartViewHolder;
    }

    /**
     * Arguments run adapter, product, holder, matching the order passed to forwardRefreshCartItem;
     * DrinkShopAdapterHolderVoidAction takes holder and product the other way round.
     */
    public static Action0 create(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        return new DrinkShopAdapterItemVoidAction(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }

    private static Action0 newInstance(DrinkShopAdapter drinkShopAdapter, DrinkProductInfo drinkProductInfo, CartViewHolder cartViewHolder) {
        return new DrinkShopAdapterItemVoidAction(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }

    @Override
    public void call() {
        DrinkShopAdapter.forwardRefreshCartItem(drinkShopAdapter, drinkProductInfo, cartViewHolder);
    }
}
