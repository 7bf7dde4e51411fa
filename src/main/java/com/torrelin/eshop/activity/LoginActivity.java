/*
 * Login screen that first clears any stored session. It then lets the user sign in with account
 * and password, sent through AllNetBiz.LoginBiz, or with a gesture checked by
 * GestureVerifyActivity. Text watchers on both fields keep the login button disabled until both
 * hold text. The public handler turns result codes into outcomes: on success it stores the account
 * name, marks the user logged in in MyApplication and shared preferences, broadcasts LOGIN_SUCCESS
 * and finishes. A gesture success does the same from onActivityResult, and leaving the screen
 * returns RESULT_BACK.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.config.Constant;
import com.torrelin.eshop.fund.GestureVerifyActivity;
import com.torrelin.eshop.netbiz.AllNetBiz;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity"; //log标签
    /**
     * Last submitted account and password, captured on the login click; the handler's success case
     * stores name, so the click must have set it before a success message is handled.
     */
    String name, psw;
    private LoginActivity context;
    private ImageView login_psw_show;//显示密码
    private EditText login_phonenum;//手机号码
    private EditText login_password;//手机密码
    private TextView login_registertreaty;//注册协议
    private ImageView title_rightbutton;
    /**
     * Tracks what the next tap on the eye icon does: true means the next tap masks the password,
     * false means it reveals it; because it starts at true, the first tap always masks.
     */
    private boolean isshow = true;
    private TextView login_gotoreg;//注册
    private TextView login_gotofindpassword;//忘记密码
    private Button login_btn;//登录
    private Button login_hand_btn;//手势登录
    /**
     * Set only when from is "message", and forwarded to SetActivity after a successful password
     * login.
     */
    private String messageURL;// 消息类中跳转到登录时传递的连接
    /**
     * Value of the "from" extra; "message" and "fastservice" change what a password login success
     * does, while null or any other value takes the default route.
     */
    private String from;// 登录来源
    /**
     * Read once in SetLisener, so a change to the gesture preference while this screen is open is
     * not seen until the activity is recreated.
     */
    private boolean gestureSwitch;//手势开关
    private TextView statusBarTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects a feature
        // request once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.activity_login);
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // On API 19 and up the status bar is made translucent so content draws beneath it, and the
        // status_bar view is sized to the status bar height to push the layout below it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // 透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);

        }

        // Opening the login screen logs the user out: cookies are cleared and the logged-in flag
        // is reset both in preferences and in MyApplication, so backing out leaves the user logged
        // out.
        UserUtils.clearUserCookieslSharedPrefenrese(this);
        UserUtils.setUserIsloginSharedPrefenrese(this, false);
        MyApplication.isLogin = false;


        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            if (from != null && from.equals("message")) {
                messageURL = intent.getStringExtra("URL");
            }
        }
        // initView must run first, because SetLisener attaches listeners to the views it looks up.
        initView();
        SetLisener();
    }


    private void initView() {
        login_registertreaty = (TextView) findViewById(R.id.login_registertreaty);
        login_registertreaty.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        title_rightbutton = (ImageView) findViewById(R.id.title_rightbutton);
        login_phonenum = (EditText) findViewById(R.id.login_phonenum);
        login_password = (EditText) findViewById(R.id.login_password);
        login_psw_show = (ImageView) findViewById(R.id.login_psw_show);
        login_gotoreg = (TextView) findViewById(R.id.login_gotoreg);
        login_gotofindpassword = (TextView) findViewById(R.id.login_gotofindpassword);
        // Prefills the account field with the stored nickname, which the success handler sets to
        // the last login name; this happens before the text watchers are added, so it does not
        // enable the login button.
        login_phonenum.setText(UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));


        login_btn = (Button) findViewById(R.id.login_btn);
        login_hand_btn = (Button) findViewById(R.id.login_hand_btn);
        // Starts disabled with the grey background; only the afterTextChanged watchers enable it.
        login_btn.setEnabled(false);
        login_btn.setBackgroundResource(R.color.huise);
        login_registertreaty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterTreatyActivity.class));
            }
        });


    }

    private void SetLisener() {
        login_phonenum.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            String login_user;
            String login_pwd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if ("".equals(temp)) {
                    login_btn.setBackgroundResource(R.color.huise);
                    login_btn.setEnabled(false);
                }
            }

            @SuppressLint({"ResourceAsColor", "NewApi"})
            @Override
            public void afterTextChanged(Editable s) {
                login_user = login_phonenum.getText().toString();
                login_pwd = login_password.getText().toString();
                if ("".equals(login_user) || "".equals(login_pwd)) {
                    login_btn.setBackgroundResource(R.color.huise);
                    login_btn.setEnabled(false);
                } else {
                    // This watcher uses the login_btn drawable for the enabled state, while the
                    // password watcher uses the theme color, so the enabled look depends on which
                    // field was edited last.
                    login_btn.setBackground(getResources().getDrawable(R.drawable.login_btn));
                    login_btn.setEnabled(true);
                }
            }
        });

        login_password.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            String login_user;
            String login_pwd;

            @SuppressLint("ResourceAsColor")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if ("".equals(temp)) {
                    login_btn.setBackgroundResource(R.color.huise);
                    login_btn.setEnabled(false);
                }
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                login_user = login_phonenum.getText().toString();
                login_pwd = login_password.getText().toString();
                if ("".equals(login_user) || "".equals(login_pwd)) {
                    login_btn.setBackgroundResource(R.color.huise);
                    login_btn.setEnabled(false);
                } else {
                    login_btn.setBackgroundResource(R.color.app_theme_color);
                    login_btn.setEnabled(true);
                }

            }
        });


		/* 返回按钮 */
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_BACK, the same code onBackPressed sets, lets the caller tell a cancelled
                // login apart from RESULT_OK.
                setResult(MyApplication.RESULT_BACK);
                finish();
            }
        });


		/*手势登陆按钮*/
        gestureSwitch = UserUtils.getGestureSwitchSharedPrefenrese(LoginActivity.this);
        findViewById(R.id.login_hand_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // In this class the stored user name is written only on password login success, so
                // gesture login is refused until one has happened; the gesture switch is checked
                // only after that.
                String userName = UserUtils.getUserNameFromLocalSharedPrefenrese(LoginActivity.this);
                if (userName == null || userName.length() <= 0) {
                    Toast.makeText(LoginActivity.this, "首次登录请使用密码登录", Toast.LENGTH_LONG).show();
                } else if (!gestureSwitch) {
                    Toast.makeText(LoginActivity.this, "手势密码登录没有开启！", Toast.LENGTH_LONG).show();
                } else {
                    // The outcome comes back to onActivityResult under GESTUREVERIFY_REQUESTCODE.
                    startActivityForResult(new Intent(LoginActivity.this, GestureVerifyActivity.class), GESTUREVERIFY_REQUESTCODE);
                }
            }
        });

		
		/* 点击注册*/
        login_gotoreg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });
		
		/* 点击忘记密码*/
        login_gotofindpassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FindPasswordActivity.class));
            }
        });
		
		/* 密码是否显示*/
        login_psw_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshow) {
                    //隐藏密码
                    login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    login_psw_show.setImageResource(R.drawable.show);
                    isshow = false;
                } else {
                    //显示密码
                    login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    login_psw_show.setImageResource(R.drawable.show1);
                    isshow = true;
                }

            }
        });
		
		/* 登录按钮*/
        login_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name = login_phonenum.getText().toString();
                psw = login_password.getText().toString();
                // The button is already disabled while either field is empty, so these checks are
                // a second guard; both reject only zero-length text, so an all-whitespace entry
                // passes.
                if (name.length() == 0) {
                    ToastUtil.showGravityCenter(context, "请输入账号");
                } else if (psw.equals("")) {
                    ToastUtil.showGravityCenter(context, "请输入密码");
                } else {
                    // The loading dialog shown here is closed at the start of handleMessage,
                    // whatever the message code.
                    showLoading("登录中...");

                    //登录接口
                    String url = Utils.baseUrlGetFromStringXML(context) + "/login/submit.jhtml";
                    // The password is sent as typed under the enPassword key, together with
                    // clientid from Constant and OS fixed at "1".
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("username", name));
                    params.add(new BasicNameValuePair("enPassword", psw));
                    params.add(new BasicNameValuePair("clientid", Constant.clientid));
                    params.add(new BasicNameValuePair("OS", "1"));

                    new AllNetBiz().LoginBiz(url, params, context);
                }
            }
        });

    }

    /**
     * Request code for the gesture check; onActivityResult ignores results under any other code.
     */
    protected static final int GESTUREVERIFY_REQUESTCODE = 100;//手势验证requestCode

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the gesture screen logs in; any other result leaves this screen open
        // and logged out. This path does not look at from, so a login opened from a message
        // returns RESULT_OK instead of starting SetActivity.
        if (requestCode == GESTUREVERIFY_REQUESTCODE) {
            //手势密码activity返回结果
            if (resultCode == Activity.RESULT_OK) {
                //验证手势成功

                LogUtil.d(TAG, "手势登录成功");
                MyApplication.isLogin = true;
                UserUtils.setUserIsloginSharedPrefenrese(context, true);

                setResult(MyApplication.RESULT_OK);
                sendBroadcast(new Intent("com.torrelin.eshop.broadcast.LOGIN_SUCCESS"));
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created on the main thread as the activity is built, so handleMessage runs there and may
     * touch views. Codes: 0 network error, -1 server error, 1 success, 2 a server text passed as a
     * String in msg.obj; other codes only close the loading dialog.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            closeLoading();
            switch (msg.what) {
                case 0:
                    ToastUtil.showShort(context, "网络异常");
                    break;
                case -1:
                    ToastUtil.showShort(context, "服务器异常");
                    break;
                case 1:
                    ToastUtil.showShort(context, "登录成功");
                    MyApplication.isLogin = true;
                    // The login name is stored as both nickname and user name: the first prefills
                    // the account field next time, and the second unlocks the gesture button.
                    UserUtils.setUsernikeNameFromLocalSharedPrefenrese(context, name);
                    UserUtils.setUserNameFromLocalSharedPrefenrese(context, name);
                    UserUtils.setUserIsloginSharedPrefenrese(context, true);

                    Intent intentBroadcast = new Intent("com.torrelin.eshop.broadcast.LOGIN_SUCCESS");
                    // When from is "fastservice", the broadcast carries broadCastParms set to
                    // "location" for its receivers.
                    if (from != null && from.equals("fastservice")) {
                        intentBroadcast.putExtra("broadCastParms", "location");
                    }
                    sendBroadcast(intentBroadcast);

                    // When from is "message", SetActivity is started with the same from and URL
                    // extras and no result is set, so the caller receives RESULT_CANCELED;
                    // otherwise the caller gets RESULT_OK.
                    if (from != null && from.equals("message")) {
                        Intent intentStart = new Intent();
                        intentStart.putExtra("from", "message");
                        intentStart.putExtra("URL", messageURL);
                        intentStart.setClass(context.getApplicationContext(), SetActivity.class);
                        startActivity(intentStart);
                    } else {// 非消息跳转
                        setResult(MyApplication.RESULT_OK);
                    }
                    finish();
                    break;
                case 2:
                    String result = (String) msg.obj;
                    ToastUtil.showShort(context, result);
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Sets RESULT_BACK before the default handling finishes the activity, matching the back
     * button.
     */
    public void onBackPressed() {
        setResult(MyApplication.RESULT_BACK);
        super.onBackPressed();
    }

}
