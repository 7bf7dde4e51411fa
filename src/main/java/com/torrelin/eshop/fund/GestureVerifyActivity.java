/*
 * Verifies a drawn gesture pattern by sending it, together with the user name stored on the
 * device, to a login call on a worker thread, and then reacts on the main thread. onCreate builds
 * the result handler first, reads the intent extras, builds the views and attaches the click
 * listeners. The panel callback rejects codes shorter than four characters and stops when there is
 * no network. Otherwise a background thread posts a success or failure message to CallBackHandler.
 * The handler clears the drawing, shows a toast and, on success, returns RESULT_OK and closes.
 */
package com.torrelin.eshop.fund;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.fund.widget.GestureContentView;
import com.torrelin.eshop.fund.widget.GestureDrawline;
import com.torrelin.eshop.net.GesturePasswordAction;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;
import com.torrelin.eshop.view.CircleImageView;

/**
 * @Decription 手势密码验证密码界面
 */
public class GestureVerifyActivity extends Activity implements
		View.OnClickListener {

	protected static final String TAG = "GestureVerifyActivity";

	/**
	 * Message codes handled by CallBackHandler: sent when the device is offline, when the login
	 * reply is "succ", and for any other reply.
	 */
	public static final int NET_ISCONNECT_NOT = 100;
	public static final int RESULT_SET_SUCCESS = 200;
	public static final int RESULT_SET_FAILURE = 300;

	private String mParamPhoneNumber;
	private int mParamIntentCode;
	private long mExitTime = 0;
	
	private CallBackHandler callBackHandler;
	private WeiboImageLoader imageLoader;
	private RelativeLayout mTopLayout;
	private TextView mTextTitle;
	private TextView mTextCancel;
	/** 用户头像控件 */
	private CircleImageView mImgUserLogo;
	private TextView mTextPhoneNumber;
	private TextView mTextTip;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	private Button login_password_btn;
	/** 参数类型 -> 手机号码*/
	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	/** 意图类型 */
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		// Bound to the looper of the thread running onCreate, which is the UI thread, so
		// handleMessage can change views and show toasts even when the message comes from the
		// worker thread.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		imageLoader = WeiboImageLoader.getImageLoader(this.getApplicationContext());
		ObtainExtraData();
		setUpViews();
		setUpListeners();
	}
	
	private void ObtainExtraData() {
		mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
		mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
	}
	
	/**
	 * Returns false for null, empty or short input: "123" fails, while "1234" and anything longer
	 * pass.
	 */
	private boolean isInputPassValidate(String inputPassword){
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4){
			return false;
		}
		return true;
	}
	
	private void setUpViews() {
		mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
		mTextTitle = (TextView) findViewById(R.id.text_title);
		mTextCancel = (TextView) findViewById(R.id.text_cancel);
		mImgUserLogo = (CircleImageView) findViewById(R.id.user_logo);
		mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		login_password_btn = (Button) findViewById(R.id.login_password_btn);
		// This text is later read back and sent as the account identifier for the login call, so
		// the label also stores the login name.
		mTextPhoneNumber.setText(UserUtils.getUserNameFromLocalSharedPrefenrese(this));
		imageLoader.displayHeadImage(UserUtils.getHeadPicFromLocalSharedPrefenrese(this), mImgUserLogo);
		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, false,
				"", new GestureDrawline.GestureCallBack() {
					@Override 
					public void onGestureCodeInput(String inputCode) {
						LogUtil.d(TAG, "inputCode received");
						if (!isInputPassValidate(inputCode)){
							mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
							// Resets the drawn lines at once so the user can draw again without
							// waiting.
							mGestureContentView.clearDrawlineState(0L);
						}else{
							// Connectivity is checked on the UI thread before any thread starts,
							// and the offline case goes through the handler like the other
							// outcomes.
							if(!Utils.netIsConnect(GestureVerifyActivity.this)){
								callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
							} else {
								// The login request runs off the UI thread. Its result reaches the
								// views only through callBackHandler messages.
								new Thread(new Runnable() {
									@Override
									public void run() {
										String loginResult = GesturePasswordAction.loginByHandsPassword(GestureVerifyActivity.this, inputCode, mTextPhoneNumber.getText().toString());
										// Only the exact reply "succ" counts as success. A null
										// reply or any other text becomes RESULT_SET_FAILURE.
										if (loginResult != null && loginResult.equals("succ")) {
											Message msg = new Message();
											msg.what = RESULT_SET_SUCCESS;
											msg.obj = inputCode;
											callBackHandler.sendMessage(msg);
										} else {
											callBackHandler.sendEmptyMessage(RESULT_SET_FAILURE);
										}
									}
								}).start();
							}
						}
					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void setUpListeners(){
		mTextCancel.setOnClickListener(this);
		login_password_btn.setOnClickListener(this);
	}
	
	/**
	 * 得到受保护的手机号码
	 * @param phoneNumber
	 * @return 保护后的手机号码
	 */
	private String getProtectedMobile(String phoneNumber) {
		if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >=11) {
			StringBuilder builder = new StringBuilder();
			builder.append(phoneNumber.subSequence(0, 3));
			builder.append("****");
			builder.append(phoneNumber.subSequence(7, 11));
			return builder.toString();
		} else {
			return "";
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both the cancel text and the password-login button only close this screen. Neither sets
		// a result.
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;
		case R.id.login_password_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives one message per attempt, on the looper passed in onCreate. Every handled case
	 * clears the pattern so the panel is ready for the next try.
	 */
	private class CallBackHandler extends Handler {

		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NET_ISCONNECT_NOT:
				mGestureContentView.clearDrawlineState(0L);
				Toast.makeText(GestureVerifyActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
				break;
			case RESULT_SET_SUCCESS:
				Toast.makeText(GestureVerifyActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				mGestureContentView.clearDrawlineState(0L);
				// The caller sees RESULT_OK only on this path. Every other exit leaves the default
				// result.
				GestureVerifyActivity.this.setResult(RESULT_OK);
				GestureVerifyActivity.this.finish();
				break;
			case RESULT_SET_FAILURE:
				mGestureContentView.clearDrawlineState(0L);
				Toast.makeText(GestureVerifyActivity.this, "登录失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
