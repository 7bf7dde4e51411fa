/*
 * Drives a gesture-lock view in its set-up mode with synthetic touch events and records the
 * listener callbacks in order. It checks a too-short try, a first gesture, a wrong repeat and a
 * correct repeat. The draw helper maps blocks 1 to 9 to the centres of a 3 by 3 grid of 100 px
 * cells. That mapping only holds because the view is measured and laid out at exactly 300 by 300
 * px first.
 */
package com.b2c1919.app.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.b2c1919.app.widget.gesture.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureLockViewGroupTest {

    /**
     * Callback names appended in the order the listener receives them, compared as one list at the
     * end.
     */
    private final List<String> calls = new ArrayList<>();

    /** Passes the finger over the blocks in order; block n's centre is in a 100 px cell. */
    private static void draw(GestureLockViewGroup view, int... ids) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length; i++) {
            // Blocks are numbered 1 to 9 row by row. For block 6, (6-1)%3=2 gives x 250 and
            // (6-1)/3=1 gives y 150.
            float x = (ids[i] - 1) % 3 * 100 + 50;
            float y = (ids[i] - 1) / 3 * 100 + 50;
            // The first point is a press and the rest are moves; the release is sent on the last
            // point.
            view.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == ids.length - 1) {
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void newGestureMustBeLongEnoughAndRepeatedExactly() {
        GestureLockViewGroup view = new GestureLockViewGroup(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setInitMode(true);
        // With a minimum of four blocks, the three-block try only reports limit 3/4 and does not
        // count as a first gesture.
        view.setLimitSelect(4);
        view.setOnGestureLockViewInitModeListener(new GestureLockViewGroup.OnGestureLockViewInitModeListener() {
            @Override
            public void onFirstGestureSuccess(int[] mChoose) {
                assertArrayEquals(new int[]{1, 2, 3, 6}, mChoose);
                calls.add("first");
            }

            @Override
            public void onInitModeGestureEvent(boolean matched) {
                calls.add("matched " + matched);
            }

            @Override
            public void onLimitSelect(int current, int total) {
                calls.add("limit " + current + "/" + total);
            }

            @Override
            public void onSecondGestureSuccess(int[] mChoose) {
                calls.add("second");
            }
        });

        // Too short: expected to give "limit 3/4" only.
        draw(view, 1, 2, 3);
        // Accepted as the first gesture, whose blocks the listener asserts are 1, 2, 3, 6.
        draw(view, 1, 2, 3, 6);
        // Differs from the first gesture at the last block, so "matched false" is expected.
        draw(view, 1, 2, 3, 5);
        // An exact repeat gives "matched true" followed by "second".
        draw(view, 1, 2, 3, 6);

        List<String> expected = new ArrayList<>();
        expected.add("limit 3/4");
        expected.add("first");
        expected.add("matched false");
        expected.add("matched true");
        expected.add("second");
        assertEquals(expected, calls);
    }
}
