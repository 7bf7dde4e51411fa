/*
 * Rx callback that forwards each emitted value to the static EmptyCartAdapter.onProductItemClick,
 * together with the adapter, an int and a BaseViewHolder captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.cart.EmptyCartAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;

import rx.functions.Action1;

public final class EmptyCartItemAction implements Action1 {
	private final EmptyCartAdapter adapter;
	/**
	 * Set from the constructor's int argument, named quantity there and i in create, and passed to
	 * onProductItemClick as its second argument.
	 */
	private final int position;
	private final BaseViewHolder holder;

	private EmptyCartItemAction(EmptyCartAdapter emptyCartAdapter, int quantity, BaseViewHolder baseViewHolder) {
		this.adapter = emptyCartAdapter;
		this.position = quantity;
		this.holder = baseViewHolder;
	}

	private static Action1 createInstance(EmptyCartAdapter emptyCartAdapter, int quantity, BaseViewHolder baseViewHolder) {
		return new EmptyCartItemAction(emptyCartAdapter, quantity, baseViewHolder);
	}

	public static Action1 create(EmptyCartAdapter emptyCartAdapter, int i, BaseViewHolder baseViewHolder) {
		return new EmptyCartItemAction(emptyCartAdapter, i, baseViewHolder);
	}

	@Override
	public void call(Object obj) {
		// The value is passed uncast.
		EmptyCartAdapter.onProductItemClick(this.adapter, this.position, this.holder, obj);
	}
}
