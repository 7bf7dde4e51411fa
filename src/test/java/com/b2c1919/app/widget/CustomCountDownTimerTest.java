/*
 * Checks that a countdown started on a text view disables it while running and enables it again
 * when done. Robolectric's main looper advances simulated time over a 60 second run with
 * one-second ticks.
 */
package com.b2c1919.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.torrelin.eshop.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomCountDownTimerTest {

    @Test
    public void codeButtonIsDisabledWhileCountingAndEnabledAgainAfter() {
        Application app = RuntimeEnvironment.getApplication();
        TextView button = new TextView(app);
        new CustomCountDownTimer(app, button, R.string.text_get_verification_code, R.string.btn_resend_count,
                60_000, 1000).start();

        // At 30 of the 60 seconds the countdown is still running, so the view must stay disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(button.isEnabled());

        // 31 more seconds makes 61 in all, past the end, so the view is enabled and shows the text
        // of the first string id passed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.text_get_verification_code), button.getText().toString());
    }
}
