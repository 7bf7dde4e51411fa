/*
 * Rx callback that casts each emitted value to String and passes it to onEmptyCartMessage on the
 * captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action1;

public final class CartStringAction implements Action1 {
	private final NewCartFragment fragment;

	private CartStringAction(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action1 createInstance(NewCartFragment newCartFragment) {
		return new CartStringAction(newCartFragment);
	}

	public static Action1 create(NewCartFragment newCartFragment) {
		return new CartStringAction(newCartFragment);
	}

	@Override
	public void call(Object obj) {
		// A value that is not a String throws ClassCastException, while null passes through.
		this.fragment.onEmptyCartMessage((String) obj);
	}
}
