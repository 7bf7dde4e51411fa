/*
 * Verifies the stored user's password in one of two ways: a gesture pattern drawn in
 * GestureContentView, or the login password typed in a popup dialog. Both paths send type,
 * username and password to UserSetAction.checkUserPassword on a new thread. The gesture sends type
 * "1" and the dialog sends type "0". Each then posts a message code to CallBackHandler on the main
 * looper. The handler clears the drawn pattern and shows a toast; on success it also sets
 * RESULT_OK and finishes, so a caller using startActivityForResult can act on it.
 */
package com.torrelin.eshop.fund;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrelin.eshop.R;
import com.torrelin.eshop.fund.widget.GestureContentView;
import com.torrelin.eshop.fund.widget.GestureDrawline;
import com.torrelin.eshop.net.UserSetAction;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;
import com.torrelin.eshop.util.WeiboImageLoader;
import com.torrelin.eshop.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 验证密码
 */
public class CheckPassWordActivity extends Activity implements View.OnClickListener {
	/**
	 * Worker threads post their result codes here so that toasts and finish() run on the UI
	 * thread.
	 */
	private CallBackHandler callBackHandler;
	protected static final String TAG = "GestureVerifyActivity";

	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	private String mParamPhoneNumber;
	// 意图码
	private int mParamIntentCode;


	private TextView mTextPhoneNumber;
	private TextView mTextTip;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;

	// 顶部提示栏布局
	private RelativeLayout mTopLayout;
	private CircleImageView mImgUserLogo;

