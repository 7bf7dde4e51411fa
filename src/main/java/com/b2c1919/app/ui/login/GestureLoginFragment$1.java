/*
 * Listens to the gesture lock view for the gesture login screen and switches the host fragment's
 * gestureEnabled flag and its delayed clear as blocks are touched and gestures end. A finished
 * point list goes to the host's presenter with a completion action built from this listener.
 * navigateToHome then hides the progress and opens the home tabs.
 */
package com.b2c1919.app.ui.login;

import com.b2c1919.app.ui.home.FragmentTabsActivity;
import com.b2c1919.app.widget.gesture.GestureLockViewGroup;
import com.biz.util.IdsUtil;

import java.util.List;

import unnamed.GestureLoginCompleteAction;

public class GestureLoginFragment$1 implements GestureLockViewGroup.OnGestureLockViewListener {
    /**
     * Host fragment; this listener reads and writes its flag and uses its clear timer, presenter
     * and activity.
     */
    final GestureLoginFragment fragment;

    GestureLoginFragment$1(GestureLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // Entry point used by the generated login completion action.
    public static void navigateToHome(GestureLoginFragment$1 listener) {
        listener.navigateToHome();
    }

    @Override
    public void onBlockSelected(int cId) {
        // Only the first block after a reset acts here: it cancels the pending clear and lowers
        // the flag, so later blocks of the same gesture skip this.
        if (this.fragment.gestureEnabled) {
            this.fragment.cancelClear();
            this.fragment.gestureEnabled = false;
        }

    }

    @Override
    public void onGestureEvent(boolean matched, int cNumber) {
        this.fragment.scheduleClear();
        this.fragment.gestureEnabled = true;
    }

    @Override
    public void onUnmatchedExceedBoundary() {
    }

    @Override
    public void onGestureEvent(List<Integer> passPointList) {
        this.fragment.setProgressVisible(true);
        this.fragment.presenter.loginWithGesture(IdsUtil.toInteger(passPointList, ""), GestureLoginCompleteAction.of(this));
    }

    private void navigateToHome() {
        this.fragment.setProgressVisible(false);
        FragmentTabsActivity.launchHome(this.fragment.getActivity());
    }

}
