/*
 * Passes each Throwable from an RxJava stream, along with the fragment captured at creation, to
 * AddressAddFragment.bridgeLoadError; a non-Throwable emission fails the cast.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddFragmentErrorAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentErrorAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentErrorAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddressAddFragment.bridgeLoadError(this.fragment, (Throwable) o);
    }
}
