/*
 * Rx callback that casts each emitted value to a raw List and hands it to showRecommendedItems on
 * the captured fragment.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import java.util.List;

import rx.functions.Action1;

public final class CartListAction implements Action1 {
	private final NewCartFragment fragment;

	private CartListAction(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action1 createInstance(NewCartFragment newCartFragment) {
		return new CartListAction(newCartFragment);
	}

	public static Action1 create(NewCartFragment newCartFragment) {
		return new CartListAction(newCartFragment);
	}

	@Override
	public void call(Object obj) {
		// A value that is not a List throws ClassCastException, and the raw cast does not check
		// element types.
		this.fragment.showRecommendedItems((List) obj);
	}
}
