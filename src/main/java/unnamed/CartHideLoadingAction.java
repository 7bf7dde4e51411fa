/*
 * Adapts NewCartFragment.showDeleteDialog to the Rx Action0 interface so it can be passed wherever
 * an argument-free action is expected.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartFragment;

import rx.functions.Action0;

/**
 * Invoked without arguments. Forwards to showDeleteDialog on the fragment captured at creation.
 */
public final class CartHideLoadingAction implements Action0 {
	private final NewCartFragment fragment;

	private CartHideLoadingAction(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static Action0 createInstance(NewCartFragment newCartFragment) {
		return new CartHideLoadingAction(newCartFragment);
	}

	/**
	 * Builds a new action per call, each tied to the given fragment.
	 */
	public static Action0 create(NewCartFragment newCartFragment) {
		return new CartHideLoadingAction(newCartFragment);
	}

	@Override
	public void call() {
		this.fragment.showDeleteDialog();
	}
}
