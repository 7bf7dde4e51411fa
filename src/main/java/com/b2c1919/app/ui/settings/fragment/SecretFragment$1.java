/*
 * Handles the gesture on/off switch of SecretFragment. Before verification it puts the switch back
 * and starts a password check. Once verified, switching on opens gesture setup for a result, and
 * switching off asks the presenter to clear the gesture.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.content.Intent;
import android.widget.CompoundButton;

import com.b2c1919.app.ui.home.FragmentParentActivity;

import rx.Observable;

public class SecretFragment$1 implements CompoundButton.OnCheckedChangeListener{
    final SecretFragment fragment;

    SecretFragment$1(SecretFragment fragment) {
        this.fragment = fragment;
    }

    private void publishHidden(Object o) {
        Observable.just(false).subscribe(fragment.presenter.getGestureSetter());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recorded first so that a successful password check can replay this switch's click
        // through performPendingClick.
        fragment.pendingHolder = fragment.openSwitch;
        if (!fragment.ensureVerified()) {
            // The listener is detached while the switch is reverted so that setChecked does not
            // call back into this method.
            fragment.openSwitch.switchView.setOnCheckedChangeListener(null);
            fragment.openSwitch.switchView.setChecked(!fragment.openSwitch.switchView.isChecked());
            fragment.openSwitch.switchView.setOnCheckedChangeListener(this);
        } else if (fragment.openSwitch.switchView.isChecked()) {
            Intent intent = new Intent(fragment.getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", GestureSetFragment.class);
            intent.putExtra("KEY_PWD", fragment.password);
            // Request code 2 is REQUEST_GESTURE_SET, whose non-OK result makes the fragment flip
            // this switch back.
            fragment.startActivityForResult(intent, 2);
        } else {
            // Once the gesture is turned off, false is published to the gesture setter.
            fragment.presenter.updateGesture(this::publishHidden, false);
        }
    }
}
