/*
 * Saves the show switch state through the presenter on every change, with a do-nothing completion
 * callback.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.widget.CompoundButton;

public class SecretFragment$2 implements CompoundButton.OnCheckedChangeListener{
    final SecretFragment fragment;

    SecretFragment$2(SecretFragment fragment) {
        this.fragment = fragment;
    }
    // Nothing to do once the setting has been saved.
    private static void noopPrivate() {
        ;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the gesture switch, this change does not go through ensureVerified.
        fragment.presenter.saveShowPwd(isChecked, SecretFragment$2::noopPrivate);
    }
}
