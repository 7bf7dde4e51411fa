/*
 * View click listener bound to one AlertDialog; a click calls the static
 * DrinkShippingAddressViewHolder.onCancelClick with that dialog and the clicked view.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

public final class DrinkShippingDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    private DrinkShippingDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Each dialog needs its own listener, because the dialog is fixed at construction.
     */
    public static View.OnClickListener create(AlertDialog dialog) {
        return new DrinkShippingDialogClickListener(dialog);
    }

    private static View.OnClickListener newInstance(AlertDialog dialog) {
        return new DrinkShippingDialogClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DrinkShippingAddressViewHolder.onCancelClick(this.dialog, v);
    }
}
