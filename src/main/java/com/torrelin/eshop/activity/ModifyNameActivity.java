/*
 * Screen for editing the user's nickname. It prefills the field from the "nickName" extra, checks
 * the entry on the button click, and posts it to /member/setBase.jhtml on a background thread. The
 * thread turns the outcome into message codes for handler, which shows toasts on the main thread.
 * On a "succ" code it broadcasts FRESHEN_USERCENTER, returns RESULT_OK and finishes.
 */
package com.torrelin.eshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ModifyNameActivity extends BaseActivity {
    Button modifyname_btn;
    EditText modifyname_edit;
    ImageView modifyname_title_imageback;//返回按钮
    TextView modifyname_title_titletext;//标题
    ImageView modifyname_title_search;//搜索
    ImageView modifyname_title_dialogtext;//帮助
    TextView statusBarTV;
    /**
     * Kept apart from the server-result codes 0, -1, 5 and 6, which share the same handler.
     */
    public static final int NET_ISCONNECT_NOT = 200;// 网络连接判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modifyname);
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // On API 19 and up the status bar is made translucent and the status_bar view is sized to
        // its height, as in LoginActivity.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // 透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);

        }
        // init must run before the field is filled and the click listener is set, since it looks
        // up both views.
        init();
        Intent intent = getIntent();
        // Expects the intent to carry extras, because bundle is used without a null check; a
        // missing nickName key only yields null for the field text.
        Bundle bundle = intent.getExtras();
        String nickName = bundle.getString("nickName");
        modifyname_edit.setText(nickName);
        modifyname_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = modifyname_edit.getText().toString();
                // Length is checked on the raw text before trimming, so seven spaces give the
                // too-long toast rather than the empty one, and "  ab  " (length 6) passes and is
                // sent untrimmed.
                if (name.length() > 6) {
                    Toast.makeText(ModifyNameActivity.this, "昵称不能超过六位", Toast.LENGTH_LONG).show();
                } else if (name.trim().length() <= 0) {
                    Toast.makeText(ModifyNameActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();
                } else {
                    String url = Utils.baseUrlGetFromStringXML(ModifyNameActivity.this) + "/member/setBase.jhtml";
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("nickName", name));
                    SetUserInfo(url, params, ModifyNameActivity.this);
                }
            }
        });
    }

    /**
     * Looks up the views and wires only the back icon, which finishes without setting a result;
     * the search and help icons get no listener here.
     */
    public void init() {
        modifyname_edit = (EditText) findViewById(R.id.modifyname_edit);
        modifyname_btn = (Button) findViewById(R.id.modifyname_btn);
        /* 返回按钮 */
        modifyname_title_imageback = (ImageView) findViewById(R.id.modifyname_title_imageback);
        modifyname_title_titletext = (TextView) findViewById(R.id.modifyname_title_titletext);
        modifyname_title_search=(ImageView)findViewById(R.id.modifyname_title_search);
        modifyname_title_dialogtext=(ImageView)findViewById(R.id.modifyname_title_dialogtext);
        modifyname_title_imageback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there even though
     * SetUserInfo posts from a worker thread. Code 0 means no response, -1 any exception in the
     * request or parsing, 5 success, 6 a non-success code; 5 and 6 carry the server's message
     * string in msg.obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case NET_ISCONNECT_NOT://获取数据时网络判断
                    Toast.makeText(ModifyNameActivity.this, "请检查网络连接！", Toast.LENGTH_LONG).show();
                    break;
                case 0:
                    Toast.makeText(ModifyNameActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case -1:
                    Toast.makeText(ModifyNameActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    String message = (String) msg.obj;
                    Toast.makeText(ModifyNameActivity.this, message, Toast.LENGTH_LONG).show();
                    // Notifies receivers of FRESHEN_USERCENTER that the nickname changed, before
                    // this screen returns RESULT_OK.
                    sendBroadcast(new Intent("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER"));
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 6:
                    String m = (String) msg.obj;
                    Toast.makeText(ModifyNameActivity.this, m, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        }
    };

    public void SetUserInfo(final String url, final List<NameValuePair> params, final Context context) {
        // The connectivity check runs on the calling thread; only the HTTP post and the JSON
        // parsing move to the worker thread.
        if (!Utils.netIsConnect(this)) {
            handler.sendEmptyMessage(NET_ISCONNECT_NOT);
        } else {
            Thread t = new Thread() {
                public void run() {
                    try {
                        String result = HttpUrlClient.post(url, params, context);
                        // A null result from HttpUrlClient.post maps to code 0. A response without
                        // a code or message key throws from getString and lands in the catch as
                        // -1.
                        if(result==null){
                            handler.sendEmptyMessage(0);
                        }else{
                            JSONObject object = new JSONObject(result);
                            String code = object.getString("code");
                            Message msg = new Message();
                            // Only the exact code "succ" counts as success; any other value gives
                            // 6, and the server's message is shown.
                            if (code.equals("succ")) {
                                msg.what = 5;
                            } else {
                                msg.what = 6;
                            }
                            String message = object.getString("message");
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }



                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        }
    }

}
