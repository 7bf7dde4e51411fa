/*
 * Plain holder for login screen settings: user name, logo and two flags.
 */
package com.b2c1919.app.model.db;

public class LoginConfigInfo {
    public String userName;
    public String logo;
    public boolean isGesture;
    public boolean isShowPwd;
}
