/*
 * Click listener bound to one address row. It keeps the adapter and the AddressInfo given to
 * create, and on each click forwards both, with the clicked view, to
 * AddressListAdapter.dispatchSelectAddress.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.home.drink.address.AddressListAdapter;

public final class AddressItemClickListener implements View.OnClickListener {
	private final AddressListAdapter adapter;
	/**
	 * Fixed at creation, so the listener always reports this same address, whatever the row shows
	 * later.
	 */
	private final AddressInfo address;

	private AddressItemClickListener(AddressListAdapter addressListAdapter, AddressInfo addressInfo) {
		this.adapter = addressListAdapter;
		this.address = addressInfo;
	}

	public static View.OnClickListener create(AddressListAdapter addressListAdapter, AddressInfo addressInfo) {
		return new AddressItemClickListener(addressListAdapter, addressInfo);
	}

	private static View.OnClickListener newInstance(AddressListAdapter addressListAdapter, AddressInfo addressInfo) {
		return new AddressItemClickListener(addressListAdapter, addressInfo);
	}

	@Override
	public void onClick(View view) {
		AddressListAdapter.dispatchSelectAddress(this.adapter, this.address, view);
	}
}
