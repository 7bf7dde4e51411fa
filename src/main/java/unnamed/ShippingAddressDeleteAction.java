/*
 * RxJava Action1 that hands each emitted value, uncast, to the static
 * ShippingAddressViewHolder.onDeleteClicked, along with the presenter, address and adapter
 * captured at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;
import com.b2c1919.app.ui.user.address.AddressListAdapter;

import rx.functions.Action1;

public final class ShippingAddressDeleteAction implements Action1 {
    private final AddressPresenter presenter;
    private final AddressInfo address;
    private final AddressListAdapter adapter;

    private ShippingAddressDeleteAction(AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        this.presenter = presenter;
        this.address = address;
        this.adapter = adapter;
    }

    /**
     * The arguments follow the onDeleteClicked order of presenter, address, adapter, and a new
     * action is needed for each address.
     */
    public static Action1 create(AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        return new ShippingAddressDeleteAction(presenter, address, adapter);
    }

    private static Action1 newInstance(AddressPresenter presenter, AddressInfo address, AddressListAdapter adapter) {
        return new ShippingAddressDeleteAction(presenter, address, adapter);
    }

    @Override
    public void call(Object object) {
        // No cast is made, so null or a value of any type passes straight through.
        ShippingAddressViewHolder.onDeleteClicked(this.presenter, this.address, this.adapter, object);
    }
}
