/*
 * Captures a shipping-address view holder, a tag string, the address shown in that row and its
 * presenter. A click on the row is forwarded, with all four and the clicked view, to the static
 * DrinkShippingAddressViewHolder.onItemViewClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

public final class DrinkShippingAddressClickListener implements View.OnClickListener {
    private final AddressPresenter presenter;
    private final String tag;
    private final DrinkShippingAddressViewHolder holder;
    private final AddressInfo address;

    private DrinkShippingAddressClickListener(DrinkShippingAddressViewHolder holder, String tag, AddressInfo address, AddressPresenter presenter) {
        this.holder = holder;
        this.tag = tag;
        this.address = address;
        this.presenter = presenter;
    }

    /**
     * The factory takes holder, tag, address, presenter in the same order as the constructor, and
     * each call yields a new listener.
     */
    public static View.OnClickListener create(DrinkShippingAddressViewHolder holder, String tag, AddressInfo address, AddressPresenter presenter) {
        return new DrinkShippingAddressClickListener(holder, tag, address, presenter);
    }

    private static View.OnClickListener newInstance(DrinkShippingAddressViewHolder holder, String tag, AddressInfo address, AddressPresenter presenter) {
        return new DrinkShippingAddressClickListener(holder, tag, address, presenter);
    }

    @Override
    public void onClick(View v) {
        // The values passed are the ones fixed at creation, so a row rebound to another address
        // needs a new listener.
        DrinkShippingAddressViewHolder.onItemViewClick(this.holder, this.tag, this.address, this.presenter, v);
    }
}
