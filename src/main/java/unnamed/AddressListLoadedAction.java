/*
 * Receives a list emitted by an RxJava stream and hands it, with the fragment captured at
 * creation, to AddressAddFragment.forwardPickerList.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddressListLoadedAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddressListLoadedAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddressListLoadedAction(fragment);
    }

    public static Action1 create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object results) {
        // The raw List cast checks only that the value is a List, not the type of its elements.
        AddressAddFragment.forwardPickerList(fragment, (List) results);
    }
}
