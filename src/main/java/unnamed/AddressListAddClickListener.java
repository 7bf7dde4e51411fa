/*
 * View click listener that holds one AddressListAdapter and forwards every click, with the clicked
 * view, to the adapter's static dispatchLoginClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.home.drink.address.AddressListAdapter;

public final class AddressListAddClickListener implements View.OnClickListener {
    private final AddressListAdapter adapter;

    /**
     * The constructor is private, so other classes can obtain an instance only through create.
     */
    private AddressListAddClickListener(AddressListAdapter addressListAdapter) {
        this.adapter = addressListAdapter;
    }

    public static View.OnClickListener create(AddressListAdapter addressListAdapter) {
        return new AddressListAddClickListener(addressListAdapter);
    }

    private static View.OnClickListener newInstance(AddressListAdapter addressListAdapter) {
        return new AddressListAddClickListener(addressListAdapter);
    }

    @Override
    public void onClick(View view) {
        AddressListAdapter.dispatchLoginClick(this.adapter, view);
    }
}
