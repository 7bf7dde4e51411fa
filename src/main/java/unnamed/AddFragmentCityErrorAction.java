/*
 * Forwards a Throwable emitted by an RxJava stream to AddressAddFragment.bridgeHandleError,
 * together with the fragment captured at creation, wherever an Action1 error handler is expected.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddFragmentCityErrorAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentCityErrorAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentCityErrorAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentCityErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        AddressAddFragment.bridgeHandleError(this.fragment, (Throwable) obj);
    }
}
