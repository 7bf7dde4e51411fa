/*
 * Runnable that calls the static EmptyCartAdapter.openCategoryTab with the ViewGroup captured at
 * creation, and it holds no adapter, only that view group.
 */
package unnamed;

import android.view.ViewGroup;

import com.b2c1919.app.ui.cart.EmptyCartAdapter;

public final class EmptyCartRunnable implements Runnable {
	private final ViewGroup group;

	private EmptyCartRunnable(ViewGroup viewGroup) {
		this.group = viewGroup;
	}

	private static Runnable createInstance(ViewGroup viewGroup) {
		return new EmptyCartRunnable(viewGroup);
	}

	/**
	 * Returns a new instance per call.
	 */
	public static Runnable create(ViewGroup viewGroup) {
		return new EmptyCartRunnable(viewGroup);
	}

	@Override
	public void run() {
		EmptyCartAdapter.openCategoryTab(this.group);
	}
}
