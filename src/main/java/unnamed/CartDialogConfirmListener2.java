/*
 * Stateless dialog button listener that forwards each click to the static
 * NewCartFragment.dismissDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.cart.NewCartFragment;

public final class CartDialogConfirmListener2 implements DialogInterface.OnClickListener {
	/**
	 * One shared instance is enough because the listener holds no fields, and getInstance always
	 * returns it.
	 */
	private static final CartDialogConfirmListener2 INSTANCE = new CartDialogConfirmListener2();

	private CartDialogConfirmListener2() {
	}

	public static DialogInterface.OnClickListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NewCartFragment.dismissDialog(dialog, which);
	}
}
