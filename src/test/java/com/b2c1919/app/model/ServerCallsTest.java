/*
 * Runs the model calls against StubServer, which is started before each test. It covers the launch
 * calls that fill the local store, a refused login, and a login from another phone logging this
 * one out. It also covers a request that gets no reply, and SMS codes for registering and
 * resetting a password. Replies come back as ResponseJson, whose code and msg the tests check.
 * Login state is read from UserModel and the auth token from LocationCache.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.LocationCache;
import com.biz.http.ResponseJson;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void launchCallsFillTheStore() {
        // Both launch calls must finish before the getters below read what they stored.
        assertTrue(InitModel.init().toBlocking().single());
        assertTrue(AvgModel.initAvg().toBlocking().single());

        assertEquals("白酒", InitModel.getCategories().toBlocking().single().get(0).title);
        assertEquals("eshop-images", InitModel.getInstance().getOssBucketInfo());
        assertEquals("ad/splash1.png", AvgModel.getShowAvg().toBlocking().single().getImgUrl());
    }

    @Test
    public void aRefusedLoginKeepsTheUserOutAndALoginElsewhereLogsThisOneOut() {
        ResponseJson<UserInfo> refused = UserModel.login("13900000000", "wrong-password").toBlocking().single();
        // The refusal comes back as a reply with code 1003 rather than as an error, and no token
        // is stored.
        assertEquals(1003, refused.code);
        assertNull(LocationCache.getInstance().getAuthToken());

        assertTrue(UserModel.login("13900000000", "654321").toBlocking().single().isOk());
        assertEquals("李四", UserModel.info().toBlocking().single().data.nickname);
        // Logging in again hands out a new token. Putting the old one back leaves this phone
        // holding the token the second login replaced.
        String here = LocationCache.getInstance().getAuthToken();
        UserModel.login("13900000000", "654321").toBlocking().single();   // the same user on another phone
        LocationCache.getInstance().setAuthToken(here);

        ResponseJson<UserInfo> info = UserModel.info().toBlocking().single();
        // Runs work posted to the main looper, which the toast check below needs.
        ShadowLooper.idleMainLooper();
        // The replaced token gets code 1909, which is expected to log the user out, drop the token
        // and show the reply's msg as a toast.
        assertEquals(1909, info.code);
        assertFalse(UserModel.getInstance().isLogin());
        assertNull(LocationCache.getInstance().getAuthToken());
        assertEquals(info.msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallThatGetsNoReplyShowsTheNetworkError() {
        // Nothing listens on port 1 of the loopback address, so the request fails without a reply.
        ResponseJson<Object> json = new HttpRequest<ResponseJson<Object>>() {
            @Override
            protected String baseUrl() {
                return "http://127.0.0.1:1";
            }
        }.url(R.string.api_init).setToJsonType(new TypeToken<ResponseJson<Object>>() {
        }.getType()).requestPI().toBlocking().single();

        // The failure is turned into a reply with code 901, carrying the network error text as
        // msg.
        assertEquals(901, json.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_network_error), json.msg);
    }

    @Test
    public void theSmsCodeSentIsTheOneRegisterAndResetAccept() {
        assertTrue(SmsModel.sendRegister("13611112222").toBlocking().single().isOk());
        assertEquals(1004, UserModel.register("13611112222", "wrong").toBlocking().single().code);
        // lastSmsCode gives the code the server sent to that number.
        UserInfo user = UserModel.register("13611112222", StubServer.lastSmsCode("13611112222")).toBlocking().single().data;
        // The register reply carries the password to log in with.
        assertTrue(UserModel.login("13611112222", user.defaultPassword).toBlocking().single().isOk());

        assertTrue(SmsModel.sendFindPwd("13611112222").toBlocking().single().isOk());
        assertTrue(UserModel.resetPassword("13611112222", StubServer.lastSmsCode("13611112222"), "abc123").toBlocking().single().isOk());
        // After the reset, auto-login gets code 1009 and leaves the user logged out.
        assertEquals(1009, UserModel.autoLogin().toBlocking().single().code);
        assertFalse(UserModel.getInstance().isLogin());
        assertTrue(UserModel.login("13611112222", "abc123").toBlocking().single().isOk());
    }
}
