/*
 * Argument-free Rx action that calls the static NewCartAdapter.callRemoveAreaItem with the
 * adapter, ProductInfo and CartHeaderInfo captured at creation. Because call takes no input, what
 * it acts on is set when the instance is built.
 */
package unnamed;

import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartHeaderProductAction implements Action0 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;
	private final CartHeaderInfo info2;

	private CartHeaderProductAction(NewCartAdapter newCartAdapter, ProductInfo productInfo, CartHeaderInfo cartHeaderInfo) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
		this.info2 = cartHeaderInfo;
	}

	private static Action0 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo, CartHeaderInfo cartHeaderInfo) {
		return new CartHeaderProductAction(newCartAdapter, productInfo, cartHeaderInfo);
	}

	/**
	 * Each call makes a new action, so build it with the ProductInfo and header that
	 * callRemoveAreaItem should receive.
	 */
	public static Action0 create(NewCartAdapter newCartAdapter, ProductInfo productInfo, CartHeaderInfo cartHeaderInfo) {
		return new CartHeaderProductAction(newCartAdapter, productInfo, cartHeaderInfo);
	}

	@Override
	public void call() {
		NewCartAdapter.callRemoveAreaItem(this.adapter, this.info, this.info2);
	}
}
