/*
 * Wraps WebView cookie and data handling and a WebView proxy setter that varies with API level.
 * The cookie helpers keep a cookie string saved through UserUtils in step with CookieManager:
 * dumpCookieHomePage first merges the WebView's newest JSESSIONID into that string, while
 * dumpCookie and syncCookie write the string, or its session id, back for a URL.
 * CookieSyncManager.getInstance works only after createInstance has run, so
 * prepareCookieSyncManager, clearWebViewData or syncCookie must come before the resume, pause and
 * trigger helpers. setProxy picks one of three reflective paths by SDK level, and these return
 * false when a lookup fails.
 */
package com.torrelin.eshop.webkit;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.http.HttpHost;

public class ExtWebKitUtils {
    
    /**
     * Must run before resumeCookieSync, pauseCookieSync or triggerCookieSync, since each of them
     * calls CookieSyncManager.getInstance.
     */
    public static void prepareCookieSyncManager(Context ctx) {
        CookieSyncManager.createInstance(ctx);
    }

    public static void resumeCookieSync() {
        CookieSyncManager.getInstance().startSync();
    }

    public static void pauseCookieSync() {
        CookieSyncManager.getInstance().stopSync();
    }

    public static void triggerCookieSync() {
        CookieSyncManager.getInstance().sync();
    }

