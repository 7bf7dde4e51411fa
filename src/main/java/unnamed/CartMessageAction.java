/*
 * Rx callback that calls applySelectionChange on the fragment captured at creation each time the
 * source emits.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action1;

/**
 * The emitted value is passed uncast. applySelectionChange does not read it.
 */
public final class CartMessageAction implements Action1 {
	private final NewCartFragment fragment;

	private CartMessageAction(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action1 createInstance(NewCartFragment newCartFragment) {
		return new CartMessageAction(newCartFragment);
	}

	/**
	 * Returns a new action per call, each one bound to the fragment given here.
	 */
	public static Action1 create(NewCartFragment newCartFragment) {
		return new CartMessageAction(newCartFragment);
	}

	@Override
	public void call(Object obj) {
		this.fragment.applySelectionChange(obj);
	}
}
