/*
 * RxJava Action1 bound to a shipping-address view holder, its presenter, one address and the user
 * address list adapter. Each emitted value is passed untyped, with those four, to the static
 * ShippingAddressViewHolder.onEditClicked.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;
import com.b2c1919.app.ui.user.address.AddressListAdapter;

import rx.functions.Action1;

public final class ShippingAddressActionListener implements Action1 {
    private final AddressPresenter presenter;
    private final AddressInfo address;
    private final ShippingAddressViewHolder holder;
    private final AddressListAdapter adapter;

    private ShippingAddressActionListener(ShippingAddressViewHolder holder, AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        this.holder = holder;
        this.presenter = presenter;
        this.address = address;
        this.adapter = adapter;
    }

    /**
     * The adapter type here is the user address list adapter, a different class from the one the
     * drink order address callbacks take.
     */
    public static Action1 create(ShippingAddressViewHolder holder, AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        return new ShippingAddressActionListener(holder, presenter, address, adapter);
    }

    private static Action1 newInstance(ShippingAddressViewHolder holder, AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        return new ShippingAddressActionListener(holder, presenter, address, adapter);
    }

    @Override
    public void call(Object object) {
        // object is not cast here, so any emitted type, null included, reaches onEditClicked.
        ShippingAddressViewHolder.onEditClicked(this.holder, this.presenter, this.address, this.adapter, object);
    }
}
