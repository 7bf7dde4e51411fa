/*
 * Success callback that passes whatever the stream emits, uncast, to
 * AddressAddFragment.forwardSubmit, along with the fragment held since creation.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddressSaveAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddressSaveAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddressSaveAction(fragment);
    }

    public static Action1 create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object response) {
        // No cast is done here, so any emitted type reaches the fragment unchanged.
        AddressAddFragment.forwardSubmit(fragment, response);
    }
}