    public static void clearWebViewData(Context context) {
        LogUtil.i("ClearWebViewData");
        // A throwaway WebView is created only to clear the shared cache, disk files included
        // because of the true flag, and is destroyed at once.
        WebView wv = new WebView(context);
        wv.clearCache(true);
        wv.destroy();
        
        WebViewDatabase wvdb = WebViewDatabase.getInstance(context);
        wvdb.clearUsernamePassword();
        wvdb.clearFormData();
        wvdb.clearHttpAuthUsernamePassword();
        
        // Creating the sync manager here also lets the getInstance-based helpers run afterwards.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }
    
    /**
     * Only logs the cookie string CookieManager holds for the URL and changes no state.
     */
    public static void dumpCookie (String url){
        LogUtil.i("Cookies["+ url + "]" +CookieManager.getInstance().getCookie(url));
    }
    
    public static void dumpCookie (String url,Context mContext){
    	Log.i("info","url ===12121212===="+url);
    	if(url.contains("http://")){
    		CookieManager	mCookieManager = CookieManager.getInstance();
    		Log.i("info","url ===12121212==hasCookie=="+(mCookieManager.getCookie(url) != null));
    	  String cookies = UserUtils.getUserCookieslSharedPrefenrese(mContext);//拿存起来的cookie
    	  mCookieManager.setAcceptCookie(true);
    	  // removeAllCookie clears the cookies of every site, not only this URL's, before the
    	  // saved string is set.
    	  mCookieManager.removeAllCookie();
    	  mCookieManager.setCookie(url, cookies);	  
    	  triggerCookieSync();
    	  Log.i("jxy","cookies ===12121====setCookie");
    	}
    }

    /**
     * Unlike dumpCookie, this first folds the WebView's current cookie for the URL into the saved
     * string through saveCookie, then removes only session cookies before writing the merged
     * string back, so persistent cookies stay.
     */
    public static void dumpCookieHomePage (String url,Context mContext){
    	Log.i("info","url ===12121212===="+url);
    	if(url.contains("http://")){
    		CookieManager	mCookieManager = CookieManager.getInstance();
    		Log.i("info","url ===12121212==hasCookie=="+(mCookieManager.getCookie(url) != null));
    	    saveCookie(mContext,mCookieManager.getCookie(url));
    	    String cookies = UserUtils.getUserCookieslSharedPrefenrese(mContext);
    	    mCookieManager.setAcceptCookie(true);
    	    mCookieManager.removeSessionCookie();
    	    mCookieManager.setCookie(url, cookies);
    	    Log.i("info","cookies ===12121====setCookie");
    	    triggerCookieSync();
    	}
    }
    
    /**
     * Merges a fresh cookie header into the saved cookie string so the saved string carries the
     * newest JSESSIONID. Input that is null, shorter than 10 characters or without "JSESSIONID="
     * leaves the saved string unchanged.
     */
    private static void saveCookie(Context mcontext,String cookies){
    	//把新的JSESSIONID合并到已保存的cookie中
    	String cookieSharedPref ="";
    	if(cookies!=null && cookies.length()>= 10){
    		if(cookies != null && cookies.length()>0){
    			if(cookies.contains("JSESSIONID=")){
    				 cookieSharedPref = UserUtils.getUserCookieslSharedPrefenrese(mcontext);
    				String cookieNew ="";
    				String jsessionid ="";
    				// Segments are kept exactly as split, including any leading space, and if
    				// several hold JSESSIONID the last one wins.
    				String[] cookiesArr = cookies.split(";");
    				for (int i = 0; i < cookiesArr.length; i++) {
    					if(cookiesArr[i].contains("JSESSIONID=")){
    						jsessionid = cookiesArr[i]+";";
    					}
    				}
    				// With nothing saved yet, the whole incoming cookie string is stored as it is,
    				// not only its session id.
    				if(cookieSharedPref.length()<=0){
    					UserUtils.setUserCookieslSharedPrefenrese(mcontext, cookies);
    				}else if(cookieSharedPref != null&& cookieSharedPref.contains("JSESSIONID=")){
    					// Example: incoming "JSESSIONID=new;x=1" and saved
    					// "JSESSIONID=old;uid=7;tok=9" give jsessionid "JSESSIONID=new;" and
    					// cookieNew "uid=7;tok=9", so "JSESSIONID=new;uid=7;tok=9" is stored; the
    					// old session segment is dropped and the last kept segment gets no
    					// trailing semicolon.
    					String[] cookieSharedPrefArr = cookieSharedPref.split(";");
    					for (int i = 0; i < cookieSharedPrefArr.length; i++) {
    						if(!cookieSharedPrefArr[i].contains("JSESSIONID") && i != cookieSharedPrefArr.length-1){//排除sessionId
    							cookieNew += cookieSharedPrefArr[i]+";";
    						}else if(i == cookieSharedPrefArr.length-1 && !cookieSharedPrefArr[i].contains("JSESSIONID")){
    							cookieNew += cookieSharedPrefArr[i];
    						}
    					}
    					UserUtils.setUserCookieslSharedPrefenrese(mcontext, jsessionid+cookieNew);
    				}else{//已保存的cookie中没有JSESSIONID
    					// The saved string has no session id, so the new one goes in front, e.g.
    					// "JSESSIONID=new;" + "uid=7".
    					UserUtils.setUserCookieslSharedPrefenrese(mcontext, jsessionid + cookieSharedPref);
    				}
    			}
    		}
    	}
    }



    /**
     * Clears the session cookies only.
     */
    public static void clearSessionCookies() {
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Dispatches on Build.VERSION.SDK_INT: up to API 13, 14 to 15, and 16 to 18 each get their own
     * reflective path, and any later level changes nothing and returns true.
     */
    public static boolean setProxy(WebView webview, String host, int port, String applicationClassName) {
        if (applicationClassName != null && applicationClassName.isEmpty()) {
            
        }
        
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
           return setProxyUpToHC(webview, host, port);
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return setProxyICS(webview, host, port);
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return setProxyJB(webview, host, port);
        }
        else {
            // newer versions: proxy is not set
            return true;
        }
    }

    /**
     * Reaches the android.webkit.Network singleton, reads its mRequestQueue field and stores an
     * HttpHost for host and port in that queue's mProxyHost field. A missing class or field, a
     * null singleton or a null queue returns false.
     */
    private static boolean setProxyUpToHC(WebView webview, String host, int port) {
        
        LogUtil.d("Setting proxy with <= 3.2 API.");
        
        HttpHost proxyServer = new HttpHost(host, port);
        
        Class networkClass = null;
        Object network = null;
        try {
            networkClass = Class.forName("android.webkit.Network");
            if (networkClass == null) {
                LogUtil.e("failed to get class for android.webkit.Network");
                return false;
            }

            Method getInstanceMethod = networkClass.getMethod("getInstance", Context.class);
            if (getInstanceMethod == null) {
                LogUtil.e("failed to get getInstance method");
            }

            // If getInstance was not found, this call throws and the catch returns false.
            network = getInstanceMethod.invoke(networkClass, webview.getContext());
        } catch (Exception ex) {
            LogUtil.e("error getting network: " + ex);
            return false;
        }
        
        if (network == null) {
            LogUtil.e("error getting network: network is null");
            return false;
        }

        Object requestQueueObject;
        try {
            Field requestQueueField = networkClass.getDeclaredField("mRequestQueue");
            requestQueueObject = getFieldValueSafely(requestQueueField, network);
        } catch (Exception ex) {
            LogUtil.e("error getting field value");
            return false;
        }

        if (requestQueueObject == null) {
            LogUtil.e("Request queue is null");
            return false;
        }

        Field proxyHostField;
        try {
            Class requestQueueClass = Class.forName("android.net.http.RequestQueue");
            proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (Exception ex) {
            LogUtil.e("error getting proxy host field");
            return false;
        }

        // The field's accessible flag is saved and restored in the finally, so the Field object is
        // left as it was found.
        boolean temp = proxyHostField.isAccessible();
        try {
            proxyHostField.setAccessible(true);
            proxyHostField.set(requestQueueObject, proxyServer);
        } catch (Exception ex) {
            LogUtil.e("error setting proxy host");
        } finally {
            proxyHostField.setAccessible(temp);
        }
       
        LogUtil.d("Setting proxy with <= 3.2 API successful!");
        return true;
    }

    /**
     * For API 14 to 15: follows WebView.mWebViewCore to WebViewCore.mBrowserFrame to
     * BrowserFrame.sJavaBridge, then calls the bridge's updateProxy with a new
     * ProxyProperties(host, port, null). Any exception along the chain is logged and gives false.
     */
    private static boolean setProxyICS(WebView webview, String host, int port) {
        
        try {
            LogUtil.d("Setting proxy with 4.0 API.");
            
            @SuppressWarnings("rawtypes")
            Class jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
            @SuppressWarnings("rawtypes")
            Class params[] = new Class[1];
            @SuppressWarnings("rawtypes")
            Class pp = Class.forName("android.net.ProxyProperties");
            params[0] = pp;
            @SuppressWarnings("unchecked")
            Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);

            @SuppressWarnings("rawtypes")
            Class wv = Class.forName("android.webkit.WebView");
            Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
            Object mWebViewCoreFieldInstance = getFieldValueSafely(mWebViewCoreField, webview);

            @SuppressWarnings("rawtypes")
            Class wvc = Class.forName("android.webkit.WebViewCore");
            Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
            Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreFieldInstance);
            
            @SuppressWarnings("rawtypes")
            Class bf = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);
            
            @SuppressWarnings("rawtypes")
            Class ppclass = Class.forName("android.net.ProxyProperties");
            @SuppressWarnings("rawtypes")
            Class[] pparams = new Class[3];
            pparams[0] = String.class;
            pparams[1] = int.class;
            pparams[2] = String.class;
            @SuppressWarnings("unchecked")
            Constructor ppcont = ppclass.getConstructor(pparams);
            
            updateProxyInstance.invoke(sJavaBridge, ppcont.newInstance(host, port, null));
        } catch (Exception ex) {
            LogUtil.e("failed to set HTTP proxy: " + ex);
            return false;
        }
        