	private long mExitTime = 0;
	private MyDialog dialog;
	/**
	 * Assigned in MyDialog.onCreate, so it stays null until the dialog is first shown; the confirm
	 * listener reads it only after that.
	 */
	public EditText check_password;
	private TextView login_password_check;
	private WeiboImageLoader imageLoader;
	private ImageView back;
	/**
	 * Username loaded from shared preferences; it is shown in the header and sent with every
	 * verification request.
	 */
	private String userName;
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_password);
		
		statusBarTV=(TextView)findViewById(R.id.status_bar);
		
		if(Build.VERSION.SDK_INT >= 19){
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// On API 19+ the status bar is translucent and content would sit beneath it, so this
			// placeholder is sized to the status bar height to push content down.
			LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		
		// onCreate runs on the main thread, so myLooper() here returns the main looper.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		imageLoader = WeiboImageLoader.getImageLoader(getApplicationContext());
		// Must be loaded before setUpViews, which displays it and captures it in the gesture
		// callback.
		userName = UserUtils.getUserNameFromLocalSharedPrefenrese(CheckPassWordActivity.this);
		// 初始化一些属性
		ObtainExtraData();
		setUpViews();
		setUpListeners();
	}

	// 对用到的Intent属性进行初始化
	private void ObtainExtraData() {
		mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
		// Missing extras give null and 0 respectively.
		mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
	}

	// 判断输入的手势是否至少连接4个点
	private boolean isInputPassValidate(String inputPassword) {
		// Null, empty or under 4 characters fails; for example "123" returns false and "1234"
		// returns true.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
			return false;
		}
		return true;
	}

	// 初始化控件
	private void setUpViews() {
		mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
		mImgUserLogo = (CircleImageView) findViewById(R.id.user_logo);
		mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		login_password_check=(TextView) findViewById(R.id.login_password_check);
		back=(ImageView) findViewById(R.id.back);
		mTextPhoneNumber.setText(userName);
		imageLoader.displayHeadImage(UserUtils.getHeadPicFromLocalSharedPrefenrese(this), mImgUserLogo);

		// 手势密码验证
		mGestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {
						// A too-short pattern shows a red hint and is cleared at once, without
						// contacting the server.
						if (!isInputPassValidate(inputCode)) {
							mTextTip.setText(Html
									.fromHtml("<font color='#c70c1e'>"
											+ "最少链接4个点, 请重新输入" + "</font>"));
							mGestureContentView.clearDrawlineState(0L);
							return;
						}
						
						// Connectivity is checked on the UI thread before a worker is spawned, so
						// offline input never starts a request.
						if(Utils.netIsConnect(CheckPassWordActivity.this))
						{
							new Thread(new Runnable() {

								@Override
								public void run() {
									//连接服务器,验证
									List<NameValuePair> params=new ArrayList<NameValuePair>();
								 	// Type "1" marks the password value as the gesture code; the
								 	// dialog path sends "0" with the typed login password.
								 	params.add(new BasicNameValuePair("type","1"));
							        params.add(new BasicNameValuePair("username", userName));
							        params.add(new BasicNameValuePair("password", inputCode));
							        // Blocking network call, hence the separate thread; the string
							        // it returns decides the outcome.
							        String result=UserSetAction.checkUserPassword(CheckPassWordActivity.this, params);
							        
							        // Only the exact string "success" passes; null or any other
							        // response is reported as failure.
							        if(result!=null&&result.equals("success"))
							        {
							        	Message msg=new Message();
										msg.what=RESULT_SET_SUCCESS;
										callBackHandler.sendMessage(msg);
							        }else
							        {
							        	callBackHandler.sendEmptyMessage(RESULT_SET_FAILURE);
							        }
								}
							}).start();
							
						}else
						{
							callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
						}
					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
	}

	// 初始化控件事件
	private void setUpListeners() {
		login_password_check.setOnClickListener(this);
		back.setOnClickListener(this);
	}


	// 隐藏手机号中间四位
	private String getProtectedMobile(String phoneNumber) {
		// Starts empty, so a null, empty or shorter-than-11 number yields "".
		String protectedMobileNumber = "";
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
			StringBuilder protectedMobileBuilder = new StringBuilder();
			// Keeps characters 1–3 and 8–11, so "13812345678" becomes "138****5678"; anything past
			// the eleventh character is dropped.
			protectedMobileBuilder.append(phoneNumber.subSequence(0, 3));
			protectedMobileBuilder.append("****");
			protectedMobileBuilder.append(phoneNumber.subSequence(7, 11));
			protectedMobileNumber = protectedMobileBuilder.toString();
		}

		return protectedMobileNumber;
	}

	/******************************** 如下: 按钮事件 ****************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login_password_check:
			// A new dialog is built on each tap, and its confirm button runs this listener.
			dialog = new MyDialog(this, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The field is read after dismiss, and the view still holds the typed text.
					dialog.dismiss();
					// Declared final so the worker Runnable can capture it.
					final String password=check_password.getText().toString();
					
					// Blank or whitespace-only input is rejected locally with a toast; non-blank
					// input is sent untrimmed.
					if(password==null||password.trim().length()<=0)
					{
						Toast toast1 = Toast.makeText(CheckPassWordActivity.this, "请输入登录密码", Toast.LENGTH_LONG);
						toast1.show();
						return ;
					}
					
					if(!Utils.netIsConnect(CheckPassWordActivity.this))
					{
						// The offline case goes through the handler so it gets the same toast and
						// pattern reset as the gesture path.
						callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
						return ;
					}
					
					new Thread(new Runnable() {

						@Override
						public void run() {
							//连接服务器,验证
							List<NameValuePair> params=new ArrayList<NameValuePair>();
						 	// Type "0" sends the typed login password rather than a gesture code.
						 	params.add(new BasicNameValuePair("type","0"));
					        params.add(new BasicNameValuePair("username", userName));
					        params.add(new BasicNameValuePair("password", password));
					        String result=UserSetAction.checkUserPassword(CheckPassWordActivity.this, params);
					        
					        if(result!=null&&result.equals("success"))
					        {
					        	Message msg=new Message();
								msg.what=RESULT_SET_SUCCESS;
								callBackHandler.sendMessage(msg);
					        }else
					        {
					        	callBackHandler.sendEmptyMessage(RESULT_SET_FAILURE);
					        }
						}
					}).start();
				}
			});
			dialog.show();
			break;
		}
	}

	private class MyDialog extends Dialog {
		/**
		 * Starts true, so the first tap on the eye icon masks the field and the next tap unmasks
		 * it; the flag and the icon flip together.
		 */
		private boolean isshow = true;
		View.OnClickListener onClickListener;
		Context context;
		public MyDialog(Context context, View.OnClickListener onClickListener) {
			super(context, R.style.QNDialog);
			this.context = context;
			this.onClickListener = onClickListener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.qn_dialog);
			// Tapping outside does not close the dialog; only cancel, confirm or back do.
			setCanceledOnTouchOutside(false);
			// Publishes the field to the activity so the confirm listener can read the typed
			// password.
			check_password = (EditText) findViewById(R.id.check_password);
			ImageView check_psw_show = (ImageView) findViewById(R.id.check_psw_show);
			Button btn_confir = (Button) findViewById(R.id.btn_confir);
			Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
			// Confirm runs the listener the activity passed in, which validates the input and
			// starts the request.
			btn_confir.setOnClickListener(onClickListener);
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});

			check_psw_show.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isshow) {
						check_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
						check_psw_show.setImageResource(R.drawable.show);
						isshow = false;
					} else {
						check_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						check_psw_show.setImageResource(R.drawable.show1);
						isshow = true;
					}
				}
			});
		}
	}
	
	/**
	 * Message codes posted to CallBackHandler by both verification paths.
	 */
	public static final int NET_ISCONNECT_NOT = 100;
	public static final int RESULT_SET_SUCCESS = 200;
	public static final int RESULT_SET_FAILURE = 300;
	private TextView statusBarTV;
	
	private class CallBackHandler extends Handler {

		public CallBackHandler(Looper looper) {
			super(looper);

		}

		@Override
		public void handleMessage(Message msg) {
			// Every case clears any drawn pattern, since both the gesture and the dialog path end
			// here.
			switch (msg.what) {
			case NET_ISCONNECT_NOT:
				if (mGestureContentView != null) {
					mGestureContentView.clearDrawlineState(0L);
				}
				Toast.makeText(CheckPassWordActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
				break;
			case RESULT_SET_SUCCESS:
				Toast.makeText(CheckPassWordActivity.this, "验证密码成功",Toast.LENGTH_SHORT).show();
				
				if (mGestureContentView != null) {
					mGestureContentView.clearDrawlineState(0L);
				}
				
				// RESULT_OK lets a caller such as GestureSwitchActivity proceed; the failure and
				// offline cases leave this screen open for another try.
				CheckPassWordActivity.this.setResult(RESULT_OK);
				CheckPassWordActivity.this.finish();
				break;
			case RESULT_SET_FAILURE:
				if (mGestureContentView != null) {
					mGestureContentView.clearDrawlineState(0L);
				}
				Toast.makeText(CheckPassWordActivity.this, "验证失败",Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
