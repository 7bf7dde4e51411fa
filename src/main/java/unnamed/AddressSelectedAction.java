/*
 * Takes each AddressInfo that a stream emits and hands it, with the fragment captured at creation,
 * to AddressAddFragment.forwardFillForm.
 */
package unnamed;

import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.ui.user.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddressSelectedAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddressSelectedAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddressSelectedAction(fragment);
    }

    public static Action1 create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object item) {
        // The value must be an AddressInfo; anything else throws ClassCastException before the
        // fragment is reached.
        AddressAddFragment.forwardFillForm(fragment, (AddressInfo) item);
    }
}
