/*
 * RxJava Action1 that receives a list from an observable. It passes that list, with the address,
 * presenter and order-address list adapter captured at creation, to the static
 * DrinkShippingAddressViewHolder.onAddressDeleted.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListAdapter;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

import java.util.List;

import rx.functions.Action1;

public final class DrinkShippingAddressListAction implements Action1 {
    private final AddressInfo address;
    private final AddressPresenter presenter;
    private final AddressListAdapter adapter;

    private DrinkShippingAddressListAction(AddressInfo address, AddressPresenter presenter, AddressListAdapter adapter) {
        this.address = address;
        this.presenter = presenter;
        this.adapter = adapter;
    }

    public static Action1 create(AddressInfo address, AddressPresenter presenter, AddressListAdapter adapter) {
        return new DrinkShippingAddressListAction(address, presenter, adapter);
    }

    private static Action1 newInstance(AddressInfo address, AddressPresenter presenter, AddressListAdapter adapter) {
        return new DrinkShippingAddressListAction(address, presenter, adapter);
    }

    @Override
    public void call(Object object) {
        // The emitted value is cast to a raw List. Any other type throws ClassCastException, while
        // null passes the cast unchanged.
        DrinkShippingAddressViewHolder.onAddressDeleted(this.address, this.presenter, this.adapter, (List) object);
    }
}
