/*
 * Argument-free Rx action that calls the static NewCartAdapter.callDecrementAreaCount with the
 * adapter and ProductInfo captured at creation, so each run acts on that product.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartProductRemoveAction implements Action0 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;

	private CartProductRemoveAction(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
	}

	private static Action0 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductRemoveAction(newCartAdapter, productInfo);
	}

	public static Action0 create(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductRemoveAction(newCartAdapter, productInfo);
	}

	@Override
	public void call() {
		// CartProductDeleteAction runs callIncrementAreaCount with the same two arguments.
		NewCartAdapter.callDecrementAreaCount(this.adapter, this.info);
	}
}
