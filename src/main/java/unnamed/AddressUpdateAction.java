/*
 * Success callback that forwards each emitted response, uncast, to AddressAddFragment.forwardSave,
 * with the fragment held since creation.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddressUpdateAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddressUpdateAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddressUpdateAction(fragment);
    }

    public static Action1 create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object response) {
        // This targets forwardSave, whereas the otherwise identical save action targets
        // forwardSubmit.
        AddressAddFragment.forwardSave(fragment, response);
    }
}
