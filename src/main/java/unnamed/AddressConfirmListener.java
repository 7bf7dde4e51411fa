/*
 * Click listener that forwards the fragment and dialog captured at creation, plus the clicked
 * view, to the static AddressListFragment.bridgeDialogCancel. Instances come only from create,
 * because the constructor is private.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.b2c1919.app.ui.drink.order.address.AddressListFragment;

public final class AddressConfirmListener implements View.OnClickListener {

    private final AddressListFragment addressListFragment;
    private final AlertDialog confirmDialog;

    private AddressConfirmListener(
            AddressListFragment addressListFragment, AlertDialog confirmDialog) {
        this.addressListFragment = addressListFragment;
        this.confirmDialog = confirmDialog;
    }

    public static View.OnClickListener create(
            AddressListFragment addressListFragment, AlertDialog confirmDialog) {
        return new AddressConfirmListener(addressListFragment, confirmDialog);
    }

    @Override
    public void onClick(final View v) {
        // The listener has no logic of its own; whatever happens to the dialog is decided by
        // bridgeDialogCancel.
        AddressListFragment
                .bridgeDialogCancel(this.addressListFragment, confirmDialog, v);
    }
}