        LogUtil.d("Setting proxy with 4.0 API successful!");
        return true;
    }
    
    
    /**
     * For API 16 to 18, where mWebViewCore is read from WebViewClassic: fromWebView maps the given
     * WebView to its WebViewClassic, and the same WebViewCore, BrowserFrame and bridge chain as
     * the 4.0 path leads to updateProxy. Any failure logs its message and returns false.
     */
    private static boolean setProxyJB(WebView webview, String host, int port) {
        LogUtil.d("Setting proxy with 4.1 - 4.3 API.");
        
        try {
            // PROXY SETTINGS
            @SuppressWarnings("rawtypes")
            Class wvcClass = Class.forName("android.webkit.WebViewClassic");
            @SuppressWarnings("rawtypes")
            Class wvParams[] = new Class[1];
            wvParams[0] = Class.forName("android.webkit.WebView");
            @SuppressWarnings({ "unchecked", "rawtypes" })
            Method fromWebView = wvcClass.getDeclaredMethod("fromWebView", wvParams);
            // fromWebView is invoked with a null receiver, so it is called as a static method.
            Object webViewClassic = fromWebView.invoke(null, webview);
            
            Class wv = Class.forName("android.webkit.WebViewClassic");
            Field mWebViewCoreField = wv.getDeclaredField("mWebViewCore");
            Object mWebViewCoreFieldInstance = getFieldValueSafely(mWebViewCoreField, webViewClassic);
            
            Class wvc = Class.forName("android.webkit.WebViewCore");
            Field mBrowserFrameField = wvc.getDeclaredField("mBrowserFrame");
            Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreFieldInstance);
            
            @SuppressWarnings("rawtypes")
            Class bf = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = bf.getDeclaredField("sJavaBridge");
            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);
            
            @SuppressWarnings("rawtypes")
            Class ppclass = Class.forName("android.net.ProxyProperties");
            @SuppressWarnings("rawtypes")
            Class[] pparams = new Class[3];
            pparams[0] = String.class;
            pparams[1] = int.class;
            pparams[2] = String.class;
            @SuppressWarnings("unchecked")
            Constructor ppcont = ppclass.getConstructor(pparams);
            
            // invoke
            @SuppressWarnings("rawtypes")
            Class jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
            @SuppressWarnings("rawtypes")
            Class params[] = new Class[1];
            @SuppressWarnings("rawtypes")
            Class pp = Class.forName("android.net.ProxyProperties");
            params[0] = pp;
            @SuppressWarnings("unchecked")
            Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", params);
            updateProxyInstance.invoke(sJavaBridge, ppcont.newInstance(host, port, null));
            
        }
        
        catch (Exception ex) {
            LogUtil.e("Setting proxy with >= 4.1 API failed with error: " + ex.getMessage());
            return false;
        }
        
        LogUtil.d("Setting proxy with 4.1 - 4.3 API successful!");
        return true;
    }


    /**
     * Reads a field that may be private by turning on access, reading it and putting back the
     * previous accessible flag. A null classInstance reads a static field, and exceptions from get
     * pass to the caller's catch.
     */
    private static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalArgumentException, IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        
        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);
        return result;
    }
    
    public static void syncCookie(Context context, String url) {
    	String[] ur = url.split("b2c1919");
        try {
            Log.d("Nat: webView.syncCookie.url", url);
            // This runs before any cookie call: a URL without the marker makes ur[1] throw here,
            // the catch logs it, and stored cookies stay as they were. A null url throws at the
            // split, outside the try, to the caller.
            String mypath = String.format(";path=%s", ur[1]);

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Both session and persistent cookies are removed, so only the cookie built below
            // remains.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            String oldCookie = cookieManager.getCookie(url);
            if (oldCookie != null) {
                Log.d("Nat: webView.syncCookieOutter.oldCookie", String.valueOf(oldCookie.length()));
            }

            // The cookie written is "JSESSIONID=<stored session id>;domain=<baseUrlGetFromStringXML
            // result>;path=<from the URL>".
            String sessionCookie = String.format("JSESSIONID=%s", sessionIdFrom(UserUtils.getUserCookieslSharedPrefenrese(context)));
            String mydomain = String.format(";domain=%s", Utils.baseUrlGetFromStringXML(context));
            Log.i("MYnewCookie",Utils.baseUrlGetFromStringXML(context)+"igigigigiigig"+ur[1]);
            String cookieValue = sessionCookie + mydomain + mypath;
            cookieManager.setCookie(url, cookieValue);

            // sync pushes the new cookie from memory to persistent storage.
            CookieSyncManager.getInstance().sync();

            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.d("Nat: webView.syncCookie.newCookie", String.valueOf(newCookie.length()));
            }

        } catch (Exception e) {
            Log.e("Nat: webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Returns the value of the first JSESSIONID segment, trimming each segment, e.g. "uid=7;
     * JSESSIONID=abc" gives "abc". If no segment matches, the whole string comes back unchanged,
     * and null stays null.
     */
    private static String sessionIdFrom(String cookies) {
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String p = part.trim();
                if (p.startsWith("JSESSIONID=")) {
                    return p.substring("JSESSIONID=".length());
                }
            }
        }
        return cookies;
    }
    
}
