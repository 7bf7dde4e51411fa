/*
 * Passes a Throwable from an RxJava stream, with the captured fragment, to
 * AddressAddFragment.bridgeFailure; an emission of any other type throws ClassCastException at the
 * cast.
 */
package unnamed;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

import rx.functions.Action1;

public final class AddFragmentSaveErrorAction implements Action1 {
    private final AddressAddFragment fragment;

    private AddFragmentSaveErrorAction(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressAddFragment fragment) {
        return new AddFragmentSaveErrorAction(fragment);
    }

    private static Action1 createInstance(AddressAddFragment fragment) {
        return new AddFragmentSaveErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        AddressAddFragment.bridgeFailure(this.fragment, (Throwable) o);
    }
}
