/*
 * Argument-free Rx action that calls the static NewCartAdapter.callIncrementAreaCountAndAdd with
 * the adapter and ProductInfo captured at creation, and it reads nothing when it runs.
 */
package unnamed;

import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartProductCountAction implements Action0 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;

	private CartProductCountAction(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
	}

	private static Action0 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductCountAction(newCartAdapter, productInfo);
	}

	public static Action0 create(NewCartAdapter newCartAdapter, ProductInfo productInfo) {
		return new CartProductCountAction(newCartAdapter, productInfo);
	}

	@Override
	public void call() {
		// Of the sibling actions, only this one calls callIncrementAreaCountAndAdd rather than
		// callIncrementAreaCount.
		NewCartAdapter.callIncrementAreaCountAndAdd(this.adapter, this.info);
	}
}
