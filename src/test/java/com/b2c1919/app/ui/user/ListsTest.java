/*
 * Checks the favourites, viewing-history and message screens for seed users against the stub
 * server. The two list screens are started inside FragmentParentActivity as fragments. clearAll
 * fires their toolbar's clear action and confirms it, and each test then waits for an item to
 * disappear before asking the server that the list is empty. The message test taps a message and
 * follows the page it opens.
 */
package com.b2c1919.app.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.b2c1919.app.Wait;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.user.message.MessageListActivity;
import com.b2c1919.app.ui.webview.WebViewActivity;
import com.torrelin.eshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.b2c1919.app.ui.user.UserScreens.dialog;
import static com.b2c1919.app.ui.user.UserScreens.find;
import static com.b2c1919.app.ui.user.UserScreens.login;
import static com.b2c1919.app.ui.user.UserScreens.next;
import static com.b2c1919.app.ui.user.UserScreens.shown;
import static com.b2c1919.app.ui.user.UserScreens.start;
import static com.b2c1919.app.ui.user.UserScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Favourites, viewing history and messages, opened as the user centre opens
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ListsTest {
    /**
     * Starts the fragment inside FragmentParentActivity, which takes the fragment class from
     * KEY_FRAGMENT.
     */
    private static FragmentParentActivity open(Class<?> fragment) {
        return start(new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class).putExtra("KEY_FRAGMENT", fragment));
    }

    private static void clearAll(FragmentParentActivity screen) {
        // The clear action is the toolbar menu item with id 0. Firing it raises a confirmation
        // dialog, and the positive button accepts it.
        screen.mToolbar.getMenu().performIdentifierAction(0, 0);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void favouritesShowAndClear() {
        login("13800000000");
        FragmentParentActivity favourites = open(MyFavoritesFragment.class);
        shown(favourites, "张裕 解百纳 干红 750ml 2015年");
        shown(favourites, "泸州老窖 特曲 52度 500ml");
        clearAll(favourites);
        Wait.until(() -> find(favourites.getWindow().getDecorView(), "泸州老窖 特曲 52度 500ml") == null);
        // Page 0 of the server's favourites is empty after clearing.
        assertTrue(UserModel.favourite(0).toBlocking().single().data.items.isEmpty());
    }

    @Test
    public void historyShowsWhatTheUserViewedAndClears() {
        login("13500000015");
        FragmentParentActivity history = open(MyHistoryFragment.class);
        shown(history, "长城 干红 750ml");
        clearAll(history);
        Wait.until(() -> find(history.getWindow().getDecorView(), "长城 干红 750ml") == null);
        assertTrue(UserModel.footprint(0).toBlocking().single().data.items.isEmpty());
    }

    @Test
    public void messagesShowAndOpenTheirPage() {
        login("13800000000");
        MessageListActivity messages = start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        shown(messages, "优惠券到账");
        tap(messages, "白酒节开幕");
        WebViewActivity page = next();
        // The full URL is the failure message, so a wrong page shows what was opened.
        assertTrue(page.getIntent().getDataString(), page.getIntent().getDataString().contains("/h5/promo/1.do"));
    }
}
