/*
 * RxJava Action1 whose call casts the emitted value to a raw List and forwards it, with the
 * fragment, to the static AddressListFragment.bridgeShowList. Because Action1 is used raw, no
 * element type is checked at compile time.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressListFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddressListUpdater implements Action1 {

    private final AddressListFragment addressListFragment;

    private AddressListUpdater(AddressListFragment addressListFragment) {
        this.addressListFragment = addressListFragment;
    }

    public static Action1 create(AddressListFragment addressListFragment) {
        return new AddressListUpdater(addressListFragment);
    }

    @Override
    public void call(final Object list) {
        AddressListFragment
                .bridgeShowList(this.addressListFragment, (List) list);
    }
}
