/*
 * Adapts an RxJava error callback to the address-add screen: each Throwable the stream delivers is
 * passed, with the fragment captured by create, to AddressAddFragment.forwardSaveError.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddressErrorAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddressErrorAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddressErrorAction(fragment);
    }

    public static Action1 create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 receives Object, so a value that is not a Throwable fails this cast
        // before the fragment is reached.
        AddressAddFragment.forwardSaveError(fragment, (Throwable) throwable);
    }
}
