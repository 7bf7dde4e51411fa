/*
 * Reacts to each step of setting a pattern: the first drawing is shown and the user is asked to
 * repeat it, and a mismatch resets both views with an error. A drawing that is too short shows a
 * toast with the required count. A matching second drawing is saved through the fragment's
 * presenter, after which the activity finishes with RESULT_OK.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.b2c1919.app.widget.gesture.GestureLockViewGroup;
import com.biz.util.IdsUtil;
import com.torrelin.eshop.R;

class GestureSetFragmentListener implements GestureLockViewGroup
        .OnGestureLockViewInitModeListener {
    final GestureSetFragment fragment;

    GestureSetFragmentListener(GestureSetFragment fragment) {
        this.fragment = fragment;
    }

    private void finishSetup() {
        fragment.setProgressVisible(false);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public void onFirstGestureSuccess(int[] mChoose) {
        fragment.titleView.setText(R.string.text_set_gesture_again);
        // Copies the chosen points into the preview so the user can see what to repeat.
        fragment.displayView.setSelected(mChoose);
    }

    @Override
    public void onInitModeGestureEvent(boolean matched) {
        // Only a mismatch needs work: it shows the error, then resets the lock view and the
        // preview so the user starts again.
        if (!matched) {
            fragment.showError(true);
            fragment.lockView.reDraw();
            fragment.lockView.clearGestureLockView();
            fragment.displayView.clearSelect();
        }
    }

    @Override
    public void onLimitSelect(int current, int total) {
        // The required total is passed into the message as a string.
        Toast.makeText(fragment.getActivity(),
                fragment.getString(R.string.text_min_gesture_count, ""+total),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSecondGestureSuccess(int[] mChoose) {
        // Leaves init mode before the save starts, so no further drawing goes through the setup
        // steps.
        fragment.lockView.setInitMode(false);
        fragment.setProgressVisible(true);
        // The chosen points go through IdsUtil.toInteger with an empty second argument, and
        // finishSetup runs once the presenter reports success.
        fragment.presenter.setGesturePwd(IdsUtil.toInteger(mChoose, ""),
                () -> finishSetup());
    }
}
