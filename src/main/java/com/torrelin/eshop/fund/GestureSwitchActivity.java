/*
 * Settings screen for the gesture lock, with an on/off switch, a toggle for the gesture trail, and
 * an entry to change the gesture. The state lives in UserUtils shared preferences, and initView
 * re-reads it into fields, then sets icons and row visibility. Turning the lock on opens
 * GestureEditActivity. Turning it off, or changing the gesture, first opens CheckPassWordActivity.
 * onActivityResult then matches the request code plus RESULT_OK to update preferences, refresh the
 * view or open the editor.
 */
package com.torrelin.eshop.fund;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelin.eshop.R;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

public class GestureSwitchActivity extends Activity {
    //对外提供的请求码
	protected static final String TAG = "GestureSwitchActivity";
	/** 手势密码设置 */
	protected static final int REQUESTCODE_GESTUREEDIT_GESTURESWITCH = 1100;
	/** 手势密码验证 */
	protected static final int REQUESTCODE_GESTUREVERIFY_GESTURESWITCH = 1000;
    /** 修改手势密码验证 */
	protected static final int REQUESTCODE_GESTUREVERIFY_UPDATEGESTURE = 2000;
    /** 修改手势密码创建 */
	protected static final int REQUESTCODE_GESTUREEDIT_UPDATEGESTURE = 2200;
	/**
	 * Copies of stored preferences refreshed by initView; the click handlers branch on these
	 * fields instead of reading preferences again.
	 */
	private boolean gestureSwitch;
	private boolean hide_gesture_trail;
	private TextView statusBarTV;
	ImageView account_imagebtn;
	private RelativeLayout hide_gesture_trail_layout;
	private ImageView imageback;
	private ImageView hide_trail_imagebtn;
	private RelativeLayout update_gesture;
	/**
	 * Stored username; when it is empty, changing the gesture skips password verification.
	 */
	private String gestureUserName;
	private CallBackHandler callBackHandler;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   //取消标题 必须在继承 activity 后的第一个 直接调用，如直接在 oncreate 要super  之后
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Feature requests must come before content is added, so the no-title request stays ahead
		// of setContentView; reversing them throws at runtime.
		setContentView(R.layout.activity_gesturewwitch);
		statusBarTV=(TextView)findViewById(R.id.status_bar);
		
