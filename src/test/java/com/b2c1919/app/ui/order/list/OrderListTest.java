package com.b2c1919.app.ui.order.list;

import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.order.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void theWaitingForPaymentTabListsOnlyTheUnpaidOrders() {
        OrderActivity activity = Orders.openList(1);

        assertNotNull(Orders.row(activity, "D2024001001"));
        assertTrue(Orders.shows(activity, "待付款"));
        assertNull(Orders.row(activity, "D2024001013"));
    }
}
