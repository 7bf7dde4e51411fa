/*
 * Hands each emitted value to AddressAddFragment.bridgeSubmit together with the captured fragment.
 * There is no cast, so an emission of any type, including null, is passed on as is.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddFragmentResultAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentResultAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentResultAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentResultAction(fragment);
    }

    @Override
    public void call(Object obj) {
        AddressAddFragment.bridgeSubmit(this.fragment, obj);
    }
}
