/*
 * View click listener that keeps one AddressListAdapter and routes each click, with the clicked
 * view, to the static AddressListAdapter.dispatchCompanyLoginClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressListAdapter;

public final class AddressListDeleteClickListener implements View.OnClickListener {
	private final AddressListAdapter adapter;

	/**
	 * The constructor is private, so other classes can obtain an instance only through create.
	 */
	private AddressListDeleteClickListener(AddressListAdapter addressListAdapter) {
		this.adapter = addressListAdapter;
	}

	public static View.OnClickListener create(AddressListAdapter addressListAdapter) {
		return new AddressListDeleteClickListener(addressListAdapter);
	}

	private static View.OnClickListener newInstance(AddressListAdapter addressListAdapter) {
		return new AddressListDeleteClickListener(addressListAdapter);
	}

	@Override
	public void onClick(View view) {
		AddressListAdapter.dispatchCompanyLoginClick(this.adapter, view);
	}
}
