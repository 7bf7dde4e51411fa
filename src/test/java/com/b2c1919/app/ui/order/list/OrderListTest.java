/*
 * Exercises the order list's tabs and row buttons: the refund tab's rows and amounts, several rows
 * on one screen, and cancel, delete and confirm-receipt flows that each tap a row button, confirm
 * a dialog, then poll until the server's state or the list reflects the change.
 */
package com.b2c1919.app.ui.order.list;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.order.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Before
    public void setUp() {
        Orders.login();
    }

    @Test
    public void theRefundTabListsTheOrdersWithARefundAndItsAmount() {
        OrderActivity activity = Orders.openList(4);

        assertNotNull(Orders.find(Orders.row(activity, "D2024001011"), TextView.class, "退款金额：￥236"));
        assertNull(Orders.row(activity, "D2024001007"));
    }

    @Test
    public void oneScreenShowsSeveralOrdersOnTheWay() {
        OrderActivity activity = Orders.openList(2);

        // getChildCount counts only rows laid out in the RecyclerView, so more than one means at
        // least two fit on one screen.
        assertTrue(Orders.find(Orders.tab(activity), RecyclerView.class, null).getChildCount() > 1);
    }

    @Test
    public void cancellingAnUnpaidOrderAsksFirstThenShowsItCancelled() {
        OrderActivity activity = Orders.openList(0);

        Orders.tapButton(activity, "D2024001005", "取消订单");
        Orders.confirmDialog();

        // The tests pair an order code with its numeric id when asking the server, here
        // D2024001005 with 1005.
        Wait.until(() -> "已取消".equals(OrderModel.detail(1005).toBlocking().single().data.stateText));
        Wait.until(() -> Orders.find(Orders.row(activity, "D2024001005"), TextView.class, "删除订单") != null);
    }

    @Test
    public void deletingACancelledOrderTakesItOffTheList() {
        OrderActivity activity = Orders.openList(0);

        Orders.tapButton(activity, "D2024001012", "删除订单");
        Orders.confirmDialog();

        Wait.until(() -> Orders.row(activity, "D2024001012") == null);
        // The deleted order is checked by the response code alone; its data is not read.
        assertEquals(2001, OrderModel.detail(1012).toBlocking().single().code);
    }

    @Test
    public void confirmingReceiptMovesTheOrderToTheReviewTab() {
        OrderActivity activity = Orders.openList(2);

        Orders.tapButton(activity, "D2024001009", "确认收货");
        Orders.confirmDialog();

        Wait.until(() -> Orders.row(activity, "D2024001009") == null);
        // The review tab is opened afresh, so the row there comes from a new load.
        assertNotNull(Orders.row(Orders.openList(3), "D2024001009"));
    }
}
