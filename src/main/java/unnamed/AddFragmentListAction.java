/*
 * Casts each emitted value to a raw List and passes it, with the captured fragment, to
 * AddressAddFragment.bridgeFinish; element types are not checked by this cast.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddFragmentListAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentListAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentListAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentListAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddressAddFragment.bridgeFinish(this.fragment, (List) o);
    }
}
