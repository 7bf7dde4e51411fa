/*
 * Rx callback that forwards each emitted value to the static NewCartAdapter.onProductUpdate. Five
 * objects captured at creation go with it: the adapter, a CartViewHolder, a CartHeaderInfo, a
 * ProductInfo and a ProductItems.ProductItem. It has the same shape as CartGroupAction, but it has
 * no group header holder and calls a different adapter method.
 */
package unnamed;

import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;
import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class CartItemUpdateAction implements Action1 {
	private final NewCartAdapter adapter;
	private final CartViewHolder holder;
	private final CartHeaderInfo info;
	private final ProductInfo info2;
	private final ProductItems.ProductItem callback;

	/**
	 * The holder comes right after the adapter and ahead of the data objects, and onProductUpdate
	 * receives exactly this order with the emitted value last.
	 */
	private CartItemUpdateAction(NewCartAdapter newCartAdapter, CartViewHolder cartViewHolder, CartHeaderInfo cartHeaderInfo,
								 ProductInfo productInfo, ProductItems.ProductItem productItem) {
		this.adapter = newCartAdapter;
		this.holder = cartViewHolder;
		this.info = cartHeaderInfo;
		this.info2 = productInfo;
		this.callback = productItem;
	}

	private static Action1 createInstance(NewCartAdapter newCartAdapter,
										  CartViewHolder cartViewHolder,
										  CartHeaderInfo cartHeaderInfo,
										  ProductInfo productInfo,
										  ProductItems.ProductItem productItem) {
		return new CartItemUpdateAction(newCartAdapter, cartViewHolder, cartHeaderInfo, productInfo, productItem);
	}

	public static Action1 create(NewCartAdapter newCartAdapter,
								 CartViewHolder cartViewHolder,
								 CartHeaderInfo cartHeaderInfo,
								 ProductInfo productInfo,
								 ProductItems.ProductItem productItem) {
		return new CartItemUpdateAction(newCartAdapter, cartViewHolder, cartHeaderInfo, productInfo, productItem);
	}

	@Override
	public void call(Object obj) {
		// The value is passed uncast.
		NewCartAdapter.onProductUpdate(this.adapter, this.holder, this.info, this.info2, this.callback, obj);
	}
}
