/*
 * View click listener for one shipping address. A click calls the static
 * ShippingAddressViewHolder.onItemClicked with the captured address, the presenter and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;

public final class ShippingAddressClickListener implements View.OnClickListener {
    private final AddressInfo address;
    private final AddressPresenter presenter;

    private ShippingAddressClickListener(AddressInfo address, AddressPresenter presenter) {
        this.address = address;
        this.presenter = presenter;
    }

    /**
     * It keeps no view holder, so onItemClicked works only from the address, the presenter and the
     * view.
     */
    public static View.OnClickListener create(AddressInfo address, AddressPresenter presenter) {
        return new ShippingAddressClickListener(address, presenter);
    }

    private static View.OnClickListener newInstance(AddressInfo address, AddressPresenter presenter) {
        return new ShippingAddressClickListener(address, presenter);
    }

    @Override
    public void onClick(View v) {
        ShippingAddressViewHolder.onItemClicked(this.address, this.presenter, v);
    }
}
