/*
 * RxJava Action1 that casts each emitted value to a raw List. It passes that list, with the
 * presenter and user address list adapter captured at creation, to the static
 * ShippingAddressViewHolder.onAddressesRefreshed.
 */
package unnamed;

import com.b2c1919.app.ui.holder.ShippingAddressViewHolder;
import com.b2c1919.app.ui.user.address.AddressListAdapter;

import java.util.List;

import rx.functions.Action1;

public final class ShippingAddressRefreshedAction implements Action1 {
    private final AddressPresenter presenter;
    private final AddressListAdapter adapter;

    private ShippingAddressRefreshedAction(AddressPresenter presenter, AddressListAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    public static Action1 create(AddressPresenter presenter, AddressListAdapter adapter) {
        return new ShippingAddressRefreshedAction(presenter, adapter);
    }

    private static Action1 newInstance(AddressPresenter presenter, AddressListAdapter adapter) {
        return new ShippingAddressRefreshedAction(presenter, adapter);
    }

    @Override
    public void call(Object object) {
        // A value that is not a List throws ClassCastException here, while null passes the cast.
        ShippingAddressViewHolder.onAddressesRefreshed(this.presenter, this.adapter, (List) object);
    }
}
