/*
 * View click listener tied to a single AddressListAdapter. Each click passes the adapter and the
 * clicked view to the static AddressListAdapter.dispatchFamilyPickerClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressListAdapter;

public final class AddressListCancelClickListener implements View.OnClickListener {
    private final AddressListAdapter adapter;

    private AddressListCancelClickListener(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }

    public static View.OnClickListener create(AddressListAdapter addressListAdapter) {
        return new AddressListCancelClickListener(addressListAdapter);
    }

    private static View.OnClickListener newInstance(AddressListAdapter addressListAdapter) {
        return new AddressListCancelClickListener(addressListAdapter);
    }

    @Override
    public void onClick(View view) {
        // The adapter is passed explicitly because dispatchFamilyPickerClick is static, and the
        // final field keeps it fixed for the listener's life.
        AddressListAdapter.dispatchFamilyPickerClick(this.adapter, view);
    }
}
