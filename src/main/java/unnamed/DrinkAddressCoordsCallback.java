/*
 * Holds everything a shipping address row needs in order to react to an emission: the address
 * presenter, a string, the address entity, a latitude and longitude pair, and the list adapter.
 * Each emitted value is handed, with all of these, to
 * DrinkShippingAddressViewHolder.onDeleteClick.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListAdapter;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

import rx.functions.Action1;

public final class DrinkAddressCoordsCallback implements Action1 {
    private final AddressPresenter presenter;
    private final String text;
    private final AddressInfo info;
    /**
     * Copied as a primitive at creation, so later changes to the caller's variable are not seen
     * here; the same holds for lng.
     */
    private final double lat;
    private final double lng;
    private final AddressListAdapter adapter;

    private DrinkAddressCoordsCallback(AddressPresenter addressPresenter, String str, AddressInfo addressInfo, double lat, double lng, AddressListAdapter adapter) {
        this.presenter = addressPresenter;
        this.text = str;
        this.info = addressInfo;
        this.lat = lat;
        this.lng = lng;
        this.adapter = adapter;
    }

    /**
     * Returns a new callback per call. Coordinates such as 31.2 and 121.5 are stored exactly as
     * given and passed in the same lat, lng order.
     */
    public static Action1 create(AddressPresenter addressPresenter, String str, AddressInfo addressInfo, double lat, double lng, AddressListAdapter adapter) {
        return new DrinkAddressCoordsCallback(addressPresenter, str, addressInfo, lat, lng, adapter);
    }

    private static Action1 createCopy(AddressPresenter addressPresenter, String str, AddressInfo addressInfo, double lat, double lng, AddressListAdapter adapter) {
        return new DrinkAddressCoordsCallback(addressPresenter, str, addressInfo, lat, lng, adapter);
    }

    @Override
    public void call(Object value) {
        // The emitted value goes last and uncast. The other arguments follow the constructor's
        // parameter order exactly.
        DrinkShippingAddressViewHolder.onDeleteClick(presenter, text, info, lat, lng, adapter, value);
    }
}
