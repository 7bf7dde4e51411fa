/*
 * Rx callback that casts each emitted value to a raw List and passes it to showCartHeaders on the
 * captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import java.util.List;

import rx.functions.Action1;

public final class CartListUpdateAction implements Action1 {
	private final NewCartFragment fragment;

	private CartListUpdateAction(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action1 createInstance(NewCartFragment newCartFragment) {
		return new CartListUpdateAction(newCartFragment);
	}

	public static Action1 create(NewCartFragment newCartFragment) {
		return new CartListUpdateAction(newCartFragment);
	}

	@Override
	public void call(Object obj) {
		// Only the List type is checked at the cast, not the element types.
		this.fragment.showCartHeaders((List) obj);
	}
}
