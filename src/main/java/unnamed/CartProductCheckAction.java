/*
 * Argument-free Rx action that calls the static NewCartAdapter.callDecrementCount with the adapter
 * and ProductInfo set at creation, so each run targets that one product.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartProductCheckAction implements Action0 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;

	private CartProductCheckAction(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
	}

	private static Action0 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductCheckAction(newCartAdapter, productInfo);
	}

	public static Action0 create(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductCheckAction(newCartAdapter, productInfo);
	}

	@Override
	public void call() {
		// Calls callDecrementCount, while CartProductAction has the same shape but calls
		// callIncrementCount.
		NewCartAdapter.callDecrementCount(this.adapter, this.info);
	}
}
