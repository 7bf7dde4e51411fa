/*
 * Rx callback that casts each emitted value to List and passes it to updateRecommendedItems on the
 * captured fragment. It differs from CartListAction only in the fragment method it calls.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import java.util.List;

import rx.functions.Action1;

public final class CartListLoadAction implements Action1 {
	private final NewCartFragment fragment;

	private CartListLoadAction(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action1 createInstance(NewCartFragment newCartFragment) {
		return new CartListLoadAction(newCartFragment);
	}

	public static Action1 create(NewCartFragment newCartFragment) {
		return new CartListLoadAction(newCartFragment);
	}

	@Override
	public void call(Object obj) {
		this.fragment.updateRecommendedItems((List) obj);
	}
}
