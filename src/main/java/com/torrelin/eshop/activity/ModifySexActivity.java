/*
 * Lets the user pick a gender of male, female or secret and posts it to the server. init binds the
 * views, hides all three check marks and, if the launching intent carries a "sex" extra,
 * preselects the matching one. Tapping a row moves the single visible mark and updates the sex
 * field. The submit button sends sex as the gender form field through SetUserInfo, which runs the
 * POST off the main thread and reports back through handler. Only a "succ" reply sets RESULT_OK
 * and closes the screen; every other outcome leaves it open with a toast.
 */
package com.torrelin.eshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.net.HttpUrlClient;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 个人信息修改性别
 *
 */
public class ModifySexActivity extends Activity implements View.OnClickListener {

	/**
	 * Tappable rows, one per option; each click shows its own mark and hides the other two.
	 */
	RelativeLayout modifysex_man_layout;
	RelativeLayout modifysex_woman_layout;
	RelativeLayout modifysex_secrecy_layout;

	/**
	 * Check marks shown beside the chosen row; at most one is visible at a time.
	 */
	TextView modifyname_manchecked;
	TextView modifyname_womanchecked;
	TextView modifyname_secrecychecked;

	Button modifysex_btn;
	TextView statusBarTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifysex);
		statusBarTV = (TextView)findViewById(R.id.status_bar);
		// On KitKat and later the status bar turns translucent, so the spacer is sized to the
		// bar's height and shown to keep the layout beneath it clear.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();  
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		init();
	}

	/**
	 * Wires the views and click listeners, then restores the current choice from the intent.
	 */
	public void init() {
		modifysex_man_layout = (RelativeLayout) findViewById(R.id.modifysex_man_layout);
		modifysex_woman_layout = (RelativeLayout) findViewById(R.id.modifysex_woman_layout);
		modifysex_secrecy_layout = (RelativeLayout) findViewById(R.id.modifysex_secrecy_layout);

		modifyname_manchecked = (TextView) findViewById(R.id.modifyname_manchecked);
		modifyname_womanchecked = (TextView) findViewById(R.id.modifyname_womanchecked);
		modifyname_secrecychecked = (TextView) findViewById(R.id.modifyname_secrecychecked);

		modifysex_btn = (Button) findViewById(R.id.modifysex_btn);

		userinfo_title_imageback = (ImageView) findViewById(R.id.userinfo_title_imageback);
		userinfo_title_titletext = (TextView) findViewById(R.id.userinfo_title_titletext);
		userinfo_title_search = (ImageView) findViewById(R.id.userinfo_title_search);
		userinfo_title_dialogtext = (ImageView) findViewById(R.id.userinfo_title_dialogtext);

		userinfo_title_imageback.setOnClickListener(this);
		userinfo_title_search.setOnClickListener(this);
		userinfo_title_dialogtext.setOnClickListener(this);
		modifysex_man_layout.setOnClickListener(this);
		modifysex_woman_layout.setOnClickListener(this);
		modifysex_secrecy_layout.setOnClickListener(this);
		modifysex_btn.setOnClickListener(this);

		// All marks start hidden, so the intent check below decides which one, if any, appears.
		modifyname_manchecked.setVisibility(View.GONE);
		modifyname_womanchecked.setVisibility(View.GONE);
		modifyname_secrecychecked.setVisibility(View.GONE);
		// This preselects a mark and sets the sex field to match. A
		// missing or unrecognised "sex" extra leaves all three marks hidden.
		intentFrom = getIntent();
		if (intentFrom != null) {
			String sex = intentFrom.getStringExtra("sex");
			// The comparisons are exact and case-sensitive. For example, "Male" matches none of
			// the three, so sex stays empty and no mark is shown.
			if (sex != null && sex.equals("male")) {
				this.sex = sex;
				modifyname_manchecked.setVisibility(View.VISIBLE);
				modifyname_womanchecked.setVisibility(View.GONE);
				modifyname_secrecychecked.setVisibility(View.GONE);
			} else if (sex != null && sex.equals("female")) {
				this.sex = sex;
				modifyname_manchecked.setVisibility(View.GONE);
				modifyname_womanchecked.setVisibility(View.VISIBLE);
				modifyname_secrecychecked.setVisibility(View.GONE);
			} else if (sex != null && sex.equals("secret")) {
				this.sex = sex;
				modifyname_manchecked.setVisibility(View.GONE);
				modifyname_womanchecked.setVisibility(View.GONE);
				modifyname_secrecychecked.setVisibility(View.VISIBLE);
			}
		}
	}

	ImageView userinfo_title_imageback;
	TextView userinfo_title_titletext;
	ImageView userinfo_title_search;
	ImageView userinfo_title_dialogtext;

	/**
	 * This value is posted as gender. It becomes "male", "female" or "secret" once an option is
	 * tapped or preselected from the "sex" extra, and otherwise stays the empty string.
	 */
	String sex = "";
	/**
	 * The intent that opened this screen, read once in init for the preselected value.
	 */
	private Intent intentFrom;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_title_imageback:
			finish();
			break;
		case R.id.modifysex_man_layout:
			modifyname_manchecked.setVisibility(View.VISIBLE);
			modifyname_womanchecked.setVisibility(View.GONE);
			modifyname_secrecychecked.setVisibility(View.GONE);
			sex = "male";
			break;
		case R.id.modifysex_woman_layout:
			modifyname_manchecked.setVisibility(View.GONE);
			modifyname_womanchecked.setVisibility(View.VISIBLE);
			modifyname_secrecychecked.setVisibility(View.GONE);
			sex = "female";
			break;
		case R.id.modifysex_secrecy_layout:
			modifyname_manchecked.setVisibility(View.GONE);
			modifyname_womanchecked.setVisibility(View.GONE);
			modifyname_secrecychecked.setVisibility(View.VISIBLE);
			sex = "secret";
			break;
		// Submits the current sex value as the gender field to the setBase endpoint; the activity
		// stays open and closes only when the reply succeeds.
		case R.id.modifysex_btn:
			String url = Utils.baseUrlGetFromStringXML(this)
					+ "/member/setBase.jhtml";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("gender", sex));
			SetUserInfo(url, params, this);
			break;
		}
	}

	/**
	 * No-connection code, separate from the 5, 6, 0 and -1 codes sent by the worker thread.
	 */
	public static final int NET_ISCONNECT_NOT = 200;

	/**
	 * Sends 200 when there is no network, and then starts no thread. Otherwise a background POST
	 * yields 0 for a null reply, 5 for code "succ", 6 for any other code and -1 for any exception,
	 * including missing JSON fields. For 5 and 6, the server's message goes in obj.
	 */
	public void SetUserInfo(final String url, final List<NameValuePair> params,
			final Context context) {
		if (!Utils.netIsConnect(this)) {
			handler.sendEmptyMessage(NET_ISCONNECT_NOT);
		} else {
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
							// Only the exact string "succ" counts as success; any other code,
							// including one cased differently, becomes 6.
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

	/**
	 * Built as a field on the main thread, so it runs there and can update the UI.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				Toast.makeText(ModifySexActivity.this, "服务器异常，请稍后重试",
						Toast.LENGTH_LONG).show();
				break;
			case 0:
				Toast.makeText(ModifySexActivity.this, "服务器异常，请稍后重试",
						Toast.LENGTH_LONG).show();
				break;
			case 5:
				String message = (String) msg.obj;
				Toast.makeText(ModifySexActivity.this, message,
						Toast.LENGTH_LONG).show();
				// Success reports RESULT_OK to the caller and closes the screen; codes 6, 0, -1
				// and 200 leave it open so the user can retry.
				setResult(RESULT_OK);
				finish();
				break;
			case 6:
				String m = (String) msg.obj;
				Toast.makeText(ModifySexActivity.this, m, Toast.LENGTH_LONG)
						.show();
				break;
			case NET_ISCONNECT_NOT:
				Toast.makeText(ModifySexActivity.this, "请检查网络连接！", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};
}
