/*
 * RxJava Action1 that casts each emitted value to a raw List and hands it, with the captured
 * fragment, to the static AddressListFragment.bridgeDisplay. A non-List value makes the cast throw
 * ClassCastException, while null passes through the cast.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressListFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddressListRefresher implements Action1 {

    private final AddressListFragment addressListFragment;

    private AddressListRefresher(AddressListFragment addressListFragment) {
        this.addressListFragment = addressListFragment;
    }

    public static Action1 create(AddressListFragment addressListFragment) {
        return new AddressListRefresher(addressListFragment);
    }

    @Override
    public void call(final Object addressInfo) {
        AddressListFragment
                .bridgeDisplay(this.addressListFragment, (List) addressInfo);
    }
}
