/*
 * Rx callback for a quantity dialog that hands each emitted value to the static
 * QuantityClickListener.onNumberConfirm. Three objects captured at creation go with it: the
 * QuantityClickListener, the NumberViewUseDialog and the AlertDialog.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import com.b2c1919.app.ui.cart.NewCartAdapter;
import com.b2c1919.app.widget.NumberViewUseDialog;

import rx.functions.Action1;

public final class CartDialogNumberAction implements Action1 {
	private final NewCartAdapter.QuantityClickListener adapterCallback;
	/**
	 * Filled from the constructor's second argument, and passed to onNumberConfirm in that same
	 * position.
	 */
	private final NumberViewUseDialog dialog;
	private final AlertDialog confirmDialog;

	private CartDialogNumberAction(NewCartAdapter.QuantityClickListener quantityClickListener, NumberViewUseDialog selectionIndexAction, AlertDialog alertDialog) {
		this.adapterCallback = quantityClickListener;
		this.dialog = selectionIndexAction;
		this.confirmDialog = alertDialog;
	}

	private static Action1 createInstance(NewCartAdapter.QuantityClickListener quantityClickListener, NumberViewUseDialog selectionIndexAction, AlertDialog alertDialog) {
		return new CartDialogNumberAction(quantityClickListener, selectionIndexAction, alertDialog);
	}

	public static Action1 create(NewCartAdapter.QuantityClickListener quantityClickListener, NumberViewUseDialog selectionIndexAction, AlertDialog alertDialog) {
		return new CartDialogNumberAction(quantityClickListener, selectionIndexAction, alertDialog);
	}

	@Override
	public void call(Object obj) {
		// The emitted value is passed last and uncast, after the three captured objects.
		NewCartAdapter.QuantityClickListener.onNumberConfirm(this.adapterCallback, this.dialog, this.confirmDialog, obj);
	}
}
