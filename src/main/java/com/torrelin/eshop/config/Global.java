/*
 * Holds app-wide settings and handles in static fields with plain getters and setters, so any code
 * can read what startup code stored earlier: device identifiers, storage paths, the main-thread
 * Handler, a default executor, login and messaging-connection flags, and the current UserInfo.
 * Nothing gives defaults beyond the field initializers, so getters return null, 0, false or ""
 * until their setter has run. Only the Context accessors are synchronized, through the mcache map.
 * loginValid and debugMode are volatile, so a write from one thread is seen by others; the other
 * fields carry no such guarantee.
 */
package com.torrelin.eshop.config;

import android.content.Context;
import android.os.Handler;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class Global {
    /**
     * app name
     */
    public static final String APP_NAME = "1919b2c";
    private static int operationTypeListener;

    private static String PHONE_URI = "";

    private static Handler mainHandler = null;
    /**
     * 存储文件根目录
     */
    private static String fileBase = null;

    private static String path = null;

    /**
     * Shown code uses only the "context" key, always under the class lock taken by add and
     * getContext.
     */
    private static HashMap<String, Object> mcache = new HashMap<String, Object>();

    /**
     * Public and accessed directly, with no accessor; nothing here fills it, so it starts empty.
     */
    public static HashMap<String, String> errorCode = new HashMap<String, String>();

    private static int noticetype = 0;

    private static int servletCentr = 0;
    private static String IMEI = null;
    private static String MAC = null;

    private static boolean rongConnected = false;

    private static UserInfo userInfo = null;

    private static String hwSignature = null;

    private static String regionCode = null;

    private static volatile boolean loginValid = false;

    /**
     * Public with no accessor; read and written directly by callers.
     */
    public static String openUrl = null;

    private static volatile boolean debugMode = false;

    private static ExecutorService defaultEs = null;

    public static String getHwSignature() {
        return hwSignature;
    }

    public static void setHwSignature(String hwSignature) {
        Global.hwSignature = hwSignature;
    }

    public static String getMAC() {
        return MAC;
    }

    public static void setMAC(String mac) {
        MAC = mac;
    }

    public static String getIMEI() {
        return IMEI;
    }

    public static void setIMEI(String imei) {
        IMEI = imei;
    }

    /**
     * A later call replaces the stored Context instead of adding another. The map keeps a strong
     * reference to it until then.
     */
    public static synchronized void add(Context context) {
        mcache.put("context", context);
    }

    /**
     * Returns null until add has been called.
     */
    public static synchronized Context getContext() {
        return (Context) mcache.get("context");
    }

    public static String getFileBase() {
        return fileBase;
    }

    public static void setFileBase(String fileBase) {
        Global.fileBase = fileBase;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void setMainHandler(Handler mainHandler) {
        Global.mainHandler = mainHandler;
    }

    public static void setDefaultExecutor(ExecutorService executorService){
        Global.defaultEs = executorService;
    }

    public static ExecutorService getDefaultExecutor(){
        return defaultEs;
    }

    public static String getPHONE_URI() {
        return PHONE_URI;
    }

    /**
     * Replaces the stored value; despite the name, nothing accumulates.
     */
    public static void addPHONE_URI(String pHONE_URI) {
        PHONE_URI = pHONE_URI;
    }

    public static int getOperationTypeListener() {
        return operationTypeListener;
    }

    public static void setOperationTypeListener(int operationTypeListener) {
        Global.operationTypeListener = operationTypeListener;
    }

    public static int getNoticetype() {
        return noticetype;
    }

    public static void setNoticetype(int noticetype) {
        Global.noticetype = noticetype;
    }

    public static int getServletCentr() {
        return servletCentr;
    }

    public static void setServletCentr(int servletCentr) {
        Global.servletCentr = servletCentr;
    }

    public static String getRegionCode() {
        return regionCode;
    }

    public static void setRegionCode(String regionCode) {
        Global.regionCode = regionCode;
    }

    public static boolean isLoginValid() {
        return loginValid;
    }

    public static void setLoginValid(boolean loginValid) {
        Global.loginValid = loginValid;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        Global.debugMode = debugMode;
    }

    public static String getPath() {
        return path;
    }

    public static void setPath(String path) {
        Global.path = path;
    }

    public static boolean isRongConnected() {
        return rongConnected;
    }

    public static void setRongConnected(boolean rongConnected) {
        Global.rongConnected = rongConnected;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        Global.userInfo = userInfo;
    }
}
