/*
 * Tests ShowImageActivity with a list of picture paths and a start index in its intent. The pager
 * must open on that index with one indicator dot per picture, the pages must receive downloaded
 * bitmaps, and the selected dot must follow the pager. Before each test the stub server starts and
 * InitModel's start data is loaded to completion.
 */
package com.b2c1919.app.ui.image;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.InitModel;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pictures of a review, full screen, opened on the one tapped (as the review's picture
 * tap starts the viewer).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {
    @Before
    public void start() {
        StubServer.start();
        // toBlocking().single() blocks until the init observable gives its one result, so the
        // activity is only built after init is done.
        InitModel.init().toBlocking().single();
    }

    @Test
    public void theTappedPictureShowsFirstAndSwipingMovesTheDotAlong() {
        // KEY_VALUE 1 is the tapped picture, the second of three, so the viewer must open there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putExtra("KEY_VALUE", 1)
                .putStringArrayListExtra("KEY_LIST", new ArrayList<>(Arrays.asList("comment/1.png", "comment/2.png", "comment/3.png")));
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewGroup dots = activity.findViewById(R.id.indicator);

        // One dot per path in KEY_LIST.
        assertEquals(3, dots.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        // the pages around the current one hold the server's pictures once downloaded
        Wait.until(() -> {
            // With the current page at 1 of 3, the pager keeps its neighbours on both sides, so
            // all three pages are attached and each one is checked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (!(((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            // Requiring exactly three children stops the wait from passing while only some pages
            // are attached.
            return pager.getChildCount() == 3;
        });
        // The decoded bitmap has the width of the server's picture, 240 px.
        assertEquals(240, ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth());

        // Moving to the last page should move the selection to dot 2.
        pager.setCurrentItem(2);
        for (int i = 0; i < 3; i++) {
            // the dot draws its selector's default (last) entry unless it is the current one
            StateListDrawable dot = (StateListDrawable) ((ImageView) dots.getChildAt(i)).getDrawable();
            // For each dot i, the drawn entry is the selector's last one exactly when i is not 2.
            // Dots 0 and 1 draw the default, and dot 2 draws another entry.
            assertEquals(i != 2, dot.getCurrent() == dot.getStateDrawable(dot.getStateCount() - 1));
        }
    }
}
