/*
 * Dialog button listener that keeps the presenter, an address and the adapter. On a button press
 * it passes them, with the dialog and the button code, to the static
 * ShippingAddressViewHolder.onDeleteConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;
import com.b2c1919.app.ui.user.address.AddressListAdapter;

public final class ShippingAddressDialogClickListener implements DialogInterface.OnClickListener {
    private final AddressPresenter presenter;
    private final AddressInfo address;
    private final AddressListAdapter adapter;

    private ShippingAddressDialogClickListener(AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        this.presenter = presenter;
        this.address = address;
        this.adapter = adapter;
    }

    /**
     * Needs a fresh instance per address, since the address is fixed at creation; the shared OK
     * listener in this package carries no address.
     */
    public static DialogInterface.OnClickListener create(AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        return new ShippingAddressDialogClickListener(presenter, address, adapter);
    }

    private static DialogInterface.OnClickListener newInstance(AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        return new ShippingAddressDialogClickListener(presenter, address, adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is passed through unchanged, so a press on any button this listener is attached to
        // reaches onDeleteConfirmed.
        ShippingAddressViewHolder.onDeleteConfirmed(this.presenter, this.address, this.adapter, dialog, which);
    }
}
