/*
 * Binds a ProductDrinkViewHolder, rather than a fragment, into an Action1. The Action1 casts each
 * emitted value to Long and passes it with the holder to DetailDrinkFragment.bindDrinkPrice.
 * Another boxed type, such as Integer, throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.ui.product.DetailDrinkFragment;
import com.b2c1919.app.ui.product.ProductDrinkViewHolder;

import rx.functions.Action1;

public final class DetailDrinkLongAction implements Action1 {
    private final ProductDrinkViewHolder holder;

    private DetailDrinkLongAction(ProductDrinkViewHolder holder) {
        this.holder = holder;
    }

    public static Action1 create(ProductDrinkViewHolder holder) {
        return new DetailDrinkLongAction(holder);
    }

    @Override
    public void call(Object o) {
        DetailDrinkFragment.bindDrinkPrice(this.holder, (Long)o);
    }
}
