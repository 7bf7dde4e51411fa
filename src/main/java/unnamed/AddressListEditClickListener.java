/*
 * View click listener holding one AddressListAdapter. Every click is passed, with the clicked
 * view, to the static AddressListAdapter.dispatchSearchLoginClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressListAdapter;

public final class AddressListEditClickListener implements View.OnClickListener {
	private final AddressListAdapter adapter;

	/**
	 * The constructor is private, so other classes can obtain an instance only through create.
	 */
	private AddressListEditClickListener(AddressListAdapter addressListAdapter) {
		this.adapter = addressListAdapter;
	}

	public static View.OnClickListener create(AddressListAdapter addressListAdapter) {
		return new AddressListEditClickListener(addressListAdapter);
	}

	private static View.OnClickListener newInstance(AddressListAdapter addressListAdapter) {
		return new AddressListEditClickListener(addressListAdapter);
	}

	@Override
	public void onClick(View view) {
		AddressListAdapter.dispatchSearchLoginClick(this.adapter, view);
	}
}
