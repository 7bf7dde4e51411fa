/*
 * Carries a fragment and an AreaPickCallback into an RxJava success callback. Each emitted value
 * is cast to a raw List and passed, together with both, to the static
 * AddressPickPagerFragment.deliverAreas.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressPickPagerFragment;
import com.b2c1919.app.ui.user.address.AreaPickFragment;

import java.util.List;

import rx.functions.Action1;

public final class PickerCallbackOnNext implements Action1 {
    private final AddressPickPagerFragment fragment;
    /**
     * Stored unchanged at creation and handed to deliverAreas on every emission.
     */
    private final AreaPickFragment.AreaPickCallback callback;

    private PickerCallbackOnNext(AddressPickPagerFragment fragment, AreaPickFragment.AreaPickCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public static Action1 create(AddressPickPagerFragment fragment, AreaPickFragment.AreaPickCallback callback) {
        return new PickerCallbackOnNext(fragment, callback);
    }

    @Override
    public void call(Object o) {
        AddressPickPagerFragment.deliverAreas(fragment, callback, (List) o);
    }
}
