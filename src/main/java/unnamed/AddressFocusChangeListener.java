/*
 * Forwards focus changes of any view it is set on to AddressAddFragment.forwardFocusChanged,
 * passing the fragment fixed at creation, the view, and whether focus was gained or lost.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.user.address.AddressAddFragment;

public final class AddressFocusChangeListener implements View.OnFocusChangeListener {
    private final AddressAddFragment fragment;

    private AddressFocusChangeListener(AddressAddFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnFocusChangeListener createInstance(AddressAddFragment fragment) {
        return new AddressFocusChangeListener(fragment);
    }

    /**
     * Each call builds a new listener. One instance can serve several views, because the view
     * itself is passed through on every change.
     */
    public static View.OnFocusChangeListener create(AddressAddFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AddressAddFragment.forwardFocusChanged(fragment, v, hasFocus);
    }
}
