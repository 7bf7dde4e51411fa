/*
 * Receives a List from an RxJava stream and passes it, with the captured fragment, to
 * AddressAddFragment.bridgeReturnAddress. The cast is to the raw List type, so a wrong element
 * type is not caught at this point.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import java.util.List;

import rx.functions.Action1;

public final class AddFragmentDrinkListAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentDrinkListAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentDrinkListAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentDrinkListAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddressAddFragment.bridgeReturnAddress(this.fragment, (List) o);
    }
}
