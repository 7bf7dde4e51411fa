/*
 * Argument-free Rx action that calls the static NewCartAdapter.callIncrementAreaCount with the
 * adapter and ProductInfo captured at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartProductDeleteAction implements Action0 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;

	private CartProductDeleteAction(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
	}

	private static Action0 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductDeleteAction(newCartAdapter, productInfo);
	}

	/**
	 * Each create call returns a new action bound to one product.
	 */
	public static Action0 create(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductDeleteAction(newCartAdapter, productInfo);
	}

	@Override
	public void call() {
		// Runs callIncrementAreaCount on every call, while CartProductRemoveAction is the variant
		// that calls callDecrementAreaCount.
		NewCartAdapter.callIncrementAreaCount(this.adapter, this.info);
	}
}
