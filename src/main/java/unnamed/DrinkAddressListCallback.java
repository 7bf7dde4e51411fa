/*
 * Captures an address entity, the address presenter and the list adapter, and passes each emitted
 * list to DrinkShippingAddressViewHolder.removeAddress along with them.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListAdapter;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

import java.util.List;

import rx.functions.Action1;

public final class DrinkAddressListCallback implements Action1 {
    private final AddressInfo info;
    private final AddressPresenter presenter;
    private final AddressListAdapter adapter;

    /**
     * Unlike the other address callbacks, no holder or string is stored, so removeAddress receives
     * only these three references and the list.
     */
    private DrinkAddressListCallback(AddressInfo addressInfo, AddressPresenter addressPresenter, AddressListAdapter addressListAdapter) {
        this.info = addressInfo;
        this.presenter = addressPresenter;
        this.adapter = addressListAdapter;
    }

    /**
     * Allocates a new callback per call, bound to one address entity.
     */
    public static Action1 create(AddressInfo addressInfo, AddressPresenter addressPresenter, AddressListAdapter addressListAdapter) {
        return new DrinkAddressListCallback(addressInfo, addressPresenter, addressListAdapter);
    }

    private static Action1 createCopy(AddressInfo addressInfo, AddressPresenter addressPresenter, AddressListAdapter addressListAdapter) {
        return new DrinkAddressListCallback(addressInfo, addressPresenter, addressListAdapter);
    }

    @Override
    public void call(Object value) {
        // The raw List cast checks only that the value is a List, or null; element types are not
        // checked here.
        DrinkShippingAddressViewHolder.removeAddress(info, presenter, adapter, (List) value);
    }
}
