/*
 * Turns a click on whatever view it is attached to into a call to
 * AddressAddFragment.bridgeOpenPicker, passing the captured fragment and the clicked view; the
 * listener keeps a reference to the fragment while it stays attached.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.address.AddressAddFragment;

public final class AddFragmentClickListener implements View.OnClickListener {
    private final AddressAddFragment fragment;

    private AddFragmentClickListener(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AddressAddFragment fragment) {
        return new AddFragmentClickListener(fragment);
    }

    private static View.OnClickListener createInstance(AddressAddFragment fragment) {
        return new AddFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        AddressAddFragment.bridgeOpenPicker(this.fragment, v);
    }
}
