/*
 * Stateless dialog button listener shared as one instance. Each press passes the dialog and the
 * button code to the static ShippingAddressViewHolder.onCancelClicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;

public final class ShippingAddressDialogOkListener implements DialogInterface.OnClickListener {
    private static final ShippingAddressDialogOkListener instance = new ShippingAddressDialogOkListener();

    private ShippingAddressDialogOkListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShippingAddressViewHolder.onCancelClicked(dialog, which);
    }
}
