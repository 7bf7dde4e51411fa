/*
 * Drives the customer service chat from end to end under Robolectric. Each test logs in against
 * StubServer and opens ServiceConversationActivity the way a product page does. It then works the
 * input bar, plugins and message list, and checks both what RongIM stored and what the list shows.
 * The helpers locate views by child position inside the conversation view: child 0 is the message
 * list and child 1 the input bar. A layout change there therefore breaks every test. Wait.until
 * lets background work and the main looper finish before assertions are made.
 */
package com.b2c1919.app.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.b2c1919.app.Wait;
import com.b2c1919.app.im.activity.MyLocationMapFragment;
import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.b2c1919.app.widget.recyclerview.SuperRecyclerView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import stubserver.StubServer;
import unnamed.ImServiceConnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer service chat over the RongCloud stand-in, connected with the
 * server's token for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {
    /**
     * Runs before each test. The server must be up before login, and the location permission is
     * granted up front so location checks in the map screens find it granted.
     */
    @Before
    public void start() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    /** The texts of the chat's messages, as the conversation list shows them. */
    static List<String> shown(ServiceConversationActivity chat) {
        // Each row is built fresh through the adapter's getView and cast to TextView. A row layout
        // that is not a single TextView would fail this cast.
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return texts;
    }

    /** The chat as a product page's service button opens it for a logged-in user. */
    static ServiceConversationActivity open(String text) {
        // Blocks until login completes, so the chat opens for a logged-in user.
        UserModel.login("13800000000", "123456").toBlocking().single();
        // A bare BaseActivity plays the product page that launches the chat.
        BaseActivity product = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ServiceConversationActivity.startChatWithTarget(product, text);
        // The start may only be queued after background work, so the test polls for it instead of
        // reading it at once.
        Wait.until(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent chat = shadowOf(product).getNextStartedActivity();
        // Exactly one start is expected; a second queued intent would mean the chat was launched
        // twice.
        assertNull(shadowOf(product).getNextStartedActivity());
        // The chat is built from the very intent the app sent, so whatever the app put into it
        // reaches the activity.
        return Robolectric.buildActivity(ServiceConversationActivity.class, chat).setup().get();
    }

    @Test
    public void theServiceButtonConnectsWithTheServersTokenSendsTheProductAndTheUsersWords() {
        // The opening text is expected to appear as its own message, just before what the user
        // types.
        ServiceConversationActivity chat = open("我想咨询商品【五粮液】：");

        ((EditText) bar(chat).getChildAt(1)).setText("什么时候发货？");
        // The message must be stored by the time the click returns, since last() is read right
        // after it with no wait.
        bar(chat).getChildAt(2).performClick();

        Message last = last();
        assertEquals("什么时候发货？", ((TextMessage) last.getContent()).getContent());
        // connected as the user the server's token names
        assertEquals(UserModel.rongToken().toBlocking().single().data.token, last.getSenderUserId());
        List<String> shown = shown(chat);
        // Each row shows the sender name, a full-width colon, then the content; the login number
        // appears as the sender name.
        assertEquals("13800000000：我想咨询商品【五粮液】：", shown.get(shown.size() - 2));
        assertEquals("13800000000：什么时候发货？", shown.get(shown.size() - 1));
    }

    /**
     * Returns the newest stored message of the service conversation. If the conversation is empty,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private static Message last() {
        List<Message> sent = RongIM.getInstance().getMessages(ImServiceConnector.SERVICE_CONVERSATION_TYPE, ImServiceConnector.SERVICE_ID);
        return sent.get(sent.size() - 1);
    }

    /** The chat's input bar: plugin buttons, text box, send button. */
    private static ViewGroup bar(ServiceConversationActivity chat) {
        return (ViewGroup) ((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(1);
    }

    /** The button of the chat bar's plugin with this title. */
    private static View plugin(ServiceConversationActivity chat, String title) {
        // Every child of the plugin row must be a Button, or the cast fails. An unknown title
        // fails the test, with the title as the message.
        ViewGroup plugins = (ViewGroup) bar(chat).getChildAt(0);
        for (int i = 0; i < plugins.getChildCount(); i++) {
            if (title.equals(((Button) plugins.getChildAt(i)).getText().toString())) {
                return plugins.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    /** Taps the chat's message at this position. */
    private static void tap(ServiceConversationActivity chat, int position) {
        ListView list = (ListView) ((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0);
        // The row view passed in is freshly made, not the one on screen, and the position doubles
        // as the id. The call runs the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aPlacePickedOnTheMapIsSentAndTappingItShowsItOnAMap() {
        ServiceConversationActivity chat = open("");
        plugin(chat, "位置").performClick();
        // The location plugin starts a picker for a result. The test then plays that picker by
        // building an activity from the same intent.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        FragmentParentActivity map = Robolectric.buildActivity(FragmentParentActivity.class, pick).setup().get();
        RecyclerView places = ((SuperRecyclerView) map.findViewById(R.id.list)).getRecyclerView();
        // Waits until the nearby places have loaded and row 1 has a view holder, since the click
        // needs its itemView. Row 1 is the place the test picks.
        Wait.until(() -> places.getAdapter().getItemCount() > 1 && places.findViewHolderForAdapterPosition(1) != null);
        PoiInfo place = (PoiInfo) ((BaseRecyclerViewAdapter) places.getAdapter()).getItems().get(1);
        places.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Picking a place finishes the map screen with a result. That result is fed to the chat by
        // hand, because Robolectric does not deliver results between separately built activities.
        assertTrue(map.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        LocationMessage sent = (LocationMessage) last().getContent();
        assertEquals(place.location.latitude, sent.getLat(), 1e-9);
        assertEquals(place.location.longitude, sent.getLng(), 1e-9);
        List<String> shown = shown(chat);
        // A location row shows a bracketed tag followed by the place's address.
        assertEquals("13800000000：[位置] " + place.address, shown.get(shown.size() - 1));

        // Tapping the location row is expected to open a second map screen showing the sent place.
        tap(chat, shown.size() - 1);
        FragmentParentActivity seen = Robolectric.buildActivity(FragmentParentActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The fragment is looked up with its class name as the tag, so it must be added under that
        // tag.
        MyLocationMapFragment there = (MyLocationMapFragment) seen.getSupportFragmentManager()
                .findFragmentByTag(MyLocationMapFragment.class.getName());
        // Zoom level 17 marks that the move to the place has been applied; only then is the map
        // centre compared.
        Wait.until(() -> there.baiduMap.getMapStatus().zoom == 17f);
        assertEquals(place.location.latitude, there.baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(place.location.longitude, there.baiduMap.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void aPictureSentOpensInThePictureViewerAndALinkInTheApp() {
        // The opening text carries an order number and a web link, so that later the opening
        // message offers a link to tap.
        ServiceConversationActivity chat = open("订单号：201700001 售后说明 https://www.example.com/help.html");
        plugin(chat, "图片").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The picture plugin asks the system for content. The test answers with a media content
        // Uri, as a gallery would.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/3");
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // After the picture is sent, the last row is the image and the row before it is the
        // opening text with the link.
        int count = shown(chat).size();
        tap(chat, count - 1);
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(PicturePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the whole Message as a parcelable extra; its image content must
        // still hold the picked Uri as its local Uri.
        assertEquals(picture, ((ImageMessage) ((Message) viewer.getParcelableExtra("message")).getContent()).getLocalUri());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no in-app screen for the page
        // With activity checks on, an intent no activity handles is refused. The link is therefore
        // expected to open in the app's own WebViewActivity.
        tap(chat, count - 2);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The app appends a query string to the link, so only the prefix is compared.
        assertTrue(page.getDataString().startsWith("https://www.example.com/help.html?"));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInFirst() {
        // Logs out first, so the chat start finds no user.
        UserModel.getInstance().loginOut(false);
        BaseActivity product = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ServiceConversationActivity.startServiceChat(product);

        // Instead of the chat, the first started activity must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }
}
