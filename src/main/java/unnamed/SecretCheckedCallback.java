/*
 * Action1 that passes each emitted Boolean, together with the bound SecretFragment and a
 * checked-change listener, to SecretFragment.updateShowSwitchFor.
 */
package unnamed;

import android.widget.CompoundButton;

import com.b2c1919.app.ui.settings.fragment.SecretFragment;

import rx.functions.Action1;

public final class SecretCheckedCallback implements Action1 {
    private final SecretFragment fragment;
    /**
     * Kept beside the fragment so that the static helper receives the same listener on every call.
     */
    private final CompoundButton.OnCheckedChangeListener listener;

    private SecretCheckedCallback(SecretFragment fragment, CompoundButton.OnCheckedChangeListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public static Action1 create(SecretFragment fragment, CompoundButton.OnCheckedChangeListener listener) {
        return new SecretCheckedCallback(fragment, listener);
    }

    private static Action1 newInstance(SecretFragment fragment, CompoundButton.OnCheckedChangeListener listener) {
        return new SecretCheckedCallback(fragment, listener);
    }

    /**
     * Only Boolean or null values get past the cast; any other value throws ClassCastException.
     */
    @Override
    public void call(Object value) { SecretFragment.updateShowSwitchFor(this.fragment, this.listener, (Boolean) value); }
}
