/*
 * Each test starts StubServer and builds ProductDetailActivity with Robolectric from an intent
 * carrying KEY_ID, or for a depot product also KEY_BOOLEAN_KUAIHE and KEY_KUAIHE_ID. It waits for
 * the page to show its data, then taps views. Results are checked through the next started intent,
 * toasts and dialogs read from the shadows, or server state read back through the models' blocking
 * calls. The first fragment the page hosts depends on the product: DetailShopFragment,
 * DetailDrinkFragment or ProductExpireFragment. Tests that need a user call login first; the
 * others run without one.
 */
package com.b2c1919.app.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.model.DrinkOrderCartModel;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.image.ShowImageActivity;
import com.b2c1919.app.ui.product.fragment.ProductCommentListMoreFragment;
import com.b2c1919.app.ui.product.fragment.ProductExpireFragment;
import com.b2c1919.app.ui.product.fragment.ProductSpecificationFragment;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;
import unnamed.ImServiceConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A product's detail page (a mall product, a depot's, one off sale), what its buttons
 * open and the rules they keep. Its helpers serve the seckill and promotion tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Before
    public void startServer() {
        // Started before every test, ahead of any page or model call the test makes.
        StubServer.start();
    }

    /** The detail page this intent opens, once it shows this text. */
    public static ProductDetailActivity open(Intent intent, String name) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the wait begins.
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The whole window is searched for a shown view with exactly this text, so the wait ends
        // only once the page has displayed its data.
        Wait.until(() -> withText(activity.getWindow().getDecorView(), name) != null);
        return activity;
    }

    /** The detail page of a mall product, as its cell opens it. */
    public static ProductDetailActivity open(long id) {
        // KEY_ID carries the product id, the same extra the hot-product test reads back from a
        // started intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("KEY_ID", id);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // The null check comes first because text() would throw on a missing view; a non-empty
        // name marks the loaded page.
        Wait.until(() -> activity.findViewById(R.id.tv_name) != null && text(activity, R.id.tv_name).length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        // Fails with an exception if the view is absent or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is always true, so this returns at the first check, and the caller reads
        // the page right after the click.
        Wait.until(() -> true);
    }

    /** The shown view under root whose text this is; null when none. */
    public static View withText(View root, String text) {
        // Depth-first, in child order: a view matches only if it is a TextView whose text equals
        // this string exactly and that is shown, meaning it and every ancestor are visible and
        // attached. A hidden match is passed over and the search goes on.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // A view that is not a ViewGroup fails the instanceof check at once, so its subtree adds
        // nothing.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message view of the latest dialog, so it throws if no dialog has been shown
        // yet or that dialog has no message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The page at this address, as a web view loads it. */
    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An IOException is rethrown as an AssertionError, so a failed fetch fails the test
            // with its cause and callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    public static void login() {
        // The login must report isOk, so a failed login stops the test at once.
        assertTrue(UserModel.login("13800000000", "123456").toBlocking().single().isOk());
    }

    @Test
    public void theDetailShowsTheProduct() {
        login();
        // The page is opened the way a deep link opens it, with the id in the query; the explicit
        // class lets Robolectric build the activity from it.
        Intent link = new Intent("1919.intent.action.VIEW", Uri.parse("b2c1919://app.shop.example/b2c1919/product/detail?id=1"))
                .setClass(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        ProductDetailActivity activity = open(link, "五粮液 52度 500ml");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailShopFragment);
        assertEquals("￥1099.00", text(activity, R.id.tv_new_price));
        assertEquals("库存50件", text(activity, R.id.tv_tag_product_stock));
        assertEquals(1L, UserModel.footprint(0).toBlocking().single().data.items.get(0).id);   // now in the viewing history
    }

    @Test
    public void aPromotionOpensItsPageAndAHotProductItsDetail() {
        ProductDetailActivity activity = open(1);
        ((ViewGroup) activity.findViewById(R.id.sale_container)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The started web page's address is fetched, and its body must contain the promotion's
        // title.
        assertTrue(fetch(page.getDataString()).contains("白酒专场"));

        // The first child of the hot-product pager holds the cells.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_hot_product)).getChildAt(0);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();   // the first hot product's cell
        Intent hot = shadowOf(activity).getNextStartedActivity();
        // The hot product's detail is started with its id as KEY_ID.
        assertEquals(3L, hot.getLongExtra("KEY_ID", 0));
    }

    @Test
    public void addingToTheCartKeepsTheCountAndShowsTheBadge() {
        login();
        ProductDetailActivity activity = open(3);
        click(activity, R.id.btn_add_shopping_cart);
        Wait.until(() -> OrderCartModel.getCart(3L).toBlocking().single().getCount() == 1);
        // The cart badge becomes visible only after the count is stored on the server.
        Wait.until(() -> activity.findViewById(R.id.text_unread).getVisibility() == View.VISIBLE);
        assertEquals("已成功加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingNowOpensThePreviewWithTheProduct() {
        login();
        ProductDetailActivity activity = open(1);
        // The count is raised once before buying, so the preview gets the product with 2 in all.
        click(activity, R.id.btn_add);
        click(activity, R.id.btn_buy);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDrinkPreviewNewFragment.class, preview.getSerializableExtra("KEY_FRAGMENT"));
        ArrayList<ProductInfo> list = preview.getParcelableArrayListExtra("KEY_LIST");
        assertEquals(1L, list.get(0).id);
        assertEquals(2, list.get(0).count + list.get(0).areaCount);   // the depot's stock first, the rest from the province's
    }

    @Test
    public void theCollectIconFavoursTheProductAndTakesItOut() throws InterruptedException {
        login();
        ProductDetailActivity activity = open(2);
        click(activity, R.id.tv_save);
        // The toggle completes asynchronously, so the test waits on the number of toasts shown, 1
        // here and 2 after the second tap.
        Wait.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ProductModel.getProductDetail(2).toBlocking().single().data.userFavourite);
        Thread.sleep(RxUtil.CLICK_MS);   // a second tap, not a double tap
        activity.findViewById(R.id.tv_save).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ProductModel.getProductDetail(2).toBlocking().single().data.userFavourite);
    }

    @Test
    public void theShareSheetCopiesTheLinkOrHandsItToTheSystemSheet() {
        ProductDetailActivity activity = open(1);
        share(activity, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link is fetched and must show the product's name.
        assertTrue(fetch(url).contains("五粮液 52度 500ml"));

        share(activity, "微信好友");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The system chooser wraps the send intent in EXTRA_INTENT, and its text must end with the
        // link copied before, so both targets share one link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
    }

    private static void share(ProductDetailActivity activity, String target) {
        activity.findViewById(0).performClick();
        // The sheet is a dialog, and its targets are found by view tag only once it is showing.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(target).performClick();
    }

    @Test
    public void theCartIconOpensTheCartTab() {
        ProductDetailActivity activity = open(1);
        click(activity, R.id.shopping_cart_container);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("b2c1919://app.shop.example/b2c1919/tab?index=cart", tab.getDataString());
        // The cart icon starts the tab deep link with index=cart and finishes the detail page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChosenSpecificationGoesToTheCartAndIsShown() {
        login();
        ProductDetailActivity activity = open(1);
        click(activity, R.id.select_product_type);
        String spec = ProductSpecificationFragment.class.getName();
        // The specification panel is a fragment tagged with its class name, so the test finds it
        // by that tag.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(spec) != null);
        View panel = activity.getSupportFragmentManager().findFragmentByTag(spec).getView();
        withText(panel, "250ml").performClick();
        Wait.until(() -> true);
        // Choosing the 250ml option changes the panel's price before anything is added.
        assertEquals("￥559.00", ((TextView) panel.findViewById(R.id.tv_price)).getText().toString());
        panel.findViewById(R.id.btn_add_shopping_cart).performClick();
        Wait.until(() -> OrderCartModel.getCart(2L).toBlocking().single().getCount() == 1);
        panel.findViewById(R.id.icon_close).performClick();
        // After the panel closes, the page shows the chosen specification's name, and that
        // specification's cart holds product 2.
        Wait.until(() -> text(activity, R.id.tv_name).equals("五粮液 52度 250ml"));
    }

    @Test
    public void theCommentTabAndTheFullListShowTheReviews() {
        ProductDetailActivity activity = open(1);
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(2).select();
        // The comment tab's content is reached through the shop fragment's commentFragment field.
        View comments = ((DetailShopFragment) activity.getSupportFragmentManager().getFragments().get(0)).commentFragment.getView();
        Wait.until(() -> withText(comments, "口感不错，价格略高。") != null);   // the newest first
        assertEquals("(2)", ((TextView) comments.findViewById(R.id.tv_comment_number)).getText().toString());
        assertEquals("4.5", ((TextView) comments.findViewById(R.id.tv_comment_score)).getText().toString());

        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(0).select();
        ((ViewGroup) activity.findViewById(R.id.container_comment_picture)).getChildAt(0).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("comment/2.png"), pictures.getStringArrayListExtra("KEY_LIST"));
        // Building the image page from the started intent checks that the intent opens it.
        Robolectric.buildActivity(ShowImageActivity.class, pictures).setup();
        click(activity, R.id.tv_more_comment);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductCommentListMoreFragment.class, more.getSerializableExtra("KEY_FRAGMENT"));
        // The more-comments intent is built into a FragmentParentActivity that hosts the full
        // list.
        Activity list = Robolectric.buildActivity(FragmentParentActivity.class, more).setup().get();
        Wait.until(() -> withText(list.getWindow().getDecorView(), "口感不错，价格略高。") != null);
    }

    @Test
    public void theServiceButtonOpensTheChatWithTheProduct() {
        login();
        // The IM_TOKEN preference is set for the account logged in above before the page opens.
        SharedPreferencesUtil.set(RuntimeEnvironment.getApplication(), "IM_TOKEN", "IM_TOKEN_VALUE", "13800000000");
        ProductDetailActivity activity = open(1);
        click(activity, R.id.tv_service);
        // Each nextStarted call takes one intent off the shadow's queue, so intents started before
        // the chat are passed over until the chat's turns up.
        Wait.until(() -> ServiceConversationActivity.class.getName().equals(nextStarted(activity)));
        List<Message> sent = RongIM.getInstance().getMessages(ImServiceConnector.SERVICE_CONVERSATION_TYPE, ImServiceConnector.SERVICE_ID);
        // The last message in the service conversation must name the product.
        assertTrue(((TextMessage) sent.get(sent.size() - 1).getContent()).getContent().contains("五粮液 52度 500ml"));
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started or the intent names no component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aDepotProductGoesInAndOutOfTheDepotCart() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("KEY_ID", 14L)
                .putExtra("KEY_BOOLEAN_KUAIHE", true).putExtra("KEY_KUAIHE_ID", 2L);
        ProductDetailActivity activity = open(intent, "青岛啤酒 纯生 500ml");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DetailDrinkFragment);
        click(activity, R.id.btn_add);
        Wait.until(() -> DrinkOrderCartModel.getCartCount(2L).toBlocking().single() == 1);
        Wait.until(() -> "1".equals(text(activity, R.id.edit_count)));
        // The minus button takes the depot cart back from 1 to 0.
        click(activity, R.id.btn_min);
        Wait.until(() -> DrinkOrderCartModel.getCartCount(2L).toBlocking().single() == 0);
    }

    @Test
    public void anOffSaleProductShowsOtherProducts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("KEY_ID", 6L);
        ProductDetailActivity activity = open(intent, "农夫山泉 550ml×24");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ProductExpireFragment);
    }

    @Test
    public void aProductThatIsNotThereShowsTheMessageAndLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("KEY_ID", 999L);
        // Built directly rather than through open, because this page never shows a product name.
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("商品不存在", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button closes the page.
        Wait.until(activity::isFinishing);
    }

    @Test
    public void theCartTakesNoMoreThanTheProductsLimit() {
        login();
        ProductDetailActivity activity = open(8);
        click(activity, R.id.btn_add);
        click(activity, R.id.btn_add);
        click(activity, R.id.btn_add_shopping_cart);
        // After two taps on add, adding to the cart is refused with the product's per-person limit
        // in a dialog.
        assertEquals("轩尼诗 VSOP 700ml每人限购2件", dialogMessage());
    }

    @Test
    public void aClearedCountGoesUpFromZero() {
        ProductDetailActivity activity = open(1);
        ((TextView) activity.findViewById(R.id.edit_count)).setText("");
        click(activity, R.id.btn_add);
        assertEquals("1", text(activity, R.id.edit_count));
    }

    @Test
    public void buyingMoreThanTheStockIsRefused() {
        login();
        ProductDetailActivity activity = open(4);
        click(activity, R.id.btn_buy);
        // Buying this product is refused with the stock dialog.
        assertEquals("库存不足：", dialogMessage());
    }
}
