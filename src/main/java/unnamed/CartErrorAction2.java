/*
 * Rx error callback that casts each emitted value to Throwable and passes it to showLoadError on
 * the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action1;

public final class CartErrorAction2 implements Action1 {
	private final NewCartFragment fragment;

	private CartErrorAction2(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action1 createInstance(NewCartFragment newCartFragment) {
		return new CartErrorAction2(newCartFragment);
	}

	public static Action1 create(NewCartFragment newCartFragment) {
		return new CartErrorAction2(newCartFragment);
	}

	@Override
	public void call(Object obj) {
		// A value that is not a Throwable throws ClassCastException here, while null passes the
		// cast unchanged.
		this.fragment.showLoadError((Throwable) obj);
	}
}
