/*
 * Rx callback that passes each emitted value to QuantityClickListener.onDialogAction together with
 * the AlertDialog captured when the instance was built.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action1;

public final class CartDialogAction implements Action1 {
	private final AlertDialog dialog;

	private CartDialogAction(AlertDialog alertDialog) {
		this.dialog = alertDialog;
	}

	private static Action1 createInstance(AlertDialog alertDialog) {
		return new CartDialogAction(alertDialog);
	}

	public static Action1 create(AlertDialog alertDialog) {
		return new CartDialogAction(alertDialog);
	}

	@Override
	public void call(Object obj) {
		// The value goes through uncast, so whatever type the source emits reaches onDialogAction.
		NewCartAdapter.QuantityClickListener.onDialogAction(this.dialog, obj);
	}
}
