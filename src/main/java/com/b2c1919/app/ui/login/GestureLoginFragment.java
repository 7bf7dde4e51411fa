/*
 * Shows a gesture lock screen over the login activity, with a placeholder avatar, the masked
 * username as title, and links whose clicks go through listener objects built from this fragment.
 * The presenter is made in onAttach, its username and logo subjects are bound in onViewCreated,
 * and loadUsername runs last. The back key and the close and back clicks all remove the fragment
 * with a slide animation.
 */
package com.b2c1919.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.b2c1919.app.ui.settings.fragment.GestureBaseFragment;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.R;
import com.biz.util.RxUtil;

import unnamed.BackPressListener;
import unnamed.GestureLoginClickListener;
import unnamed.GestureLoginPresenter;
import unnamed.GestureLoginRetryClickListener;
import unnamed.GestureLoginStringAction;

public class GestureLoginFragment extends GestureBaseFragment implements BackPressListener {

    /**
     * Created in onAttach, so it exists before onViewCreated binds to it.
     */
    GestureLoginPresenter presenter;

    // Entry points used by the generated listener classes.
    public static void onBackClick(GestureLoginFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    public static void loadAvatar(GestureLoginFragment fragment, String url) {
        fragment.loadAvatar(url);
    }

    public static void onCloseClick(GestureLoginFragment fragment, View view) {
        fragment.onCloseClick(view);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarView.setVisibility(View.VISIBLE);
        LoadImageUtil.Builder().load(com.torrelin.eshop.R.mipmap.avatar).drawable().build()
                .displayImage(avatarView);
        forgetPwdView.setText(com.torrelin.eshop.R.string.text_gesture_login_forget);
        changeTypeView.setText(com.torrelin.eshop.R.string.text_login_change_type);

        forgetPwdView.setOnClickListener(GestureLoginClickListener.of(this));
        changeTypeView.setOnClickListener(GestureLoginRetryClickListener.of(this));

        // A fixed answer sequence is given to the lock view before its listener is attached.
        lockView.setAnswer(new int[]{1, 2, 5, 8});
        lockView.setOnGestureLockViewListener(new GestureLoginFragment$1(this));

        bindData(presenter.getMaskedUsernameSubject(), RxUtil.text(titleView));
        bindData(presenter.getLogoSubject(), GestureLoginStringAction.of(this));
        // Called after both bindings, so the title and logo subscribers are in place when it runs.
        presenter.loadUsername();
    }

    private void onCloseClick(View view) {
        removeFragment();
    }

    private void loadAvatar(String url) {
        // Replaces the placeholder set in onViewCreated with the image at url, using the builder's
        // defaultBack option.
        LoadImageUtil.Builder().load(url).defaultBack().build().displayImage(avatarView);
    }

    @Override public boolean onBackPressed() {
        // Returns true to report the press as handled once this fragment is removed.
        removeFragment();
        return true;
    }

    private void removeFragment() {
        // commitNow removes the fragment synchronously, so it is gone when this method returns.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom)
                .remove(GestureLoginFragment.this)
                .commitNow();
    }

    private void onBackClick(View view) {
        removeFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new GestureLoginPresenter(this);
        initViewModel(presenter);
    }


}
