/*
 * View click listener that holds one AddressListAdapter and forwards each click, with the clicked
 * view, to the adapter's static dispatchConfirmCompanyAddress.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressListAdapter;

public final class AddressListMoveClickListener implements View.OnClickListener {
    private final AddressListAdapter adapter;

    /**
     * The constructor is private, so other classes get an instance only from create, and the
     * adapter stays fixed afterwards.
     */
    private AddressListMoveClickListener(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }

    public static View.OnClickListener create(AddressListAdapter addressListAdapter) {
        return new AddressListMoveClickListener(addressListAdapter);
    }

    private static View.OnClickListener newInstance(AddressListAdapter addressListAdapter) {
        return new AddressListMoveClickListener(addressListAdapter);
    }

    @Override
    public void onClick(View view) {
        AddressListAdapter.dispatchConfirmCompanyAddress(this.adapter, view);
    }
}
