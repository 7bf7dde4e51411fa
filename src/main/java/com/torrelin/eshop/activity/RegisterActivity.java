/*
 * Runs the user registration screen. The get-code button checks the phone number, asks the server
 * for an SMS code through AllNetBiz and starts a countdown. Task runs that countdown on a Timer
 * thread and posts ticks to handler. The register button checks every field and posts the
 * registration form. The handler turns message codes into toasts, resets the code button or closes
 * the screen. The fields miao, task and ischeck are shared by the listeners, Task and handler.
 */
package com.torrelin.eshop.activity;

import android.annotation.SuppressLint;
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

@SuppressLint("NewApi")public class RegisterActivity extends BaseActivity {

	private EditText register_phonenumber,register_captcha,register_username,regsiter_password;
	private ImageView regsiter_check;
	private Button register_getcaptcha,register;
	private TextView statusBarTV, registertreaty_tv;
	/**
	 * Holds this activity; it is used for toasts, for reading the base URL and as the argument to
	 * the AllNetBiz calls.
	 */
	private RegisterActivity context;
	/**
	 * This single Timer serves every countdown for the life of the activity. onDestroy cancels it,
	 * and a cancelled java.util.Timer throws IllegalStateException if schedule is called on it
	 * again.
	 */
	Timer timer = new Timer();
	private Task task;
	/**
	 * Holds the seconds left in the countdown. The click listener sets it, and each Task run
	 * decrements it.
	 */
	int miao;
	/**
	 * This is true while the user agreement is ticked. It starts ticked, and the register button
	 * refuses to submit while it is false.
	 */
	private boolean ischeck = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_register);
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		// From API 19 the status bar is made translucent, so the layout draws under it. The
		// placeholder view is resized to the status bar height so the content starts below the
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		initView();
		SetLisener();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops any running countdown, so no ticks are posted after the
		// activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	private void initView(){
		register_phonenumber = (EditText) findViewById(R.id.register_phonenumber);
		register_captcha = (EditText) findViewById(R.id.register_captcha);
		register_username = (EditText) findViewById(R.id.register_username);
		regsiter_password = (EditText) findViewById(R.id.regsiter_password);
		regsiter_check = (ImageView)findViewById(R.id.regsiter_check);
		register_getcaptcha = (Button) findViewById(R.id.register_getcaptcha);
		registertreaty_tv = (TextView) findViewById(R.id.registertreaty_tv);
        register = (Button) findViewById(R.id.regsiter);
	}
	
	private void SetLisener(){

		registertreaty_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, RegisterTreatyActivity.class);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		regsiter_check.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each tap flips ischeck and shows the matching drawable: choose when unticked,
				// choose_yes when ticked.
				if(ischeck){
					regsiter_check.setBackground(getResources().getDrawable(R.drawable.choose));
					ischeck = false;
				}else{
					regsiter_check.setBackground(getResources().getDrawable(R.drawable.choose_yes));
					ischeck = true;
				}
			}
		});
		
		
		register_getcaptcha.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!Utils.isMobileNO(register_phonenumber.getText().toString())){
					register_phonenumber.requestFocus();
	                ToastUtil.showShort(context, "请输入正确的手机号");
	                return;
				}
				// The loading dialog stays open until the handler gets a message whose what is not
				// 10.
				showLoading("请稍后...");
				String url = Utils.baseUrlGetFromStringXML(context)+"/register/sendMessage.jhtml";
				List<NameValuePair> nameValuesPairArrayList = new ArrayList<NameValuePair>();
				nameValuesPairArrayList.add(new BasicNameValuePair("phone",register_phonenumber.getText().toString()));
				
				new AllNetBiz().RegisterSendMessageBiz(url, nameValuesPairArrayList, context); 
				
				// The button is disabled with its pressed background while the countdown runs.
				// This also prevents a second Task from being scheduled alongside the first.
				register_getcaptcha.setBackground(getResources().getDrawable(R.drawable.register_captcha_press));
				// 60-second countdown before the code can be requested again
				miao = 60;
	            task = new Task();
	            // With a delay of 0 and a period of 1000 ms, the first run comes at once and shows
	            // 59. The run at about 59 s brings miao to 0 and sends the end marker instead.
	            timer.schedule(task, 0, 1000);
				register_getcaptcha.setClickable(false);
			}
		});
		
		register.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				String captcha = register_captcha.getText().toString();
				String phone = register_phonenumber.getText().toString();
				String username = register_username.getText().toString();
				String password = regsiter_password.getText().toString();
				
				// The checks run in order, and the first one that fails shows its toast and stops
				// the submission.
				if(captcha.equals("")){
					ToastUtil.showShort(context, "请输入验证码");
					return;
				}
				if(!Utils.isMobileNO(phone)){
					ToastUtil.showShort(context, "请输入正确的手机号");
					
					return;
				}
				
				// The username must be at least 3 characters, so "ab" is rejected and "abc"
				// passes.
				if(username.equals("") || username.length() < 3){
					ToastUtil.showShort(context, "请输入用户名至少3位");
					return;
				}
				
				// The password length must be 6 to 20 inclusive, so 5 characters fail and 20 pass.
				if(password.equals("") ||  password.length() < 6 || password.length() > 20){
					ToastUtil.showShort(context, "请输入密码6到20位的数字或字母");
					return;
				}
				
				if(!ischeck){
					ToastUtil.showShort(context, "请确认已同意用户协议");
					return;
				}
				
				showLoading("请稍后...");
				String url = Utils.baseUrlGetFromStringXML(context)+"/register/registerMember.jhtml";
				
              
				// These are the form field names sent to the registration endpoint; the SMS code
				// goes under valiCode.
				List<NameValuePair> nameValuesPairArrayList = new ArrayList<NameValuePair>();
				nameValuesPairArrayList.add(new BasicNameValuePair("username", username)); 
				nameValuesPairArrayList.add(new BasicNameValuePair("phone", phone)); 
				nameValuesPairArrayList.add(new BasicNameValuePair("password", password)); 
				nameValuesPairArrayList.add(new BasicNameValuePair("valiCode", captcha)); 
				
				new AllNetBiz().RegisterTestDtailsBiz(url, nameValuesPairArrayList, context);
			}
		});
		
	}

	/**
	 * Runs on the Timer thread, so it touches no views. Every update reaches the screen as a
	 * message with what 10 posted to handler.
	 */
	class Task extends TimerTask {

		@Override
		public void run() {
			miao--;
			Message msg = new Message();
			msg.what = 10;
			// Once miao drops below 1, obj becomes the end-marker string that case 10 checks for.
			// Otherwise obj is the remaining seconds as an Integer.
			if(miao <1){
				msg.obj = "验证码";
			}else{
				msg.obj = miao;
			}
			handler.sendMessage(msg);                             

		}
	}
	
	/**
	 * Built while the activity is constructed on the main thread, so it handles messages there.
	 * Every message except the countdown ticks closes the loading dialog first.
	 */
	public Handler handler = new Handler(){
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// What 10 is the only code Task sends, so ticks leave the loading dialog alone while
			// every other message closes it.
			if (msg.what != 10) {
				closeLoading();
			}
			switch (msg.what) {
			case 0:
				ToastUtil.showShort(context, "网络异常");
				break;
			case -1:
				ToastUtil.showShort(context, "服务器异常");
				break;
			case 1:
				String erromsg1 = (String)msg.obj; 
				ToastUtil.showShort(context, erromsg1);
				
				break;				
		    // task is null if no code was ever requested, and then only the toast is shown.
		    case 2: // stops the countdown and restores the button
				try {
					if (task != null) {
						task.cancel();
						register_getcaptcha.setText("获取验证码");
						
						register_getcaptcha.setClickable(true);
						register_getcaptcha.setBackground(getResources().getDrawable(R.drawable.register_captcha));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String erromsg2 = (String)msg.obj; 
				ToastUtil.showShort(context, erromsg2);
				break;				
			case 4:
				String erromsg4 = (String)msg.obj; 
				ToastUtil.showShort(context, erromsg4);
				break;
			// A successful registration shows a toast and then closes this screen.
			case 5://注册提交成功   返回上一界面
				 ToastUtil.showShort(context,"注册成功，返回上一界面");
				 finish();
				break;
			case 6:
				String erromsg6 = (String)msg.obj; 
				ToastUtil.showShort(context, erromsg6);
				break;
			case 10: // countdown tick
				// The label is written first with whatever obj holds. An Integer never equals the
				// marker string, so only the final tick cancels the task and replaces the label
				// with the reset text.
				register_getcaptcha.setText("重新获取（"+msg.obj+"）秒");
				if(msg.obj.equals("验证码")){
					
					try {
						if (task != null) {
							task.cancel();
							register_getcaptcha.setText("获取验证码");
							
							register_getcaptcha.setClickable(true);
							register_getcaptcha.setBackground(getResources().getDrawable(R.drawable.register_captcha));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					break;                                      
				
			}
		}
	};

}
