/*
 * Carries a single flag telling whether the user is logged in.
 */
package com.b2c1919.app.event;

public class LoginEvent {

    public boolean isLogin;

    public LoginEvent(boolean isLogin){
        this.isLogin = isLogin;
    }

}
