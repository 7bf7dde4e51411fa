/*
 * Binds a shipping address row holder, the address presenter, a string, the address entity and the
 * list adapter into an RxJava Action1. Each emitted value is passed, with these five references,
 * to DrinkShippingAddressViewHolder.onEditClick.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListAdapter;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

import rx.functions.Action1;

public final class DrinkAddressSelectCallback implements Action1 {
    /**
     * The row holder, passed first because onEditClick is static and takes the holder as an
     * explicit argument.
     */
    private final DrinkShippingAddressViewHolder holder;
    private final AddressPresenter presenter;
    private final String text;
    private final AddressInfo info;
    /**
     * The list adapter, stored so onEditClick can reach the whole list and not just this row.
     */
    private final AddressListAdapter adapter;
    private DrinkAddressSelectCallback(DrinkShippingAddressViewHolder drinkShippingAddressViewHolder, AddressPresenter addressPresenter, String str, AddressInfo addressInfo, AddressListAdapter addressListAdapter) {
        this.holder = drinkShippingAddressViewHolder;
        this.presenter = addressPresenter;
        this.text = str;
        this.info = addressInfo;
        this.adapter = addressListAdapter;
    }
    /**
     * The parameter order (holder, presenter, string, address, adapter) differs from the edit
     * callback's order, and call keeps this order when forwarding.
     */
    public static Action1 create(DrinkShippingAddressViewHolder drinkShippingAddressViewHolder, AddressPresenter addressPresenter, String str, AddressInfo addressInfo, AddressListAdapter addressListAdapter) {
        return new DrinkAddressSelectCallback(drinkShippingAddressViewHolder, addressPresenter, str, addressInfo, addressListAdapter);
    }
    private static Action1 createCopy(DrinkShippingAddressViewHolder drinkShippingAddressViewHolder, AddressPresenter addressPresenter, String str, AddressInfo addressInfo, AddressListAdapter addressListAdapter) {
        return new DrinkAddressSelectCallback(drinkShippingAddressViewHolder, addressPresenter, str, addressInfo, addressListAdapter);
    }
    @Override
    public void call(Object value) {
        // The emitted value is appended last without a cast; any type, including null, reaches
        // onEditClick.
        DrinkShippingAddressViewHolder.onEditClick(holder, presenter, text, info, adapter, value);
    }
}
