package com.b2c1919.app.ui.order.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.DeliveryTime;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.Invoice;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListFragment;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.activity.SaleProductDialogFragment;
import com.baidu.location.BDLocation;
import com.biz.http.HomeLocationCache;
import com.biz.http.LocationCache;
import com.biz.http.ResponseJson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrelin.eshop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import unnamed.LocationCache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order previews as the carts and product pages open them, and the orders they submit,
 * against the stand-in server. The buyer is 13600000013, with two addresses, two coupons and a
 * 200 yuan wallet; the quick-delivery depot is 春熙路店.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPreviewTest {
    @Before
    public void setUp() {
        StubServer.start();
        UserModel.login("13600000013", "123456").toBlocking().single();
        HomeLocationCache.getInstance().setDeliveryLocation(30.657, 104.08, "红星路");
        HomeLocationCache.getInstance().setDeliveryCity(75, "成都");
        HomeLocationCache.getInstance().setDepot(1, "春熙路店");
        LocationCache.getInstance().setCityId(75, "成都");
        LocationCache2.getInstance().setLatLon(30.657, 104.08);
        LocationCache2.getInstance().setCityName("成都");
        LocationCache2.getInstance().setAddress("红星路");
        System.setProperty("stubserver.time", "12:00");
    }

    @After
    public void end() {
        System.clearProperty("stubserver.time");
    }

    private static ProductInfo product(long id, int count) {
        ProductInfo p = new ProductInfo();
        p.id = id;
        p.count = count;
        p.isSelected = true;
        return p;
    }

    /** The preview in FragmentParentActivity, once the server's preview is on screen. */
    private static FragmentParentActivity open(Class<?> fragment, ArrayList<? extends ProductInfo> list, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", fragment);
        intent.putExtra("KEY_LIST", list);
        FragmentParentActivity activity = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        Wait.until(() -> text(activity, R.id.tv_total_price).length() > 0 || dialog() != null);
        return activity;
    }

    /** The mall preview, as cart checkout and buy now open it. */
    private static FragmentParentActivity openMall(ProductInfo... products) {
        return open(OrderDrinkPreviewNewFragment.class, new ArrayList<>(Arrays.asList(products)), new Intent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String message() {
        TextView message = dialog() == null ? null : dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Submits and confirms the address; the message the order ends in. */
    private static String submit(Activity activity) {
        click(activity.findViewById(R.id.btn_confirm));
        Dialog confirm = dialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> dialog() != confirm);
        return message();
    }

    /** The orders the stand-in server holds for the buyer, newest first, as the order list side reads them. */
    private static JsonArray serverOrders() throws Exception {
        Object store = System.getProperties().get("stubserver.store");
        Method ordersOf = Class.forName("stubserver.OrderApi", true, store.getClass().getClassLoader())
                .getDeclaredMethod("ordersOf", store.getClass(), long.class);
        ordersOf.setAccessible(true);
        return JsonParser.parseString(ordersOf.invoke(null, store, 13L).toString()).getAsJsonArray();
    }

    private static JsonObject lastOrder() throws Exception {
        return serverOrders().get(0).getAsJsonObject();
    }

    /** The mall preview of a warehouse product and a depot product, with the server's total. */
    @Test
    public void mallPreviewShowsBothPartsAndTheServersTotal() {
        FragmentParentActivity activity = openMall(product(2, 1), product(14, 2));
        // 559 + 2 x 7.50, and the depot's freight of 5 below 30 yuan
        assertEquals("合计：￥579.00", text(activity, R.id.tv_total_price));
        assertEquals("成都红星路二段8号", text(activity, R.id.tv_address));
    }

    /** The depot cart's preview of 春熙路店 (depot 1), as its checkout opens it. */
    private static FragmentParentActivity openDrink(long id, int count) {
        DrinkProductInfo drink = new DrinkProductInfo();
        drink.id = id;
        drink.count = count;
        BDLocation location = new BDLocation();
        location.setLatitude(30.657);
        location.setLongitude(104.08);
        location.setLocationDescribe("红星路");
        Intent intent = new Intent().putExtra("KEY_ID", 1L).putExtra("KEY_INFO", location);
        return open(OrderDrinkPreviewFragment.class, new ArrayList<>(Arrays.asList(drink)), intent);
    }

    /** The depot cart's preview: the depot's products at its prices, the buyer's address, the depot's slots. */
    @Test
    public void drinkPreviewPricesTheDepotsProducts() {
        FragmentParentActivity activity = openDrink(15, 3);
        assertEquals("合计：￥18.50", text(activity, R.id.tv_total_price));
        assertEquals("成都红星路二段8号", text(activity, R.id.tv_address));
        // the server's clock stands at 12:00 Chengdu time: the open depot delivers now or in the next hours
        assertEquals("尽快送达（约30分钟）", text(activity, R.id.tv_delivery_time));
        click((View) activity.findViewById(R.id.tv_delivery_time).getParent());
        assertEquals("今天 13:00-14:00", ((DeliveryTime) ((AlertDialog) dialog()).getListView().getAdapter().getItem(1)).title);
    }

    /** A seckill order at its session price, with the time left to submit. */
    @Test
    public void seckillPreviewAtTheSessionPrice() {
        SecKillProductInfo kill = new SecKillProductInfo();
        kill.id = 5;
        kill.count = 1;
        FragmentParentActivity activity = open(OrderShopPreviewNewFragment.class, new ArrayList<>(Arrays.asList(kill)),
                new Intent().putExtra("KEY_KILL", true));
        assertEquals("合计：￥99.00", text(activity, R.id.tv_total_price));
        assertNotNull(activity.findViewById(R.id.tv_sec_kill_time));
    }

    /** The older shop cart's preview, and its order with the address shown; the depot's part goes at once. */
    @Test
    public void shopPreviewOfTheOlderCartSubmits() throws Exception {
        FragmentParentActivity activity = open(OrderShopPreviewFragment.class, new ArrayList<>(Arrays.asList(product(10, 1), product(9, 1))), new Intent());
        // 48 and the warehouse's freight of 10 below 99 yuan, 59.90 from the depot, free from 30 yuan
        assertEquals("合计：￥117.90", text(activity, R.id.tv_total_price));
        click(activity.findViewById(R.id.btn_confirm));
        Wait.until(() -> "您已取消支付".equals(message()));
        assertEquals("四川省成都市锦江区二段8号", lastOrder().get("consigneeAddress").getAsString());
        assertEquals("尽快送达（约30分钟）", lastOrder().get("deliveryTime").getAsString());
    }

    /** The older shop cart's preview shows each promotion its products reach, not only the first. */
    @Test
    public void shopPreviewShowsEveryPromotionReached() {
        FragmentParentActivity activity = open(OrderShopPreviewFragment.class, new ArrayList<>(Arrays.asList(product(2, 1), product(5, 1))), new Intent());
        Wait.until(() -> activity.findViewById(R.id.sale_container) != null);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.sale_container).getParent()).getChildCount());
    }

    /** The address row opens the address list; the address chosen there is the order's. */
    @Test
    public void theAddressChosenInTheListIsTheOrdersAddress() {
        FragmentParentActivity activity = openMall(product(5, 1));
        click(activity.findViewById(R.id.icon_arrow));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressListFragment.class, list.getSerializableExtra("KEY_FRAGMENT"));
        assertEquals(1301L, list.getLongExtra("KEY_ID", 0));

        AddressInfo chosen = new AddressInfo();
        chosen.id = 1302;
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("KEY_INFO", chosen));
        Wait.until(() -> text(activity, R.id.tv_username).equals("赵小六"));
        assertEquals("成都天府大道中段666号", text(activity, R.id.tv_address));
    }

    /** A delivery time booked in the picker's wheels is the order's. */
    @Test
    public void aBookedDeliveryTimeIsTheOrders() throws Exception {
        HomeLocationCache.getInstance().setDepot(2, "天府广场店");
        FragmentParentActivity activity = openMall(product(16, 2));
        click((View) activity.findViewById(R.id.tv_delivery_time).getParent());
        String tag = OrderTimePickerDialogFragment.class.getName();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View picker = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((TabLayout) picker.findViewById(R.id.tab)).getTabAt(1).select();
        click(picker.findViewById(R.id.confirm));
        assertEquals("预约送", text(activity, R.id.tv_delivery_time));

        submit(activity);
        // the wheels' first time: the depot delivers in 40 minutes from the server's 12:00
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")) + " 12:40", lastOrder().get("deliveryTime").getAsString());
    }

    /** A coupon chosen in the coupon dialog comes off the total, and the server takes it. */
    @Test
    public void aChosenCouponComesOffTheTotal() throws Exception {
        FragmentParentActivity activity = openMall(product(2, 1));
        assertEquals("有可用优惠券", text(activity, R.id.tv_coupon_number));
        chooseFirstCoupon(activity);
        assertEquals("满100减10", text(activity, R.id.tv_coupon_number));
        assertEquals("合计：￥549.00", text(activity, R.id.tv_total_price));

        submit(activity);
        assertEquals(1000, lastOrder().get("couponAmount").getAsLong());
        assertEquals(54900, lastOrder().get("payAmount").getAsLong());
    }

    /** A listed promotion that forbids coupons, not chosen, leaves the chosen coupon on. */
    @Test
    public void aCouponStaysBesideAnUnchosenPromotionThatForbidsCoupons() {
        FragmentParentActivity activity = openMall(product(2, 1), product(9, 1));
        chooseFirstCoupon(activity);
        assertEquals("满100减10", text(activity, R.id.tv_coupon_number));
        assertEquals("合计：￥608.90", text(activity, R.id.tv_total_price));
    }

    /** A company invoice's title goes with the order and is offered on the next one. */
    @Test
    public void anInvoiceTitleIsKeptForTheNextOrder() throws Exception {
        orderWithInvoiceTitle("成都好酒贸易有限公司");
        JsonObject invoice = lastOrder().getAsJsonObject("invoice");
        assertEquals("company", invoice.get("invoiceType").getAsString());
        assertEquals("成都好酒贸易有限公司", invoice.get("invoiceTitle").getAsString());

        ListView titles = titleList(openMall(product(2, 1)));
        assertEquals("成都好酒贸易有限公司", ((Invoice) titles.getAdapter().getItem(0)).invoiceTitle);
    }

    /** A title row that the drop-down reuses for another invoice fills in the title it shows. */
    @Test
    public void aReusedTitleRowFillsInItsOwnTitle() throws Exception {
        orderWithInvoiceTitle("成都好酒贸易有限公司");
        orderWithInvoiceTitle("锦江酒业有限公司");
        FragmentParentActivity next = openMall(product(2, 1));
        ListView titles = titleList(next);
        View row = titles.getAdapter().getView(0, null, titles);
        click(titles.getAdapter().getView(1, row, titles));
        assertEquals(((Invoice) titles.getAdapter().getItem(1)).invoiceTitle, text(next, R.id.edit_title));
    }

    /** Picks the first coupon in the coupon dialog. */
    private static void chooseFirstCoupon(Activity activity) {
        click(activity.findViewById(R.id.coupon_wrapper));
        Wait.until(() -> dialog() instanceof AlertDialog);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits a mall order with a company invoice of this title. */
    private static void orderWithInvoiceTitle(String title) {
        FragmentParentActivity activity = openMall(product(2, 1));
        ((CheckBox) activity.findViewById(R.id.checkbox_agree_ticket)).setChecked(true);
        ((TextView) activity.findViewById(R.id.edit_title)).setText(title);
        submit(activity);
    }

    /** Opens the invoice title's drop-down and returns its list. */
    private static ListView titleList(Activity activity) {
        activity.findViewById(R.id.edit_title).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ListView titles = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            titles = listIn(window) != null ? listIn(window) : titles;
        }
        return titles;
    }

    /** The drop-down list in a popup's window. */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** An add-on picked in the promotion's dialog is bought at its price, on screen and on the server. */
    @Test
    public void anAddOnPickedInThePromotionDialogIsBought() throws Exception {
        FragmentParentActivity activity = openMall(product(1, 1));
        click(activity.findViewById(R.id.sale_container));
        String tag = SaleProductDialogFragment.class.getName();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View sale = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        RecyclerView products = sale.findViewById(R.id.recyclerview);
        Wait.until(() -> products.findViewHolderForAdapterPosition(1) != null);
        click(products.findViewHolderForAdapterPosition(1).itemView);
        click(sale.findViewById(R.id.btn_confirm));
        assertEquals("合计：￥1109.00", text(activity, R.id.tv_total_price));

        submit(activity);
        assertEquals(110900, lastOrder().get("payAmount").getAsLong());
        assertEquals("redemptionProduct", lastOrder().getAsJsonArray("items").get(1).getAsJsonObject().get("type").getAsString());
    }

    /** Submitting creates the order on the server; Alipay, unpaid, then sends the buyer to the order list. */
    @Test
    public void submitCreatesTheOrderAndStartsThePayment() throws Exception {
        FragmentParentActivity activity = openMall(product(2, 1), product(14, 2));
        assertEquals("您已取消支付", submit(activity));
        JsonObject order = lastOrder();
        assertEquals("赵六", order.get("consigneeName").getAsString());
        assertEquals(57900, order.get("payAmount").getAsLong());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("alipay", order.get("paymentType").getAsString());
        assertEquals(order.get("id").getAsLong(), OrderModel.orderListNotPayment(0).toBlocking().first().data.items.get(0).id);

        dialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shopapp://app.shop.example/order/list/?index=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDrinkAboveItsLimitIsRefused() {
        openDrink(13, 3);
        assertEquals("五粮春 45度 500ml每单限购2件", message());
    }

    @Test
    public void aSoldOutSeckillIsRefused() {
        SecKillProductInfo kill = new SecKillProductInfo();
        kill.id = 7;
        kill.count = 1;
        open(OrderShopPreviewNewFragment.class, new ArrayList<>(Arrays.asList(kill)), new Intent().putExtra("KEY_KILL", true));
        assertEquals("已抢光", message());
    }

    @Test
    public void aProductOutOfStockCannotBeSubmitted() {
        FragmentParentActivity activity = openMall(product(4, 1));
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void anOrderBelowEveryCouponsLimitHasNone() {
        FragmentParentActivity activity = openMall(product(11, 1));
        assertEquals("无可用优惠券", text(activity, R.id.tv_coupon_number));
    }

    @Test
    public void theWalletMustCoverTheOrder() {
        FragmentParentActivity activity = openMall(product(1, 1));
        click(activity.findViewById(R.id.recycler_container));
        Intent payment = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("KEY_ID", PayTypeEnum.balance.ordinal()));
        assertEquals("账户余额不足", submit(activity));
    }

    @Test
    public void theServerTakesOnlyItsOwnTotal() {
        Map<String, Object> order = new HashMap<>();
        Map<String, Object> wine = new HashMap<>();
        wine.put("id", 2);
        wine.put("quantity", 1);
        order.put("purchasedProducts", Arrays.asList(wine));
        order.put("consigneeName", "赵六");
        order.put("mobile", "13600000013");
        order.put("detailAddress", "二段8号");
        order.put("payableAmount", 100);   // 559 yuan
        ResponseJson<?> refused = OrderModel.createCodOrder(order).toBlocking().single();
        assertEquals(2301, refused.code);
        assertEquals("订单金额已变化，请返回重新确认", refused.msg);
    }
}
