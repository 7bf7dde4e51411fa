/*
 * Argument-free Rx action that calls the static NewCartAdapter.callIncrementCount with the adapter
 * and ProductInfo captured at creation, so every run targets the same product.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartProductAction implements Action0 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;

	private CartProductAction(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
	}

	private static Action0 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductAction(newCartAdapter, productInfo);
	}

	/**
	 * Build one action per product, since call takes no input and the product cannot be changed
	 * later.
	 */
	public static Action0 create(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductAction(newCartAdapter, productInfo);
	}

	@Override
	public void call() {
		NewCartAdapter.callIncrementCount(this.adapter, this.info);
	}
}
