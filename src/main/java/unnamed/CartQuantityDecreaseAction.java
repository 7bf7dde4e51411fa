/*
 * Argument-free Rx action that calls the static QuantityClickListener.onQuantityDecrease with a
 * QuantityClickListener and an int, both set at creation.
 */
package unnamed;

import com.b2c1919.app.ui.cart.NewCartAdapter;

import rx.functions.Action0;

public final class CartQuantityDecreaseAction implements Action0 {
	private final NewCartAdapter.QuantityClickListener adapterCallback;
	/**
	 * Copied at creation, so later changes to the caller's count do not reach this action.
	 */
	private final int quantity;

	private CartQuantityDecreaseAction(NewCartAdapter.QuantityClickListener quantityClickListener, int quantity) {
		this.adapterCallback = quantityClickListener;
		this.quantity = quantity;
	}

	private static Action0 createInstance(NewCartAdapter.QuantityClickListener quantityClickListener, int quantity) {
		return new CartQuantityDecreaseAction(quantityClickListener, quantity);
	}

	public static Action0 create(NewCartAdapter.QuantityClickListener quantityClickListener, int quantity) {
		return new CartQuantityDecreaseAction(quantityClickListener, quantity);
	}

	@Override
	public void call() {
		// The stored quantity is sent as is, with no range check made here.
		NewCartAdapter.QuantityClickListener.onQuantityDecrease(this.adapterCallback, this.quantity);
	}
}
