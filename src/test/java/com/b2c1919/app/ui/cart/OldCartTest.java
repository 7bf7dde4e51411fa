/*
 * Opens the old CartFragment inside FragmentParentActivity, which builds the fragment class passed
 * under KEY_FRAGMENT. The local cart holds two products for a logged-in user. The test checks the
 * list and the select-all total. It then checks that checking out starts FragmentParentActivity
 * again, with OrderShopPreviewFragment and the ticked items under KEY_LIST.
 */
package com.b2c1919.app.ui.cart;

import android.content.Intent;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.b2c1919.app.ui.search.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old cart tab, CartFragment (not reachable), started as FragmentParentActivity starts a
 * fragment by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OldCartTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UserModel.login("13800000000", "123456").toBlocking().single();
        OrderCartModel.clearCart().toBlocking().single();
        OrderCartModel.setCart(1, 2).toBlocking().single();
        // A tick apart so product 3 gets its own row id; the list below shows this later row
        // first.
        Thread.sleep(2);
        OrderCartModel.setCart(3, 1).toBlocking().single();
    }

    @Test
    public void theOldCartListsSelectsAndChecksOutTheCart() {
        // The fragment's class goes in KEY_FRAGMENT as a Serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", CartFragment.class);
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        // Rows load after setup, so wait for the last one.
        Wait.until(() -> texts(activity.findViewById(com.biz.http.R.id.list)).contains("五粮液 52度 500ml"));
        assertEquals(Arrays.asList("泸州老窖 特曲 52度 500ml", "￥328.00", "1", "五粮液 52度 500ml", "￥1099.00", "2"),
                texts(activity.findViewById(com.biz.http.R.id.list)));

        activity.findViewById(R.id.checkbox_all).performClick();
        // Selecting all gives 2 × 1099 + 1 × 328 = 2526.
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_total)).getText().toString().equals("合计：￥2526.00"));
        activity.findViewById(R.id.btn_del).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The old cart checks out to OrderShopPreviewFragment, not to the preview the new cart
        // opens.
        assertEquals(OrderShopPreviewFragment.class, preview.getSerializableExtra("KEY_FRAGMENT"));
        List<ProductInfo> items = (List<ProductInfo>) preview.getSerializableExtra("KEY_LIST");
        assertEquals(2, items.size());
        // Starting the intent shows the preview fragment.
        FragmentParentActivity next = Robolectric.buildActivity(FragmentParentActivity.class, preview).setup().get();
        assertTrue(next.getSupportFragmentManager().getFragments().get(0) instanceof OrderShopPreviewFragment);
    }
}
