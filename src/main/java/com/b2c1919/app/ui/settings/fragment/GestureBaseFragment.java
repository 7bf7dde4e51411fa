/*
 * Shared base for the gesture-lock screens: it inflates the gesture layout, looks up its views in
 * onViewCreated and hides the pattern preview by default. Subclasses reuse the fields found here,
 * so they may be touched only after onViewCreated has run. It also offers a red "patterns differ"
 * message that shakes, and a delayed clear of the drawn pattern that restarts if it is scheduled
 * again.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.widget.gesture.GestureLockDisplayViews;
import com.b2c1919.app.widget.gesture.GestureLockViewGroup;
import com.biz.widget.CustomDraweeView;
import com.torrelin.eshop.R;

public class GestureBaseFragment extends BaseFragment {

    /**
     * Delay in milliseconds before a drawn pattern is cleared.
     */
    protected final static int clearDelay = 1000;
    public TextView titleView;
    public TextView forgetPwdView;
    public TextView changeTypeView;
    public CustomDraweeView avatarView;
    public GestureLockViewGroup lockView;
    protected GestureLockDisplayViews displayView;
    public boolean gestureEnabled = true;
    /**
     * Uses lockView, so it must not run before onViewCreated has set that field.
     */
    protected final Runnable clearGestureRunnable = new Runnable() {

        @Override
        public void run() {
            lockView.clearGestureLockView();
        }
    };

    public static void shakeView(Context context, View view) {
        // Plays the shake animation resource on the given view.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim
                .shake));
    }

    protected void showError(boolean error) {
        if (error) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.text_set_gesture_different);
            // Opaque red in ARGB form marks the mismatch message.
            titleView.setTextColor(0xFFFF0000);
            shakeView(getContext(), titleView);
        } else
            titleView.setVisibility(View.GONE);
    }

    public void scheduleClear() {
        // Removes any pending clear before posting a new one, so repeated calls leave one clear
        // running 1000 ms after the last call.
        lockView.removeCallbacks(clearGestureRunnable);
        lockView.postDelayed(clearGestureRunnable, clearDelay);
    }

    public void cancelClear() {
        lockView.removeCallbacks(clearGestureRunnable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_gesture_layout,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        displayView = (GestureLockDisplayViews) findViewById(R.id
                .gesture_display_view);
        // Hidden here; a subclass that needs the pattern preview must make it visible again.
        displayView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);
        forgetPwdView = (TextView) findViewById(R.id.tv_content_forgetpwd);
        changeTypeView = (TextView) findViewById(R.id.tv_content_changetype);
        avatarView = (CustomDraweeView) findViewById(R.id.avatar);
        lockView = (GestureLockViewGroup) findViewById(R.id
                .gesture_lock_view);
    }
}
