/*
 * Turns a click on the attached view into a call to AddressListFragment.bridgeOpenAdd, passing the
 * fragment captured at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.drink.order.address.AddressListFragment;

public final class AddressListClickListener2 implements View.OnClickListener {
    private final AddressListFragment fragment;

    private AddressListClickListener2(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AddressListFragment fragment) {
        return new AddressListClickListener2(fragment);
    }

    private static View.OnClickListener createInstance(AddressListFragment fragment) {
        return new AddressListClickListener2(fragment);
    }

    @Override
    public void onClick(View v) {
        AddressListFragment.bridgeOpenAdd(this.fragment, v);
    }
}
