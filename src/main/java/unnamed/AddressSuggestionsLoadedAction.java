/*
 * Hands each list emitted by an RxJava stream to AddressAddFragment.forwardList, together with the
 * fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddressSuggestionsLoadedAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddressSuggestionsLoadedAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddressSuggestionsLoadedAction(fragment);
    }

    public static Action1 create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void call(Object items) {
        // Unlike the picker-list action, this one routes to forwardList. The raw cast checks only
        // that the value is a List.
        AddressAddFragment.forwardList(fragment, (List) items);
    }
}