		if(Build.VERSION.SDK_INT >= 19){
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Placeholder sized to the status bar so content starts below the translucent bar on
			// API 19+.
			LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		
		// Its handleMessage ignores every code, so nothing posted here has an effect.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		
		account_imagebtn = (ImageView) findViewById(R.id.account_imagebtn);
		hide_trail_imagebtn = (ImageView) findViewById(R.id.hide_trail_imagebtn);
		  imageback = (ImageView) findViewById(R.id.imageback);
		 imageback.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					GestureSwitchActivity.this.finish();
				}
			});
		 
		 hide_gesture_trail_layout = (RelativeLayout) findViewById(R.id.hide_gesture_trail_layout);
		 update_gesture=(RelativeLayout) findViewById(R.id.update_gesture);
			 
		// Runs before the listeners are attached so that the fields they branch on already hold
		// the stored values.
		initView();
		account_imagebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Enabling only needs a new gesture, but disabling first requires verification in
				// CheckPassWordActivity; the preference changes in onActivityResult.
				if (!gestureSwitch) {
					// 转去手势密码设置界面，并且手势开关变为打开；
					intent.setClass(GestureSwitchActivity.this, GestureEditActivity.class);
					startActivityForResult(intent,REQUESTCODE_GESTUREEDIT_GESTURESWITCH);
				} else {
					// 转去密码验证界面，并且手势开关变为关闭；
					intent.setClass(GestureSwitchActivity.this,CheckPassWordActivity.class);
					startActivityForResult(intent,REQUESTCODE_GESTUREVERIFY_GESTURESWITCH);
				}
			}
		});
		update_gesture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// With a stored username the user must verify first, and onActivityResult then
				// opens the editor; otherwise the editor opens directly and no result is awaited.
				if(gestureUserName!=null&&gestureUserName.length()>0)
				{
				intent.setClass(GestureSwitchActivity.this,CheckPassWordActivity.class);
				startActivityForResult(intent, REQUESTCODE_GESTUREVERIFY_UPDATEGESTURE);
				}else
				{
				intent.setClass(GestureSwitchActivity.this,GestureEditActivity.class);
				startActivity(intent);
				}
			}
		});
		
		hide_trail_imagebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//true是显示手势轨迹线
				if(hide_gesture_trail)
				{   //如果为true，为开，点击之后显示应该变为关
					// Writes the flipped value, then reads it back so the field matches what was
					// stored.
					hide_trail_imagebtn.setImageResource(R.drawable.set_close);
				    UserUtils.setHideGestureTrailSharedPref(GestureSwitchActivity.this, false);
					hide_gesture_trail=UserUtils.getHideGestureTrailSharedPref(GestureSwitchActivity.this);

				}else
				{
					// Turning the trail setting on stores true and shows the set_open icon.
					hide_trail_imagebtn.setImageResource(R.drawable.set_open);
					UserUtils.setHideGestureTrailSharedPref(GestureSwitchActivity.this, true);
					hide_gesture_trail=UserUtils.getHideGestureTrailSharedPref(GestureSwitchActivity.this);
				}
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK acts; a cancelled or failed verification leaves the switch as it was.
		if(requestCode==REQUESTCODE_GESTUREVERIFY_GESTURESWITCH&&resultCode==RESULT_OK)
		{
			//验证成功，并且关闭手势密码
			//==需要同时关闭显示手势轨迹开关
			UserUtils.setGestureSwitchSharedPrefenrese(this,false);
			// The trail preference is cleared too, so re-enabling the lock starts with the trail
			// setting off.
			UserUtils.setHideGestureTrailSharedPref(this,false);
			// initView now hides the trail and change-gesture rows because the switch reads as
			// off.
			initView();
		}else if(requestCode==REQUESTCODE_GESTUREEDIT_GESTURESWITCH&&resultCode==RESULT_OK)
		{
			//创建成功，并且打开手势密码开关
			UserUtils.setGestureSwitchSharedPrefenrese(this,true);
			//打开手势密码之后，刷新界面显示修改手势按钮
			initView();
		}else if(requestCode==REQUESTCODE_GESTUREVERIFY_UPDATEGESTURE&&resultCode==RESULT_OK)
		{
			//验证成功，转到更新手势密码
			Intent intent = new Intent();
			// The editor starts without a request code, so updating the gesture does not come back
			// through onActivityResult.
			intent.setClass(this, GestureEditActivity.class);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initView() {
		// Reads all three preferences on each call, so it can run again after any result to resync
		// the screen.
		gestureSwitch = UserUtils.getGestureSwitchSharedPrefenrese(this);
		hide_gesture_trail=UserUtils.getHideGestureTrailSharedPref(this);
		gestureUserName=UserUtils.getUserNameFromLocalSharedPrefenrese(this);
		// The trail and change-gesture rows show only while the lock is on; when it is off, GONE
		// hides both so they take no space.
		if (gestureSwitch) {
			// 手势开关为打开
			account_imagebtn.setImageResource(R.drawable.set_open);
			hide_gesture_trail_layout.setVisibility(View.VISIBLE);
			//如果为true，显示
			if (hide_gesture_trail) {
				
				hide_trail_imagebtn.setImageResource(R.drawable.set_open);
			} else {
				hide_trail_imagebtn.setImageResource(R.drawable.set_close);
			}
			
			update_gesture.setVisibility(View.VISIBLE);  //打开
		} else {
			account_imagebtn.setImageResource(R.drawable.set_close);
			hide_gesture_trail_layout.setVisibility(View.GONE);//隐藏
			update_gesture.setVisibility(View.GONE);  //隐藏
		}
	}
	
	private class CallBackHandler extends Handler {

		public CallBackHandler(Looper looper) {
			super(looper);

		}

		@Override
		public void handleMessage(Message msg) {
			// Only a default branch exists, so every message is dropped.
			switch (msg.what) {
			default:
				return;
			}
		}
	}
}
