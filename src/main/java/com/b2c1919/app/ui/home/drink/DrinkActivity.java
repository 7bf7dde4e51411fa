/*
 * Hosts NewDrinkFragment in a frame layout and decides what the back key does. When the activity
 * was opened from a home shortcut, back goes to the home tab through an in-app view intent.
 * Otherwise, two presses within BACK_INTERVAL_MS close it. The shortcut flag arrives as the
 * KEY_BOOLEAN extra and is carried across recreation in the saved state.
 */
package com.b2c1919.app.ui.home.drink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.b2c1919.app.ui.base.BaseActivity;
import com.biz.util.ToastUtils;
import com.torrelin.eshop.R;

import unnamed.MainTab;

public class DrinkActivity extends BaseActivity {
    public static final  int  BACK_INTERVAL_MS     = 3500;
    protected            long lastBackPressTime    = 0;
    protected            boolean fromHomeShortcut;
    private              NewDrinkFragment drinkFragment;

    /**
     * NEW_TASK lets callers start this activity from a non-activity context; CLEAR_TOP removes
     * activities stacked above an existing instance.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DrinkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {

        // setPackage keeps the implicit intent inside this app, and REORDER_TO_FRONT brings an
        // existing home screen forward instead of creating another. This activity then finishes
        // with a slide-out animation.
        if (fromHomeShortcut) {
            Intent intent = new Intent("1919.intent.action.VIEW");
            intent.setData(
                Uri.parse("b2c1919://app.shop.example/b2c1919/tab?index=" + MainTab.home));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setPackage(getPackageName());
            startActivityNoTransition(intent);
            finish();
            overridePendingTransition(0, R.anim.translate_out_from_top);
        } else {
            // lastBackPressTime starts at 0, so the first press always shows the toast. For
            // example, a press at t=10000 followed by one at 12000 gives 2000, which is within
            // 3500, so the activity exits. A second press at 14000 instead gives 4000, so the
            // toast shows again and the window restarts.
            if (System.currentTimeMillis() - lastBackPressTime <= BACK_INTERVAL_MS) {
                // The fragment's dialog is closed before finishing so it does not outlive the
                // activity.
                if (drinkFragment != null && drinkFragment.dialog != null) {
                    drinkFragment.dialog.dismiss();
                }
                finish();
                overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out);
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showLong(getActivity(), getString(R.string.toast_back_again));
            }
        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_holder_layout);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so it is found by tag instead of being added twice.
        if (savedInstanceState == null) {
            fromHomeShortcut = getIntent().getBooleanExtra("KEY_BOOLEAN", false);
            drinkFragment = NewDrinkFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder,drinkFragment ,NewDrinkFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            fromHomeShortcut = savedInstanceState.getBoolean("KEY_BOOLEAN", false);
            if (getSupportFragmentManager().findFragmentByTag(NewDrinkFragment.class.getSimpleName()) != null) {
                drinkFragment = (NewDrinkFragment) getSupportFragmentManager().findFragmentByTag(NewDrinkFragment.class.getSimpleName());
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_BOOLEAN", fromHomeShortcut);
    }
}
