/*
 * Forwards a click to the static DrinkShippingAddressViewHolder.onConfirmClick, together with the
 * address and presenter fixed at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

public final class DrinkShippingAddressInfoClickListener implements View.OnClickListener {
    private final AddressPresenter presenter;
    private final AddressInfo address;

    private DrinkShippingAddressInfoClickListener(AddressInfo address, AddressPresenter presenter) {
        this.address = address;
        this.presenter = presenter;
    }

    /**
     * This listener keeps no holder or tag, so onConfirmClick receives only the address, the
     * presenter and the view.
     */
    public static View.OnClickListener create(AddressInfo address, AddressPresenter presenter) {
        return new DrinkShippingAddressInfoClickListener(address, presenter);
    }

    private static View.OnClickListener newInstance(AddressInfo address, AddressPresenter presenter) {
        return new DrinkShippingAddressInfoClickListener(address, presenter);
    }

    @Override
    public void onClick(View v) {
        DrinkShippingAddressViewHolder.onConfirmClick(this.address, this.presenter, v);
    }
}
