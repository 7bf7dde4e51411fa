/*
 * Drives the refund flows that start from the order list, under Robolectric. Each test is logged
 * in by setUp, opens the list, taps a button on a row found by its order number, and fills the
 * form that opens in a FragmentParentActivity. It then checks the result through OrderModel.detail
 * or the page itself. Robolectric delivers no activity result by itself, so the form's result code
 * is handed back to the list with receiveResult.
 */
package com.b2c1919.app.ui.order.refund;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.order.Orders;
import com.biz.util.RxUtil;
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
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    @Before
    public void setUp() {
        Orders.login();
    }

    /**
     * Casts the view with this id to EditText, so a missing view or one of another type fails the
     * test with an exception.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void applyingForARefundToABankCardWithAPhoto() throws Exception {
        OrderActivity list = Orders.openList(3);
        Orders.tapButton(list, "D2024001006", "申请退款");
        // The intent the list started for a result is kept so that the form's result can be handed
        // back to it once the form finishes.
        ShadowActivity.IntentForResult started = Orders.nextForResult(list);
        FragmentParentActivity form = Orders.next(list, FragmentParentActivity.class);
        // Nothing is typed until the confirm button is enabled, so the form is in place before the
        // test fills it.
        Wait.until(() -> form.findViewById(R.id.btn_confirm).isEnabled());

        // a cash-on-delivery order goes back to a bank card only
        assertEquals(View.GONE, form.findViewById(R.id.radio_btn_way_1).getVisibility());
        View product = Orders.find(form.getWindow().getDecorView(), TextView.class, "五粮液 52度 250ml");
        ((View) product.getParent().getParent()).performClick();
        type(form, R.id.edit_bank_cart, "中国工商银行");
        type(form, R.id.edit_bank_username, "张三");
        type(form, R.id.edit_bank_number, "6222020200112233445");
        type(form, R.id.edit_branch, "成都春熙路支行");

        // The picture tap needs permission to read external storage, so it is granted on the
        // application's shadow before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup pictures = (ViewGroup) form.findViewById(R.id.picture_container);
        // The last child of the picture container is the one tapped to start picking a photo.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = Orders.nextForResult(form);
        // A real 8×8 PNG is written to a temporary file, so the form gets a decodable image rather
        // than an empty path.
        File photo = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picker is answered with the file path in the "select_result" string list, the extra
        // under which the form takes the chosen paths.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        GridView grid = (GridView) form.findViewById(R.id.image_grid);
        // Once the grid's adapter reaches two items, the chosen photo is in place and item 0 is
        // read as the uploaded photo's address.
        Wait.until(() -> grid.getAdapter().getCount() == 2);
        String uploaded = (String) grid.getAdapter().getItem(0);

        form.findViewById(R.id.btn_confirm).performClick();
        Wait.until(form::isFinishing);
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), null);

        OrderDetailInfo order = OrderModel.detail(1006).toBlocking().single().data;
        assertEquals("退款审核中", order.returnStateText);
        assertEquals(55900, order.returnAmount);
        assertTrue(Orders.http(uploaded.substring(uploaded.indexOf('/', 8)), null).length() > 0);
        // After the refund, the row's button becomes the progress-view one.
        Wait.until(() -> Orders.find(Orders.row(list, "D2024001006"), TextView.class, "查看进度") != null);
    }

    @Test
    public void followingAnApprovedReturnAndSendingItsShippingInfo() {
        OrderActivity list = Orders.openList(3);
        Orders.tapButton(list, "D2024001011", "查看进度");
        FragmentParentActivity progress = Orders.next(list, FragmentParentActivity.class);
        Wait.until(() -> Orders.shows(progress, "寄回商品"));

        // Climbs from the phase's text to the ancestor whose parent is detail_container, which is
        // the row that takes the click; the loop expects the text to lie inside that container.
        View phase = Orders.find(progress.getWindow().getDecorView(), TextView.class, "寄回商品");
        while (((View) phase.getParent()).getId() != R.id.detail_container) {
            phase = (View) phase.getParent();
        }
        phase.performClick();
        // The shipping form exists only after the phase is opened, so the test waits for its
        // company field.
        Wait.until(() -> progress.findViewById(R.id.edit_company) != null);
        assertTrue(Orders.shows(progress, "四川省成都市锦江区春熙路88号"));
        type(progress, R.id.edit_company, "顺丰速运");
        type(progress, R.id.edit_id, "SF9988776655");
        progress.findViewById(R.id.btn_confirm).performClick();

        // The company field goes away once the submission is done; only then is the server's
        // return state read.
        Wait.until(() -> progress.findViewById(R.id.edit_company) == null);
        assertEquals("等待商家退款", OrderModel.detail(1011).toBlocking().single().data.returnStateText);
    }

    @Test
    public void theFormAsksForAProductAndTheServerForAWholeBankCardNumber() throws Exception {
        // Logs in as a second account, to which the order used below belongs.
        Orders.login("13900000000", "654321");
        OrderActivity list = Orders.openList(3);
        Orders.tapButton(list, "D2024002002", "申请退款");
        FragmentParentActivity form = Orders.next(list, FragmentParentActivity.class);
        Wait.until(() -> form.findViewById(R.id.btn_confirm).isEnabled());

        // Confirming before any product is chosen must be answered with a toast asking for a
        // product.
        form.findViewById(R.id.btn_confirm).performClick();
        Wait.until(() -> "请选择要退货的商品".equals(ShadowToast.getTextOfLatestToast()));

        View product = Orders.find(form.getWindow().getDecorView(), TextView.class, "张裕 解百纳");
        ((View) product.getParent().getParent()).performClick();
        type(form, R.id.edit_bank_cart, "中国银行");
        type(form, R.id.edit_bank_username, "李四");
        // The spaced, short card number passes the form; the rejection comes back from the server
        // as a dialog.
        type(form, R.id.edit_bank_number, "6217 0000");
        Thread.sleep(RxUtil.CLICK_MS);   // the time the user takes: the button takes one tap in this much
        form.findViewById(R.id.btn_confirm).performClick();

        Wait.until(() -> Orders.dialogMessage().equals("银行卡号格式不正确"));
        // After the rejected number the form stays open.
        assertFalse(form.isFinishing());
    }
}
