/*
 * Checks the order detail screen reached by tapping a row on the list's delivery tab: carrier,
 * product and amount text, the map route of a quick-delivery order, and the customer service link.
 * Each test logs in, and open polls until the row exists and again until the detail shows the
 * order code before anything is read.
 */
package com.b2c1919.app.ui.order.detail;

import android.view.View;

import com.b2c1919.app.Wait;
import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.order.Orders;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLngBounds;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @Before
    public void setUp() {
        Orders.login();
    }

    /** The detail of the order on the waiting-for-delivery tab, opened by tapping its row. */
    private static OrderDetailActivity open(String orderCode) {
        OrderActivity list = Orders.openList(2);
        // The row exists only once the tab has loaded, so clicking at once could meet a null row.
        Wait.until(() -> Orders.row(list, orderCode) != null);
        Orders.row(list, orderCode).performClick();
        OrderDetailActivity detail = Orders.next(list, OrderDetailActivity.class);
        Wait.until(() -> Orders.shows(detail, orderCode));
        return detail;
    }

    @Test
    public void aShopOrderShowsItsCarrierProductsAndAmount() {
        OrderDetailActivity detail = open("D2024001007");

        assertTrue(Orders.shows(detail, "SF1234567890"));
        assertTrue(Orders.shows(detail, "国窖1573"));
        assertTrue(Orders.shows(detail, "1299.00"));
    }

    @Test
    public void aQuickDeliveryOrderShowsTheRouteFromTheDepotToTheConsignee() {
        OrderDetailActivity detail = open("D2024001008");
        MapView map = Orders.find(detail.getWindow().getDecorView(), MapView.class, null);

        assertTrue(Orders.shows(detail, "配送员 王师傅"));
        assertEquals(View.VISIBLE, map.getVisibility());
        // Both points must sit inside the visible bounds at the same time; the wait retries while
        // the bounds are unset or still exclude one of them.
        Wait.until(() -> shows(map, 30.663, 104.066) && shows(map, 30.657, 104.08));   // the depot, the consignee
    }

    private static boolean shows(MapView map, double lat, double lng) {
        // All four edges are inclusive and a null bound counts as not shown; for example 30.657
        // passes a latitude range of 30.650 to 30.670.
        LatLngBounds shown = map.getMap().getMapStatus().bound;
        return shown != null && shown.southwest.latitude <= lat && lat <= shown.northeast.latitude
                && shown.southwest.longitude <= lng && lng <= shown.northeast.longitude;
    }

    @Test
    public void theServiceRowOpensTheCustomerServiceChat() {
        OrderDetailActivity detail = open("D2024001007");

        Orders.find(detail.getWindow().getDecorView(), android.widget.TextView.class,
                detail.getString(R.string.text_customer_service)).performClick();

        // No assertion follows, so the outcome rests on Orders.next for the chat screen.
        Orders.next(detail, ServiceConversationActivity.class);
    }
}
