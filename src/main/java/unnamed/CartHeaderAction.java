/*
 * Rx callback that passes each emitted value to the static NewCartAdapter.onHeaderAction with the
 * adapter and CartHeaderInfo captured at creation, so one instance serves a single header.
 */
package unnamed;

import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action1;

public final class CartHeaderAction implements Action1 {
	private final NewCartAdapter adapter;
	private final CartHeaderInfo info;

	private CartHeaderAction(NewCartAdapter newCartAdapter, CartHeaderInfo cartHeaderInfo) {
		this.adapter = newCartAdapter;
		this.info = cartHeaderInfo;
	}

	private static Action1 createInstance(NewCartAdapter newCartAdapter, CartHeaderInfo cartHeaderInfo) {
		return new CartHeaderAction(newCartAdapter, cartHeaderInfo);
	}

	public static Action1 create(NewCartAdapter newCartAdapter, CartHeaderInfo cartHeaderInfo) {
		return new CartHeaderAction(newCartAdapter, cartHeaderInfo);
	}

	@Override
	public void call(Object obj) {
		// The emitted value is forwarded uncast as the last argument.
		NewCartAdapter.onHeaderAction(this.adapter, this.info, obj);
	}
}
