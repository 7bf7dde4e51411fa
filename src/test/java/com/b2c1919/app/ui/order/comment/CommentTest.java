/*
 * Drives the order review screen under Robolectric: each test logs in, opens the screen from the
 * list's to-review tab, sets rating bars, text or a photo, and submits through the toolbar menu.
 * Results are read from the server's order state, the latest toast, and the presenter's private
 * score fields. open sets the shared review field that every later step reads, so it runs first in
 * each test.
 */
package com.b2c1919.app.ui.order.comment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.order.Orders;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private FragmentParentActivity review;

    @Before
    public void setUp() {
        Orders.login();
    }

    /** The review screen of the order on the to-review tab. */
    private void open(String orderCode) {
        OrderActivity list = Orders.openList(3);
        Orders.tapButton(list, orderCode, "去评价");
        review = Orders.next(list, FragmentParentActivity.class);
        // Later lookups on the screen need its content laid out; without this wait they could
        // return null.
        Wait.until(() -> review.findViewById(R.id.edit_content) != null);
    }

    private void submit() {
        Wait.until(() -> true);
        // performIdentifierAction(0, 0) fires the toolbar menu item with id 0 and no flags.
        Orders.find(review.getWindow().getDecorView(), Toolbar.class, null).getMenu().performIdentifierAction(0, 0);
        Wait.until(() -> true);
    }

    @Test
    public void reviewingAReceivedOrderWithRatingsTextAndAPhoto() throws Exception {
        open("D2024001010");
        ((RatingBar) review.findViewById(R.id.ratingbar_score)).setRating(4);
        ((RatingBar) review.findViewById(R.id.ratingbar_speed)).setRating(3);
        ((EditText) review.findViewById(R.id.edit_content)).setText("酒很正，送货快。");
        // Granted before the tap so the screen finds storage reading already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = (GridView) review.findViewById(R.id.image_grid);
        // getView builds the first cell afresh, and the click runs the listener the adapter set on
        // it; nextForResult then takes the activity that click started.
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowActivity.IntentForResult picker = Orders.nextForResult(review);
        // A real 8 by 8 PNG, so the returned path names a file that decodes as an image.
        File photo = File.createTempFile("bottle", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Answers the picker's intent with the path in a string list under select_result.
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Wait.until(() -> grid.getAdapter().getCount() == 2);

        submit();

        Wait.until(review::isFinishing);
        // A finished screen alone does not prove the server took the review; the state of order
        // 1010 does.
        assertEquals("已完成", OrderModel.detail(1010).toBlocking().single().data.stateText);
    }

    @Test
    public void thePackagingAndAttitudeBarsSetTheirOwnScores() throws Exception {
        open("D2024001010");
        ((RatingBar) review.findViewById(R.id.ratingbar_pack)).setRating(2);
        ((RatingBar) review.findViewById(R.id.ratingbar_attitudes)).setRating(3);

        // The presenter is a private field of the fragment in frame_holder, so it is read by
        // reflection.
        Field field = ProductAddCommentFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        Object presenter = field.get(review.getSupportFragmentManager().findFragmentById(R.id.frame_holder));
        assertEquals(2, score(presenter, "packagingScore"));
        assertEquals(3, score(presenter, "serviceScore"));
    }

    private static int score(Object presenter, String name) throws Exception {
        // getDeclaredField searches only the presenter's own class, so an inherited field throws
        // NoSuchFieldException.
        Field field = presenter.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(presenter);
    }

    @Test
    public void aReviewWithSpecialCharactersIsNotSent() {
        open("D2024001011");
        ((EditText) review.findViewById(R.id.edit_content)).setText("好酒\uD83D\uDC4D");

        submit();

        assertEquals("请不要输入特殊字符", ShadowToast.getTextOfLatestToast());
        // Refused input keeps the screen open and leaves the order in its to-review state.
        assertFalse(review.isFinishing());
        assertEquals("待评价", OrderModel.detail(1011).toBlocking().single().data.stateText);
    }
}
