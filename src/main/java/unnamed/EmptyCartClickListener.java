/*
 * Click listener that forwards each click to the static EmptyCartAdapter.onEmptyButtonClick,
 * together with the ViewGroup captured at creation and the clicked View.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.ui.cart.EmptyCartAdapter;

public final class EmptyCartClickListener implements View.OnClickListener {
	private final EmptyCartAdapter adapter;
	/**
	 * Supplied by the caller at creation and passed as the second argument, before the clicked
	 * View.
	 */
	private final ViewGroup group;

	private EmptyCartClickListener(EmptyCartAdapter emptyCartAdapter, ViewGroup viewGroup) {
		this.adapter = emptyCartAdapter;
		this.group = viewGroup;
	}

	private static View.OnClickListener createInstance(EmptyCartAdapter emptyCartAdapter, ViewGroup viewGroup) {
		return new EmptyCartClickListener(emptyCartAdapter, viewGroup);
	}

	public static View.OnClickListener create(EmptyCartAdapter emptyCartAdapter, ViewGroup viewGroup) {
		return new EmptyCartClickListener(emptyCartAdapter, viewGroup);
	}

	@Override
	public void onClick(View v) {
		EmptyCartAdapter.onEmptyButtonClick(this.adapter, this.group, v);
	}
}
