/*
 * Lets a user reset a forgotten password in two steps: request a verification code for a login
 * name, then send that code with a new password. Button handlers check the input, build form
 * parameters and pass them to AllNetBiz along with this activity. The public handler maps each
 * message's what code to a toast, a resubmit or closing the screen. A Timer-driven Task shares the
 * miao counter and task field with the handler, which relabels the code button every second and
 * re-enables it when the count ends or sending fails.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.base.BaseActivity;
import com.torrelin.eshop.netbiz.AllNetBiz;
import com.torrelin.eshop.util.ToastUtil;
import com.torrelin.eshop.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindPasswordActivity extends BaseActivity {
	private EditText findpassword_phonenumber, findpassword_captcha, password_new,
			password_new_confirm;
	private Button findpassword_getcaptcha, confirm_update_password;
	/**
	 * Must stay distinct from the other what codes the handler switches on (0, -1, 1, 2, 3, 4, 6,
	 * 10, 200).
	 */
	public static final int NET_ISCONNECT_NOT = 2000;

	/** 60秒 */
	int miao;
	/**
	 * One Timer runs every countdown Task on a single background thread; it is cancelled only in
	 * onDestroy.
	 */
	Timer timer = new Timer();

	private TextView statusBarTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findpassword);
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		// From API 19 the status bar is translucent, so the status_bar view is given the status
		// bar's height and shown, keeping the layout from sitting underneath it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		initView();
		SetLisener();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer ends the ticks, and removing all queued messages keeps the handler
		// from touching views after the activity is gone.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 初始化View控件
	 */
	private void initView() {
		findpassword_phonenumber = (EditText) findViewById(R.id.findpassword_phonenumber);
		findpassword_captcha = (EditText) findViewById(R.id.findpassword_captcha);
		password_new = (EditText) findViewById(R.id.password_new);
		password_new_confirm = (EditText) findViewById(R.id.password_new_confirm);
		findpassword_getcaptcha = (Button) findViewById(R.id.findpassword_getcaptcha);
		confirm_update_password = (Button) findViewById(R.id.confirm_update_password);
	}

	/**
	 * 为各个布局添加监听器
	 */
	private void SetLisener() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 获取验证码
		findpassword_getcaptcha.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				// 判断网络连接
				boolean isConnect = Utils.netIsConnect(FindPasswordActivity.this);
				if (!isConnect) {
					// Routed through the handler rather than toasting directly, so it takes the
					// same path that closes the loading indicator.
					handler.sendEmptyMessage(NET_ISCONNECT_NOT);
				} else {
					if (findpassword_phonenumber.getText() == null || 
							findpassword_phonenumber.getText().toString().length() <= 0) {
						findpassword_phonenumber.requestFocus();
						ToastUtil.showShort(FindPasswordActivity.this, "请输入用户名或手机号");
					} else {
						// This indicator stays up until the handler receives its next message that
						// is not a countdown tick.
						showLoading("请求处理中...");
						String baseUrl = Utils.baseUrlGetFromStringXML(FindPasswordActivity.this);
						String findpssword_send_message = baseUrl
								+ "/member/password/valiCode.jhtml";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("loginName", findpassword_phonenumber.getText().toString()));
						AllNetBiz allNetBiz = new AllNetBiz();
						allNetBiz.FindPasswordSendMessageBiz(
								findpssword_send_message, params,
								FindPasswordActivity.this);
						findpassword_getcaptcha.setBackground(getResources()
								.getDrawable(
										R.drawable.register_captcha_press));
						// The Task decrements before posting and runs with no delay, so the button
						// shows 59 at once; 59 seconds later miao reaches 0 and the "验证码" marker
						// ends the countdown. The button stays unclickable until then, so a second
						// Task cannot start.
						miao = 60;
						task = new Task();
						timer.schedule(task, 0, 1000);
						findpassword_getcaptcha.setClickable(false);
					}
				}
			}
		});

		// 提交修改新密码
		confirm_update_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmNewPassword();
			}
		});
	}

	/**
	 * 处理提交新密码
	 */
	protected void confirmNewPassword() {
		String captcha = findpassword_captcha.getText().toString();
		String passwordNewConfirm = password_new_confirm.getText().toString();
		String username = findpassword_phonenumber.getText().toString();
		String passwordNew = password_new.getText().toString();
		// Checks run in order: code present, login name present, new password 6 to 20 characters,
		// confirmation equal. For example, "abc12" has length 5 and only gets the length toast.
		if(captcha.equals("")){
			ToastUtil.showShort(FindPasswordActivity.this, "请输入验证码");
		}else if (username != null && username.length() > 0) {
			if (passwordNew.equals("") || passwordNew.length() < 6
					|| passwordNew.length() > 20) {
				ToastUtil.showShort(FindPasswordActivity.this,
						"请输入密码6到20位的数字或字母");
			} else if (!passwordNew.equals(passwordNewConfirm)) {
				ToastUtil.showShort(FindPasswordActivity.this, "两次密码不一致");
			} else {
				showLoading("请稍后...");
				String baseUrl = Utils.baseUrlGetFromStringXML(FindPasswordActivity.this);
				String findpssword_send_message = baseUrl
						+ "/member/password/set.jhtml";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginName", username));
				params.add(new BasicNameValuePair("pwd", passwordNew));
				params.add(new BasicNameValuePair("valiCode", captcha));
				AllNetBiz allNetBiz = new AllNetBiz();
				allNetBiz.ConfirmPasswordNew(findpssword_send_message, params,
						FindPasswordActivity.this);
			}
		} else {
			ToastUtil.showShort(FindPasswordActivity.this, "请输入用户名或手机号");
		}
	}

	/* 倒计时 */
	private Task task;

	/**
	 * Runs on the Timer thread, so it only updates the count and posts a message; every view
	 * change happens in the handler.
	 */
	class Task extends TimerTask {
		public void run() {
			miao--;
			Message message = new Message();
			message.what = 10;
			if (miao < 1) {
				message.obj = "验证码";
			} else {
				message.obj = miao;
			}
			handler.sendMessage(message);
		}
	}

	/**
	 * Created without a Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread.
	 */
	public Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// Every message except the countdown ticks closes the loading indicator.
			if (msg.what != 10) {
				closeLoading();
			}
			String strSuccess;
			switch (msg.what) {

			case NET_ISCONNECT_NOT: // 网络没连接
				ToastUtil.showShort(FindPasswordActivity.this,
						"请检查网络连接");
				break;

			case 0: // 网络异常
				ToastUtil.showShort(FindPasswordActivity.this,
						"网络异常");
				break;
			case -1: // 服务器返回异常
				ToastUtil.showShort(FindPasswordActivity.this,
						"服务器异常");
				break;
			case 1:
				// Cases 1, 2, 4, 6 and 200 expect msg.obj to be a String; anything else fails the
				// cast.
				strSuccess = (String) msg.obj;
				ToastUtil.showShort(FindPasswordActivity.this,
						strSuccess);
				break;
			case 2: // 验证码发送不成功
				// A failed send cancels the countdown and restores the button's label,
				// clickability and background, so the user can request a code again.
				try {
					if (task != null) {
						task.cancel();
						findpassword_getcaptcha.setText("获取验证码");
						findpassword_getcaptcha.setClickable(true);
						findpassword_getcaptcha.setBackground(getResources().getDrawable(R.drawable.register_captcha));
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				strSuccess = (String) msg.obj;
				ToastUtil.showShort(FindPasswordActivity.this,
						strSuccess);
				break;
			case 3:
				// Runs confirmNewPassword again, which re-reads and re-checks every field before
				// sending.
				confirmNewPassword();
				break;
			case 4:
				strSuccess = (String) msg.obj;
				ToastUtil.showShort(FindPasswordActivity.this,
						strSuccess);
				break;
			case 10: // 倒计时
				// Set first for every tick. When the obj is the "验证码" marker instead of an Integer
				// count, the equals check below replaces this text with the reset label.
				findpassword_getcaptcha.setText("重新获取（" + msg.obj + "）秒");
				if (msg.obj.equals("验证码")){
					try {
						if (task != null) {
							task.cancel();
							findpassword_getcaptcha.setText("获取验证码");
							findpassword_getcaptcha.setClickable(true);
							findpassword_getcaptcha.setBackground(getResources().getDrawable(R.drawable.register_captcha));
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// The only case that closes the screen after showing its message.
			case 200:
				strSuccess = (String) msg.obj;
				ToastUtil.showShort(FindPasswordActivity.this,
						strSuccess);
				finish();
				break;
			case 6:
				strSuccess = (String) msg.obj;
				ToastUtil.showShort(FindPasswordActivity.this,
						strSuccess);
				break;
			}
		};
	};
}
