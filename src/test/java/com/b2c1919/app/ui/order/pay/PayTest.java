/*
 * Runs each payment route from the unpaid tab: Alipay, WeChat, balance through a wallet web page
 * and cash on delivery, plus a WeChat wallet top-up, a short balance and an outside link. Provider
 * results are set ahead through PayTask and WXAPIFactory, and the provider's paid notice is sent
 * before a result screen is built. Outcomes are read back from OrderModel.detail and from the
 * wallet page's balance text.
 */
package com.b2c1919.app.ui.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.b2c1919.app.Wait;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.OrderActivity;
import com.b2c1919.app.ui.order.Orders;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.wxapi.WXPayEntryActivity;
import com.biz.http.UrlSinger;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void setUp() {
        Orders.login();
    }

    private static String state(long orderId) {
        return OrderModel.detail(orderId).toBlocking().single().data.stateText;
    }

    /** The balance a wallet or payment page shows, in fen. */
    private static long balance(String page) {
        // (?s) lets .* cross line breaks, so the page reduces to the amount after the label; the
        // yuan value times 100 is rounded because a product such as 0.29 * 100 gives
        // 28.999999999999996. A page without the label is parsed whole and throws
        // NumberFormatException.
        return Math.round(Double.parseDouble(page.replaceAll("(?s).*账户余额：￥([0-9.]+).*", "$1")) * 100);
    }

    /** The pay result screen the order screen opens, the provider having told the server meanwhile. */
    private static Activity payResult(Activity from, String orderCode) {
        // The intent is captured without building the screen, the paid notice is sent, and only
        // then is the screen built, so it loads after the server has the payment.
        Intent intent = Orders.nextIntent(from, FragmentParentActivity.class);
        Orders.providerNotifiesPaid(orderCode);
        Activity result = Robolectric.buildActivity(FragmentParentActivity.class, intent).setup().get();
        Wait.until(() -> Orders.shows(result, orderCode));
        return result;
    }

    @Test
    public void payingAnUnpaidOrderWithAlipayThatTheUserCancelsThenPays() {
        OrderActivity list = Orders.openList(1);
        SelectPaymentActivity select = Orders.pay(list, "D2024001001", "支付宝");
        assertTrue(Orders.shows(select, "微信支付") && Orders.shows(select, "余额支付") && Orders.shows(select, "货到付款"));

        // This first attempt runs before any Alipay status is set, and ends in the cancel dialog
        // with the order still unpaid.
        Wait.until(() -> Orders.dialogMessage().equals("您已取消支付"));
        assertEquals("待付款", state(1001));

        // Sets the status the next PayTask call returns, which the second attempt on a freshly
        // opened list then gets.
        PayTask.setNextResultStatus("9000");
        OrderActivity again = Orders.openList(1);
        Orders.pay(again, "D2024001001", "支付宝");
        Activity result = payResult(again, "D2024001001");

        assertTrue(Orders.shows(result, "支付成功"));
        assertEquals("待发货", state(1001));
    }

    @Test
    public void payingWithWeChatAnswersThroughItsEntryScreen() {
        // Set before paying so the entry screen receives this error code.
        WXAPIFactory.setNextPayErrCode(0);
        OrderActivity list = Orders.openList(1);
        Orders.pay(list, "D2024001002", "微信支付");

        Activity wechat = Orders.next(list, WXPayEntryActivity.class);
        Activity result = payResult(list, "D2024001002");

        assertTrue(wechat.isFinishing());
        assertTrue(Orders.shows(result, "支付成功"));
        assertEquals("待发货", state(1002));
    }

    @Test
    public void payingFromTheBalanceOnItsPaymentPage() {
        OrderActivity list = Orders.openList(1);
        Orders.pay(list, "D2024001003", "余额支付");
        ShadowActivity.IntentForResult started = Orders.nextForResult(list);
        // The page is built by hand from the intent started for a result; its result code and
        // intent are later handed back to the list as the answer.
        WalletPayWebViewActivity page = Robolectric.buildActivity(WalletPayWebViewActivity.class, started.intent).setup().get();
        String url = page.getIntent().getData().toString();

        // Read before paying, so its balance is the baseline for the final check.
        String shown = Orders.browse(page, url, null);
        assertTrue(shown.contains("￥59.90"));
        Orders.browse(page, url, "confirm=1");
        shadowOf(list).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Activity result = Orders.next(list, FragmentParentActivity.class);

        Wait.until(() -> Orders.shows(result, "支付成功"));
        // 59.90 yuan is 5990 fen; the wallet page under index/wallet.do shows the balance after
        // paying.
        assertEquals(balance(shown) - 5990, balance(Orders.browse(page, url.replace("pay/balance.do", "index/wallet.do"), null)));
    }

    @Test
    public void cashOnDeliveryIsDoneOnceTheServerTakesIt() {
        OrderActivity list = Orders.openList(1);
        Orders.pay(list, "D2024001004", "货到付款");

        Activity result = Orders.next(list, FragmentParentActivity.class);

        Wait.until(() -> Orders.shows(result, "下单成功，请在收货时付款"));
        assertEquals("待配送", state(1004));
    }

    @Test
    public void toppingUpTheWalletWithWeChat() {
        // The wallet URL joins two string resources and is signed with the logged-in user's id.
        String url = UrlSinger.builder().userId(UserModel.getInstance().getUserId()).url(
                RuntimeEnvironment.getApplication().getString(R.string.api_init_master_head)
                        + RuntimeEnvironment.getApplication().getString(R.string.api_my_wallet)).toUrl();
        WalletPayWebViewActivity wallet = Robolectric.buildActivity(WalletPayWebViewActivity.class,
                new Intent().setData(Uri.parse(url))).setup().get();
        String before = Orders.browse(wallet, url, null);

        WXAPIFactory.setNextPayErrCode(0);
        // The form's action attribute is cut from the page by regex and sent amount=100 with
        // way=wechat.
        Orders.browse(wallet, before.replaceAll("(?s).*action=\"([^\"]*)\".*", "$1"), "amount=100&way=wechat");
        Intent wechat = Orders.nextIntent(wallet, WXPayEntryActivity.class);
        // As in payResult, the paid notice goes out before the entry screen is built.
        Orders.providerNotifiesPaid("R00000001");
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();

        // 100 yuan is 10000 fen above the balance read before the top-up.
        Wait.until(() -> balance(Orders.browse(wallet, url, null)) == balance(before) + 10000);
    }

    @Test
    public void theBalancePageRefusesWhenTheBalanceIsShort() {
        // A second account, whose balance does not cover order 2001.
        Orders.login("13900000000", "654321");
        OrderActivity list = Orders.openList(1);
        Orders.pay(list, "D2024002001", "余额支付");
        WalletPayWebViewActivity page = Orders.next(list, WalletPayWebViewActivity.class);
        String url = page.getIntent().getData().toString();

        assertTrue(Orders.browse(page, url, "confirm=1").contains("余额不足，请先充值或选择其他支付方式"));
        assertEquals("待付款", state(2001));
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotOnThePaymentPage() {
        WalletPayWebViewActivity page = Robolectric.buildActivity(WalletPayWebViewActivity.class).setup().get();
        WebView view = Orders.find(page.getWindow().getDecorView(), WebView.class, null);

        // true means the WebView does not load the link itself; the page starts the activity
        // checked below instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/"));
        Intent browser = shadowOf(page).getNextStartedActivity();

        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());
    }
}
