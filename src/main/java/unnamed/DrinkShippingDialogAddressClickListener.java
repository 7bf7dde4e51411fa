/*
 * Dialog button listener that carries everything needed to submit an address: the presenter, a
 * tag, the address, a latitude and longitude pair, and the adapter. When a dialog button is
 * pressed, it hands these plus the dialog and the pressed button code to the static
 * DrinkShippingAddressViewHolder.onSubmitClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListAdapter;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

public final class DrinkShippingDialogAddressClickListener implements DialogInterface.OnClickListener {
    private final AddressPresenter presenter;
    private final String tag;
    private final AddressInfo address;
    /**
     * The coordinates are stored as primitives, so they are copied at creation and later changes
     * to the caller's values are not seen.
     */
    private final double latitude;
    private final double longitude;
    private final AddressListAdapter adapter;

    private DrinkShippingDialogAddressClickListener(AddressPresenter presenter, String tag, AddressInfo address, double latitude, double longitude, AddressListAdapter adapter) {
        this.presenter = presenter;
        this.tag = tag;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adapter = adapter;
    }

    public static DialogInterface.OnClickListener create(AddressPresenter presenter, String tag, AddressInfo address, double latitude, double longitude, AddressListAdapter adapter) {
        return new DrinkShippingDialogAddressClickListener(presenter, tag, address, latitude, longitude, adapter);
    }

    private static DialogInterface.OnClickListener newInstance(AddressPresenter presenter, String tag, AddressInfo address, double latitude, double longitude, AddressListAdapter adapter) {
        return new DrinkShippingDialogAddressClickListener(presenter, tag, address, latitude, longitude, adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the DialogInterface button code, passed through unchanged to onSubmitClick.
        DrinkShippingAddressViewHolder.onSubmitClick(this.presenter, this.tag, this.address, this.latitude, this.longitude, this.adapter, dialog, which);
    }
}
