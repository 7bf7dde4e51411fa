/*
 * Drives the gesture-lock switch of the secret settings screen against the stub server. Turning
 * the switch on opens a password check and then a pattern screen, and each finished screen's
 * result is handed back to the settings screen before the effect is checked. draw feeds the
 * pattern view touch events laid out on a 3×3 grid, and the test checks both the local user model
 * and the user info the server returns.
 */
package com.b2c1919.app.ui.settings;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.settings.fragment.SecretFragment;
import com.b2c1919.app.widget.gesture.GestureLockViewGroup;
import com.torrelin.eshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.b2c1919.app.ui.user.UserScreens.dialogMessage;
import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.returnResult;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gesture lock, started as Android would start its screen (nothing in the
 * app opens it), as user 13500000015 of the seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GestureTest {
    /** Passes the finger over the blocks in order. */
    private static void draw(GestureLockViewGroup view, int... blocks) {
        // Blocks are numbered 1 to 9 row by row over three equal cells per side, so a 300-pixel
        // view has 100-pixel cells.
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < blocks.length; i++) {
            // Aims at the centre of the block's cell: block 6 gives column 5 % 3 = 2 and row 5 / 3
            // = 1, so x = 250 and y = 150 in a 300-pixel view.
            float x = cell * ((blocks[i] - 1) % 3 + 0.5f), y = cell * ((blocks[i] - 1) / 3 + 0.5f);
            // The first block puts the finger down and each later block moves it there, all with
            // one timestamp. A one-block pattern gets DOWN then UP on the same spot, and an empty
            // list sends no events.
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == blocks.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        Wait.until(() -> true);
    }

    @Test
    public void turningTheGestureOnChecksThePasswordThenSavesTheDrawnGesture() {
        login("13500000015");
        FragmentParentActivity secret = start(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", SecretFragment.class));
        SwitchCompat open = ((View) shown(secret, secret.getString(R.string.text_gesture_open)).getParent()).findViewById(R.id.switcher);
        open.performClick();
        // The switch stays off after the click, because it is only turned on once the password
        // screen it opens has returned.
        assertFalse(open.isChecked());

        FragmentParentActivity verify = next();
        ((EditText) verify.findViewById(R.id.edit_input_password)).setText("000000");
        tap(verify, verify.getString(R.string.btn_confirm));
        // A wrong password is refused with a dialog, and the form stays open for the next try.
        assertEquals("密码错误", dialogMessage());
        ((EditText) verify.findViewById(R.id.edit_input_password)).setText("123456");
        tap(verify, verify.getString(R.string.btn_confirm));
        // The settings screen shows the switch as on only after the check's result has been handed
        // back to it.
        returnResult(secret, verify);
        assertTrue(open.isChecked());

        FragmentParentActivity gesture = next();
        GestureLockViewGroup lock = gesture.findViewById(R.id.gesture_lock_view);
        // The same pattern is drawn twice, once to enter it and once to confirm it.
        draw(lock, 1, 2, 3, 6, 9);
        draw(lock, 1, 2, 3, 6, 9);
        returnResult(secret, gesture);
        assertTrue(UserModel.getInstance().isOpenGesture());
        assertTrue(UserModel.info().toBlocking().single().data.enableHandPassword);

        // Turning the switch off starts no password screen. The test waits for the model to drop
        // the flag before it asks the server.
        open.performClick();
        Wait.until(() -> !UserModel.getInstance().isOpenGesture());
        assertFalse(UserModel.info().toBlocking().single().data.enableHandPassword);
    }
}
