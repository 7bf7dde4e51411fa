/*
 * Casts each emitted value to a raw List and passes it, with the fragment captured at creation, to
 * the static AddressPickPagerFragment.deliverAreaList.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressPickPagerFragment;

import java.util.List;

import rx.functions.Action1;

public final class PickerListOnNext implements Action1 {
    private final AddressPickPagerFragment fragment;

    private PickerListOnNext(AddressPickPagerFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressPickPagerFragment fragment) {
        return new PickerListOnNext(fragment);
    }

    @Override
    public void call(Object o) {
        AddressPickPagerFragment.deliverAreaList(fragment, (List) o);
    }
}
