/*
 * Routes an RxJava error to the static AddressPickPagerFragment.showAreasError, passing the
 * fragment captured at creation and the value cast to Throwable.
 */
package unnamed;

import com.b2c1919.app.ui.user.address.AddressPickPagerFragment;

import rx.functions.Action1;

public final class PickerOnError implements Action1 {
    private final AddressPickPagerFragment fragment;

    private PickerOnError(AddressPickPagerFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddressPickPagerFragment fragment) {
        return new PickerOnError(fragment);
    }

    @Override
    public void call(Object o) {
        AddressPickPagerFragment.showAreasError(fragment, (Throwable) o);
    }
}
