/*
 * Click listener for a cart product row that sends each click to the static
 * NewCartAdapter.onProductClick, together with the adapter, the CartHeaderInfo, the ProductInfo
 * and the clicked View.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

public final class CartItemClickListener3 implements View.OnClickListener {
	private final NewCartAdapter adapter;
	private final CartHeaderInfo info;
	private final ProductInfo info2;

	/**
	 * The constructor takes the header before the product, and onProductClick receives them in
	 * that same order.
	 */
	private CartItemClickListener3(NewCartAdapter newCartAdapter, CartHeaderInfo cartHeaderInfo, ProductInfo productInfo) {
		this.adapter = newCartAdapter;
		this.info = cartHeaderInfo;
		this.info2 = productInfo;
	}

	private static View.OnClickListener createInstance(NewCartAdapter newCartAdapter, CartHeaderInfo cartHeaderInfo, ProductInfo productInfo) {
		return new CartItemClickListener3(newCartAdapter, cartHeaderInfo, productInfo);
	}

	public static View.OnClickListener create(NewCartAdapter newCartAdapter, CartHeaderInfo cartHeaderInfo, ProductInfo productInfo) {
		return new CartItemClickListener3(newCartAdapter, cartHeaderInfo, productInfo);
	}

	@Override
	public void onClick(View v) {
		// The View passed on is the one Android reports as clicked.
		NewCartAdapter.onProductClick(this.adapter, this.info, this.info2, v);
	}
}
