/*
 * Changes the account password. Three fields take the old password and the new one twice, and each
 * has an icon that toggles masking. The submit button checks the new pair, then posts both
 * passwords to the server through SetUserInfo. SetUserInfo checks connectivity, runs the POST on a
 * background thread, reads the JSON reply's code and message, and reports each outcome to handler,
 * which shows it as a toast on the main thread. The activity closes as soon as the request starts,
 * so any reply toast appears after the screen is gone.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Fields for the current password, the new password and its repeat; only the two new fields
	 * are validated before sending.
	 */
	EditText modifypassword_old_edit;
	EditText modifypassword_new_edit;
	EditText modifypassword_new_edit2;
	/**
	 * Icons that toggle masking of the field beside them; each icon's image switches between show
	 * and show1 to mirror the state.
	 */
	ImageView modifypassword_old_show;
	ImageView modifypassword_new_show;
	ImageView modifypassword_new_show2;
	Button modifypassword_btn;

	/**
	 * Each flag says what the next tap on its icon does: true masks the text and sets the flag to
	 * false, and false reveals the text and sets it back. All three start true, so the first tap
	 * on any icon masks its field.
	 */
	private boolean isshowOld = true;
	private boolean isshowNew = true;
	private boolean isshowNew2 = true;
	/**
	 * Spacer view that takes the status bar's height when the status bar is made translucent.
	 */
	TextView statusBarTV;

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifypassword);
		statusBarTV = (TextView)findViewById(R.id.status_bar);
		// From KitKat on, the status bar is made translucent so content draws under it. The spacer
		// is then sized to Utils.getStatusHeight and shown, which pushes the layout below clear of
		// the bar. On older versions the spacer keeps its layout-defined state.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        Window window = getWindow();  
	        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
	        		WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		// Runs after setContentView because init looks up views in the inflated layout.
		init();
	}

	/**
	 * Binds the form and title-bar views and routes their clicks to this activity's onClick.
	 */
	public void init() {
		modifypassword_old_edit = (EditText) findViewById(R.id.modifypassword_old_edit);
		modifypassword_new_edit = (EditText) findViewById(R.id.modifypassword_new_edit);
		modifypassword_new_edit2 = (EditText) findViewById(R.id.modifypassword_new_edit2);
		modifypassword_old_show = (ImageView) findViewById(R.id.modifypassword_old_show);
		modifypassword_new_show = (ImageView) findViewById(R.id.modifypassword_new_show);
		modifypassword_new_show2 = (ImageView) findViewById(R.id.modifypassword_new_show2);
		modifypassword_btn = (Button) findViewById(R.id.modifypassword_btn);
		modifypassword_old_show.setOnClickListener(this);
		modifypassword_new_show.setOnClickListener(this);
		modifypassword_new_show2.setOnClickListener(this);
		modifypassword_btn.setOnClickListener(this);

		userinfo_title_imageback = (ImageView) findViewById(R.id.userinfo_title_imageback);
		userinfo_title_titletext = (TextView) findViewById(R.id.userinfo_title_titletext);
		userinfo_title_search = (ImageView) findViewById(R.id.userinfo_title_search);
		userinfo_title_dialogtext = (ImageView) findViewById(R.id.userinfo_title_dialogtext);

		userinfo_title_imageback.setOnClickListener(this);
		userinfo_title_search.setOnClickListener(this);
		userinfo_title_dialogtext.setOnClickListener(this);
	}

	ImageView userinfo_title_imageback;
	TextView userinfo_title_titletext;
	ImageView userinfo_title_search;
	ImageView userinfo_title_dialogtext;

	/**
	 * Dispatches by view id: the back icon closes the screen, each eye icon toggles its own field,
	 * and the button validates and submits.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_title_imageback:
			finish();
			break;
		case R.id.modifypassword_old_show:
			if (isshowOld) {
				modifypassword_old_edit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				modifypassword_old_show.setImageResource(R.drawable.show);
				isshowOld = false;
			} else {
				modifypassword_old_edit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				modifypassword_old_show.setImageResource(R.drawable.show1);
				isshowOld = true;
			}
			break;
		case R.id.modifypassword_new_show:

			if (isshowNew) {
				modifypassword_new_edit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				modifypassword_new_show.setImageResource(R.drawable.show);
				isshowNew = false;
			} else {
				modifypassword_new_edit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				modifypassword_new_show.setImageResource(R.drawable.show1);
				isshowNew = true;
			}
			break;

		case R.id.modifypassword_new_show2:

			if (isshowNew2) {
				modifypassword_new_edit2
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				modifypassword_new_show2.setImageResource(R.drawable.show);
				isshowNew2 = false;
			} else {
				modifypassword_new_edit2
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				modifypassword_new_show2.setImageResource(R.drawable.show1);
				isshowNew2 = true;
			}
			break;
		case R.id.modifypassword_btn:
			// Both new entries need at least six characters before they are compared. For example,
			// "abc12" (five characters) gets the length toast, while "abcdef" and "abcdeg" pass
			// this check but fail the equality check below and get the mismatch toast.
			if (modifypassword_new_edit.getText().toString().length() >= 6
					&& modifypassword_new_edit2.getText().toString().length() >= 6) {
				if (modifypassword_new_edit.getText().toString()
						.equals(modifypassword_new_edit2.getText().toString())) {
					String oldPassword = modifypassword_old_edit.getText()
							.toString();
					String newPassword = modifypassword_new_edit.getText()
							.toString();
					// The server base URL from Utils plus the password endpoint; the passwords go
					// as the form fields oldPassword and newPassword.
					String url = Utils.baseUrlGetFromStringXML(this)
							+ "/member/password/modifyPassword.jhtml";
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("oldPassword", oldPassword));
					params.add(new BasicNameValuePair("newPassword", newPassword));
					SetUserInfo(url, params, this);
					// The screen closes right after the request thread starts, without waiting for
					// the reply; the result toast is still posted through handler.
					finish();
				} else {
					Toast.makeText(this, "两次输入的密码不一致请重新输入", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(this, "请输入六位数或以上的密码", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Message code for no connection, kept distinct from the 5, 6, 0 and -1 codes the worker
	 * thread sends.
	 */
	public static final int NET_ISCONNECT_NOT = 200;

	/**
	 * Sends params to url and turns each outcome into a handler message. It sends 200 when Utils
	 * reports no network, and then no thread is started. Otherwise it sends 0 when post returns
	 * null, 5 when the JSON code is "succ", 6 for any other code, and -1 on any exception,
	 * including a reply that lacks code or message. Messages 5 and 6 carry the server's message
	 * text in obj.
	 */
	public void SetUserInfo(final String url, final List<NameValuePair> params,
			final Context context) {
		if (!Utils.netIsConnect(this)) {
			handler.sendEmptyMessage(NET_ISCONNECT_NOT);
		} else {
			// Network I/O runs on a plain thread so the main thread is not blocked; results reach
			// the UI only through handler.
			Thread t = new Thread() {
				public void run() {

					try {
						String result = HttpUrlClient.post(url, params, context);
						if (result == null) {
							handler.sendEmptyMessage(0);
						} else {
							JSONObject object;

							object = new JSONObject(result);
							String code = object.getString("code");
							Message msg = new Message();
							if (code.equals("succ")) {
								msg.what = 5;
							} else {
								msg.what = 6;
							}
							// A reply without a message field throws here and is reported as -1
							// instead of being sent on.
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

	/**
	 * Created as a field during construction on the main thread, so its messages are handled there
	 * and can show toasts. Codes -1 and 0 show the same server-error text, and codes 5 and 6 both
	 * display the server's message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(ModifyPasswordActivity.this, "服务器异常，请稍后重试",
						Toast.LENGTH_LONG).show();
				break;
			case 0:
				Toast.makeText(ModifyPasswordActivity.this, "服务器异常，请稍后重试",
						Toast.LENGTH_LONG).show();
				break;
			case 5:
				String message = (String) msg.obj;
				Toast.makeText(ModifyPasswordActivity.this, message,
						Toast.LENGTH_LONG).show();
				break;
			case 6:
				String m = (String) msg.obj;
				Toast.makeText(ModifyPasswordActivity.this, m, Toast.LENGTH_LONG)
						.show();
				break;
			case NET_ISCONNECT_NOT:
				Toast.makeText(ModifyPasswordActivity.this, "请检查网络连接！",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
