/*
 * Binds a shipping address row holder, a string, the address entity and the address presenter into
 * an RxJava Action1. On each emission these are forwarded with the emitted value to
 * DrinkShippingAddressViewHolder.onItemClick.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.holder.DrinkShippingAddressViewHolder;

import rx.functions.Action1;

public final class DrinkAddressEditCallback implements Action1 {
    /**
     * The holder instance this callback belongs to. It is passed first because onItemClick is
     * static and receives the holder explicitly.
     */
    private final DrinkShippingAddressViewHolder holder;
    private final String text;
    private final AddressInfo info;
    private final AddressPresenter presenter;

    private DrinkAddressEditCallback(DrinkShippingAddressViewHolder drinkShippingAddressViewHolder, String str, AddressInfo addressInfo, AddressPresenter addressPresenter) {
        this.holder = drinkShippingAddressViewHolder;
        this.text = str;
        this.info = addressInfo;
        this.presenter = addressPresenter;
    }

    /**
     * Each call yields a new callback, so every address row can carry its own address entity and
     * string.
     */
    public static Action1 create(DrinkShippingAddressViewHolder drinkShippingAddressViewHolder, String str, AddressInfo addressInfo, AddressPresenter addressPresenter) {
        return new DrinkAddressEditCallback(drinkShippingAddressViewHolder, str, addressInfo, addressPresenter);
    }

    private static Action1 createCopy(DrinkShippingAddressViewHolder drinkShippingAddressViewHolder, String str, AddressInfo addressInfo, AddressPresenter addressPresenter) {
        return new DrinkAddressEditCallback(drinkShippingAddressViewHolder, str, addressInfo, addressPresenter);
    }

    @Override
    public void call(Object value) {
        // The value is passed as an Object without a cast, so its type is checked, if at all, only
        // inside onItemClick.
        DrinkShippingAddressViewHolder.onItemClick(holder, text, info, presenter, value);
    }
}
