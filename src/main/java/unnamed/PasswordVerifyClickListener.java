/*
 * Click listener that routes every click on its view, together with that view, to
 * PasswordVerifyFragment.togglePasswordBridge for the fragment captured at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.settings.fragment.PasswordVerifyFragment;

public final class PasswordVerifyClickListener implements View.OnClickListener {
    private final PasswordVerifyFragment fragment;

    private PasswordVerifyClickListener(PasswordVerifyFragment fragment) { this.fragment = fragment; }

    /**
     * Returns a new listener per call; the fragment it holds stays fixed for the listener's
     * lifetime.
     */
    public static View.OnClickListener create(PasswordVerifyFragment fragment) {
        return new PasswordVerifyClickListener(fragment);
    }

    private static View.OnClickListener newInstance(PasswordVerifyFragment fragment) {
        return new PasswordVerifyClickListener(fragment);
    }

    @Override
    public void onClick(View view) { PasswordVerifyFragment.togglePasswordBridge(this.fragment, view); }
}
