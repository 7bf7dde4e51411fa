/*
 * Dialog button listener that sends every click to confirmDeleteCart on the fragment captured at
 * creation, along with the dialog and the button index Android passes as which.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.cart.NewCartFragment;

public final class CartDialogClickListener implements DialogInterface.OnClickListener {
	private final NewCartFragment fragment;

	private CartDialogClickListener(NewCartFragment newCartFragment) {
		this.fragment = newCartFragment;
	}

	private static DialogInterface.OnClickListener createInstance(NewCartFragment newCartFragment) {
		return new CartDialogClickListener(newCartFragment);
	}

	/**
	 * Builds a new listener per call, and each one is bound to the fragment given here.
	 */
	public static DialogInterface.OnClickListener create(NewCartFragment newCartFragment) {
		return new CartDialogClickListener(newCartFragment);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.confirmDeleteCart(dialog, which);
	}
}
