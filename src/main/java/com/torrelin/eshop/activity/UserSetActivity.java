/*
 * Builds the user settings screen, which shows the cache size and the saved city and turns row
 * taps into actions: picking a location, clearing the cache, opening security or about pages, or
 * logging out. Cache clearing and logout run on short-lived worker threads. Each worker reports
 * back by sending a message code to callBackHandler, which runs on the UI thread and updates
 * views, shows toasts or finishes the screen. The chosen location comes back through
 * onActivityResult and is written to the "location_info" preferences, under the same keys the
 * welcome screen uses.
 */
package com.torrelin.eshop.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.baidumap.MyPoiMapActivity;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.fund.GestureSwitchActivity;
import com.torrelin.eshop.net.UserSetAction;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.webkit.ExtWebKitUtils;

/**
 * 用户设置界面
 */
public class UserSetActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * CLEARCACHE_RESULT, NET_ISCONNECT_NOT, LOGOUT_SUCCESS and LOGOUT_FAILURE are the msg.what
     * codes that callBackHandler switches on, so their values must stay distinct.
     */
    public static final int CLEARCACHE_RESULT = 100;
    public static final int NET_ISCONNECT_NOT = 200;
    private String locatedCityName;
    private ImageView back, gohome;
    private RelativeLayout layout_clearcache, layout_location, layout_safe,
            layout_aboutus;
    private Button exitbtn;

    private TextView location_result_tv, clearcache_result_tv;
    private ProgressBar clearcache_progress;
    private SharedPreferences saveLocation;
    protected static final int LOGOUT_SUCCESS = 300;
    protected static final int LOGOUT_FAILURE = 301;
    /**
     * Links the location-row launch to onActivityResult; results with any other request code are
     * ignored.
     */
    private int REQUESTCODE = 8000;
    /**
     * Lets worker threads hand results to the UI thread, since views may only be touched there.
     */
    private CallBackHandler callBackHandler;
    private TextView statusBarTV;

    @TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_seting);
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // From API 19 the translucent status flag lets the layout extend under the status bar, so
        // the status_bar view is set to exactly the status bar height to push the content below
        // it.
        if (Build.VERSION.SDK_INT >= 19) {  
            Window window = getWindow();  
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(UserSetActivity.this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
        }  
	    // onCreate runs on the UI thread, so Looper.myLooper() here is the main looper and every
	    // message is handled on the UI thread.
	    callBackHandler = new CallBackHandler(Looper.myLooper());
        initView();
        initData();
    }

    private class CallBackHandler extends Handler
    {
        public CallBackHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case NET_ISCONNECT_NOT:
                    Toast.makeText(UserSetActivity.this, "请检查网络连接！",
                            Toast.LENGTH_LONG).show();
                    break;
                // Reached only after the server returned "succ"; local session cookies, stored
                // user cookies, the saved login flag and the in-memory flag are all cleared before
                // the app returns to the home page.
                case LOGOUT_SUCCESS:
                    ExtWebKitUtils.clearSessionCookies();
                    UserUtils.clearUserCookieslSharedPrefenrese(UserSetActivity.this);
                    UserUtils.setUserIsloginSharedPrefenrese(
                            UserSetActivity.this, false);
                    MyApplication.isLogin = false;
                    // 发广播回到首页
                    UserSetActivity.this
                            .sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
                    finish();
                    break;
                case LOGOUT_FAILURE:
                    Toast.makeText(UserSetActivity.this, "退出当前账号失败！",
                            Toast.LENGTH_LONG).show();
                    break;
                // Sent from the cleanup thread's finally block, so it arrives even when deletion
                // threw; the size is re-read from storage rather than assumed to be zero.
                case CLEARCACHE_RESULT:
                    clearcache_result_tv.setVisibility(View.VISIBLE);
                    clearcache_progress.setVisibility(View.GONE);
                    String cache = Utils.getCacheFile(UserSetActivity.this);
                    clearcache_result_tv.setText(cache);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must run after initView, because it writes into the labels found there; a city never saved
     * shows as an empty string, and saveLocation is set here for later use by onActivityResult.
     */
    private void initData()
    {
        String cache = Utils.getCacheFile(this);
        clearcache_result_tv.setText(cache);
        saveLocation = getSharedPreferences("location_info", MODE_PRIVATE);
        locatedCityName = saveLocation.getString("locatedCityName", "");
        location_result_tv.setText(locatedCityName);

    }

    private void initView()
    {
        back = (ImageView) findViewById(R.id.back);
        gohome = (ImageView) findViewById(R.id.gohome);
        layout_location = (RelativeLayout) findViewById(R.id.layout_location);
        layout_clearcache = (RelativeLayout) findViewById(R.id.layout_clearcache);
        layout_safe = (RelativeLayout) findViewById(R.id.layout_safe);
        layout_aboutus = (RelativeLayout) findViewById(R.id.layout_aboutus);
        exitbtn = (Button) findViewById(R.id.exitbtn);
        location_result_tv = (TextView) findViewById(R.id.location_result_tv);
        clearcache_result_tv = (TextView) findViewById(R.id.clearcache_result_tv);
        clearcache_progress = (ProgressBar) findViewById(R.id.clearcache_progress);
        back.setOnClickListener(this);
        gohome.setOnClickListener(this);
        layout_location.setOnClickListener(this);
        layout_clearcache.setOnClickListener(this);
        layout_safe.setOnClickListener(this);
        layout_aboutus.setOnClickListener(this);
        exitbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.gohome: // 返回首页
                // The broadcast asks the home screen to come forward, and this screen also closes
                // itself.
                sendBroadcast(new Intent("com.torrelin.eshop.broadcast.TOHOMEPAGE"));
                finish();
                break;
            case R.id.layout_location:
                intent = new Intent(this, MyPoiMapActivity.class);
                intent.putExtra("name", "userSet");
                // The map screen's result comes back to onActivityResult under REQUESTCODE.
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.layout_clearcache:
                // 删除缓存文件
                clearcache_result_tv.setVisibility(View.GONE);
                clearcache_progress.setVisibility(View.VISIBLE);
                // Deletion runs off the UI thread; the progress bar stays visible until
                // CLEARCACHE_RESULT swaps it back for the size label.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Utils.deleteFileCache(UserSetActivity.this);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        finally
                        {
                            callBackHandler.sendEmptyMessage(CLEARCACHE_RESULT);
                        }
                    }
                }).start();
                break;
            case R.id.layout_safe:
                intent = new Intent(this, GestureSwitchActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_aboutus:
                intent = new Intent(this, SetActivity.class);
                intent.putExtra("URL", "http://app.eshop.example/b2c/phone/promotion/aboutus.jhtml");
                startActivity(intent);
                break;
            case R.id.exitbtn:
                // With no connection no thread is started, and the toast is queued through the
                // handler like the other results.
                if (!Utils.netIsConnect(this))
                {
                    callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
                    break;
                }
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String returnCode = UserSetAction.logOutUser(UserSetActivity.this);
                        // Only the exact reply "succ" counts as success; a null or any other reply
                        // reports failure.
                        if (returnCode != null && returnCode.equals("succ"))
                        {
                            callBackHandler.sendEmptyMessage(LOGOUT_SUCCESS);
                        }
                        else
                        {
                            callBackHandler.sendEmptyMessage(LOGOUT_FAILURE);
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == REQUESTCODE)
        {
            if (resultCode == RESULT_OK)
            {
                CharSequence[] result = intent.getExtras()
                        .getCharSequenceArray("location");
                // Needs at least five entries with a non-empty city at index 4; an array of length
                // 4, or one with a blank city, shows the failure toast and leaves the preferences
                // unchanged.
                if (result == null || result.length <= 4
                        || (result.length > 4 && TextUtils.isEmpty(result[4])))
                {
                    Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Index 1 is stored as latitude, index 2 as longitude and index 4 as the city;
                    // indices 0 and 3 are not read.
                    SharedPreferences.Editor editor = saveLocation.edit();
                    editor.putString("latitude", result[1].toString());
                    editor.putString("longitude", result[2].toString());
                    editor.putString("locatedCityName", result[4].toString());
                    editor.commit();
                    location_result_tv.setText(result[4]);
                }
            }
        }
        // The superclass is called for every request code, not only REQUESTCODE.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
