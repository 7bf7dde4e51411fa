/*
 * Stateless dialog button listener kept as one shared instance. Every press is passed, with the
 * dialog and the button code, to the static DrinkShippingAddressViewHolder.onDismissClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

public final class DrinkShippingDialogOkListener implements DialogInterface.OnClickListener {
    private static final DrinkShippingDialogOkListener instance = new DrinkShippingDialogOkListener();

    private DrinkShippingDialogOkListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DrinkShippingAddressViewHolder.onDismissClick(dialog, which);
    }
}
