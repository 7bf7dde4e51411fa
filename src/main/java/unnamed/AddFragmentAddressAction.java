/*
 * Wraps an AddressAddFragment as an RxJava Action1. Each emitted value is cast to AddressInfo and
 * passed, together with the captured fragment, to the static AddressAddFragment.bridgeFillForm;
 * instances come only from the static factories.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddFragmentAddressAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentAddressAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentAddressAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentAddressAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddressAddFragment.bridgeFillForm(this.fragment, (AddressInfo) o);
    }
}
