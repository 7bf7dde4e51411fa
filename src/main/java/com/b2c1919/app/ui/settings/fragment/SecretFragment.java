/*
 * Builds a settings screen as a vertical list of three rows: a gesture on/off switch, a show
 * switch and a change row. Presenter subjects set the switch states and show or hide the two
 * dependent rows. User actions pass through ensureVerified, which starts a password check until
 * one succeeds. An OK result from that check stores the returned password and replays the click of
 * pendingHolder, so the interrupted action runs again. Gesture setup results either reload the
 * config or undo the user's toggle.
 */
package com.b2c1919.app.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.holder.SwitchViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.biz.util.DrawableHelper;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import unnamed.LoginConfigPresenter;

public class SecretFragment extends BaseFragment {
    private static final int REQUEST_PASSWORD_VERIFY = 1;
    private static final int REQUEST_GESTURE_SET = 2;

    LinearLayout container;
    SwitchViewHolder   openSwitch;
    private SwitchViewHolder   showSwitch;
    private SettingsViewHolder changeHolder;

    LoginConfigPresenter presenter;

    /**
     * Set only by an OK password-verify result and never cleared here, so the check is skipped for
     * the rest of this fragment's life.
     */
    private boolean verified = false;
    String password;
    private CompoundButton.OnCheckedChangeListener switchListener;
    /**
     * The row whose action was interrupted by the password check; performPendingClick replays it.
     */
    BaseViewHolder pendingHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent ViewGroup only supplies the context; the rows are added in onViewCreated.
        this.container = new LinearLayout(container.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        return this.container;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so the presenter exists before onViewCreated binds its subjects.
        presenter = new LoginConfigPresenter(this);
        initViewModel(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openSwitch = SwitchViewHolder.createSwitchItem(getLayoutInflater(null), container, R.string.text_gesture_open);
        showSwitch = SwitchViewHolder.createSwitchItem(getLayoutInflater(null), container, R.string.text_gesture_show);
        changeHolder = SettingsViewHolder.createTitledItem(getLayoutInflater(null), container, R.string.text_gesture_change);
        changeHolder.subtitleView.setCompoundDrawables(null, null, DrawableHelper.getDrawableWithBounds(changeHolder.subtitleView.getContext(), R.drawable.vector_arrow_right), null);

        // Kept in a field because setOpenSwitch and onActivityResult reattach it after changing
        // the switch in code.
        switchListener = new SecretFragment$1(this);
        CompoundButton.OnCheckedChangeListener showPasswordListener = new SecretFragment$2(this);

        bindData(presenter.getGestureSubject(), this::setOpenSwitch);
        bindData(presenter.getShowPwdSubject(), show -> updateShowSwitch(showPasswordListener, show));

        bindUi(RxUtil.click(changeHolder.itemView),
                this::startGestureSetup);
        presenter.loadLoginConfig();
    }

    /**
     * Opens gesture setup with the show flag and password, without waiting for a result, but only
     * once verified.
     */
    private void startGestureSetup(Object o) {
        pendingHolder = changeHolder;
        if (ensureVerified()) {
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", GestureSetFragment.class);
            intent.putExtra("KEY_BOOLEAN", showSwitch.switchView.isChecked());
            intent.putExtra("KEY_PWD", password);
            startActivity(intent);
        }
    }

    /**
     * Returns true if already verified. Otherwise it launches PasswordVerifyFragment and returns
     * false, so the caller must stop and wait for the replay.
     */
    final boolean ensureVerified() {
        if (!verified) {
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", PasswordVerifyFragment.class);
            startActivityForResult(intent, REQUEST_PASSWORD_VERIFY);
            return false;
        }
        return true;
    }

    /**
     * On the gesture switch, performClick toggles it again, which fires SecretFragment$1 now that
     * the user is verified. SecretFragment$1 reverted the first toggle, so this reaches the state
     * the user asked for. On the change row, performClick reaches the click binding and
     * startGestureSetup.
     */
    private void performPendingClick() {
        if (pendingHolder != null && pendingHolder instanceof SwitchViewHolder) {
            ((SwitchViewHolder) pendingHolder).switchView.performClick();
        } else if (pendingHolder != null && pendingHolder instanceof SettingsViewHolder) {
            ((SettingsViewHolder) pendingHolder).itemView.performClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled check leaves verified false and keeps pendingHolder for the next attempt.
        if (requestCode == REQUEST_PASSWORD_VERIFY && resultCode == Activity.RESULT_OK) {
            verified = true;
            // With no data, password keeps its previous value, which is null before the first
            // successful check.
            if (data != null) {
                password = data.getStringExtra("KEY_PWD");
            }
            performPendingClick();
        } else if (requestCode == REQUEST_GESTURE_SET) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.loadLoginConfig();
            } else {
                // Any non-OK setup result undoes the user's toggle. The listener is detached so
                // the undo does not start another request.
                openSwitch.switchView.setOnCheckedChangeListener(null);
                openSwitch.switchView.setChecked(!openSwitch.switchView.isChecked());
                openSwitch.switchView.setOnCheckedChangeListener(switchListener);
            }
        }
    }

    private void updateShowSwitch(CompoundButton.OnCheckedChangeListener listener, Boolean show) {
        // Detached so that a state pushed by the presenter is not treated as a user toggle and
        // saved again.
        showSwitch.switchView.setOnCheckedChangeListener(null);
        showSwitch.switchView.setChecked(show);
        showSwitch.switchView.setOnCheckedChangeListener(listener);
    }

    private void setOpenSwitch(Boolean exist) {
        openSwitch.switchView.setOnCheckedChangeListener(null);
        openSwitch.switchView.setChecked(exist);
        // With no gesture set, the show and change rows are hidden.
        if (!exist) {
            showSwitch.itemView.setVisibility(View.GONE);
            changeHolder.itemView.setVisibility(View.GONE);
        } else {
            showSwitch.itemView.setVisibility(View.VISIBLE);
            changeHolder.itemView.setVisibility(View.VISIBLE);
        }
        openSwitch.switchView.setOnCheckedChangeListener(switchListener);
    }
}
