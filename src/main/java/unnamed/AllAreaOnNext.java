/*
 * Forwards an emitted AllAreaInfo, together with the fragment captured at creation, to the static
 * AddressPickPagerFragment.deliverAllArea. The cast throws ClassCastException if the stream emits
 * any other type.
 */
package unnamed;

import com.b2c1919.app.model.entity.AllAreaInfo;
import com.b2c1919.app.ui.user.address.AddressPickPagerFragment;

import rx.functions.Action1;

public final class AllAreaOnNext implements Action1 {
    private final AddressPickPagerFragment fragment;

    private AllAreaOnNext(AddressPickPagerFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressPickPagerFragment fragment) {
        return new AllAreaOnNext(fragment);
    }

    @Override
    public void call(Object o) {
        AddressPickPagerFragment.deliverAllArea(fragment, (AllAreaInfo) o);
    }
}
