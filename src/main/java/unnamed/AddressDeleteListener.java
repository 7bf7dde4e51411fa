/*
 * Click listener that ties one AddressInfo to the fragment and its confirmation dialog. On click
 * it passes all three, with the clicked view, to the static AddressListFragment.bridgeConfirm.
 * Each instance is fixed to the address given to create, so each address needs its own instance.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListFragment;

public final class AddressDeleteListener implements View.OnClickListener {

    private final AddressListFragment addressListFragment;
    /**
     * The address every click of this listener acts on, fixed at creation and never reassigned.
     */
    private final AddressInfo addressInfo;
    private final AlertDialog confirmDialog;

    private AddressDeleteListener(
            AddressListFragment addressListFragment, AddressInfo addressInfo, AlertDialog confirmDialog) {
        this.addressListFragment = addressListFragment;
        this.addressInfo = addressInfo;
        this.confirmDialog = confirmDialog;
    }

    public static View.OnClickListener create(
            AddressListFragment addressListFragment, AddressInfo addressInfo, AlertDialog confirmDialog) {
        return new AddressDeleteListener(addressListFragment, addressInfo, confirmDialog);
    }

    @Override
    public void onClick(final View v) {
        AddressListFragment
                .bridgeConfirm(this.addressListFragment, addressInfo, confirmDialog, v);
    }
}
