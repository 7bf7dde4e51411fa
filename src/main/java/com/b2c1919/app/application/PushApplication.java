package com.b2c1919.app.application;

import com.biz.http.application.HttpApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * Application layer that owns the push client. Every screen asks for it on create, so it is
 * started once, on the first call.
 */
public class PushApplication extends HttpApplication {
    private boolean pushStarted;

    public void initPush() {
        if (!pushStarted) {
            pushStarted = true;
            JPushInterface.init(this);
        }
    }
}
