/*
 * Rx callback that forwards each emitted value to the static NewCartAdapter.onGroupProductAction.
 * Six objects captured at creation go with it: the adapter, a ProductInfo, a group header holder,
 * a cart row holder, a CartHeaderInfo and a ProductItems.ProductItem. The captured fields are
 * final, so every call works on the same holders and data the instance was built with.
 */
package unnamed;

import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;
import com.b2c1919.app.ui.holder.CartGroupHeaderHolder;
import com.b2c1919.app.ui.holder.CartViewHolder;

import rx.functions.Action1;

public final class CartGroupAction implements Action1 {
	private final NewCartAdapter adapter;
	private final ProductInfo info;
	private final CartGroupHeaderHolder holder;
	private final CartViewHolder holder2;
	private final CartHeaderInfo info2;
	/**
	 * Stored ProductItems.ProductItem, passed as the sixth argument of onGroupProductAction.
	 */
	private final ProductItems.ProductItem callback;

	/**
	 * Parameters are stored in order, and call passes them to onGroupProductAction in that same
	 * order with the emitted value appended last.
	 */
	private CartGroupAction(NewCartAdapter newCartAdapter, ProductInfo productInfo, CartGroupHeaderHolder cartGroupHeaderHolder,
							CartViewHolder cartViewHolder, CartHeaderInfo cartHeaderInfo, ProductItems.ProductItem productItem) {
		this.adapter = newCartAdapter;
		this.info = productInfo;
		this.holder = cartGroupHeaderHolder;
		this.holder2 = cartViewHolder;
		this.info2 = cartHeaderInfo;
		this.callback = productItem;
	}

	private static Action1 createInstance(NewCartAdapter newCartAdapter, ProductInfo productInfo, CartGroupHeaderHolder cartGroupHeaderHolder,
										  CartViewHolder cartViewHolder, CartHeaderInfo cartHeaderInfo, ProductItems.ProductItem productItem) {
		return new CartGroupAction(newCartAdapter, productInfo, cartGroupHeaderHolder, cartViewHolder, cartHeaderInfo, productItem);
	}

	public static Action1 create(NewCartAdapter newCartAdapter, ProductInfo productInfo, CartGroupHeaderHolder cartGroupHeaderHolder,
								 CartViewHolder cartViewHolder, CartHeaderInfo cartHeaderInfo, ProductItems.ProductItem productItem) {
		return new CartGroupAction(newCartAdapter, productInfo, cartGroupHeaderHolder, cartViewHolder, cartHeaderInfo, productItem);
	}

	@Override
	public void call(Object obj) {
		NewCartAdapter.onGroupProductAction(this.adapter, this.info, this.holder, this.holder2, this.info2, this.callback, obj);
	}
}
