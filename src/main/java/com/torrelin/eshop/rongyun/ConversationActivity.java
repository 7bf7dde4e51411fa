/*
 * Hosts a RongIM customer-service chat screen. onCreate registers a receiver that closes the
 * screen on app navigation broadcasts, sizes a status-bar spacer on API 19+, installs this
 * activity as each RongIM listener and provider, and then points the layout's ConversationFragment
 * at a fixed service target. onDestroy unregisters the receiver and clears those registrations.
 * getUserInfo supplies the signed-in user's name and avatar from local preferences, and
 * onMessageLinkClick opens matching product links in GoodsDetailActivity. Most other callbacks
 * return false or pass the message through unchanged.
 */
package com.torrelin.eshop.rongyun;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelin.eshop.MyApplication;
import com.torrelin.eshop.R;
import com.torrelin.eshop.activity.GoodsDetailActivity;
import com.torrelin.eshop.util.LogUtil;
import com.torrelin.eshop.util.UserUtils;
import com.torrelin.eshop.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

/**
 * 类描述：融云客服会话页面
 */
public class ConversationActivity extends FragmentActivity implements
		RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener,
		RongIMClient.ConnectionStatusListener, RongIM.UserInfoProvider,
		RongIM.ConversationBehaviorListener, RongIM.LocationProvider,
		RongIM.ConversationListBehaviorListener, RongIMClient.OnReceivePushMessageListener {

	private Conversation.ConversationType mConversationType;
	private String mTargetId;
	
	/**
	 * Kept so that onDestroy can unregister the same instance.
	 */
	private MyBroadCastReceiver broadCastReceiver;
	
	protected static final String TAG="ConversationActivity";
	/**
	 * Spacer view that stands in for the status bar once the status bar becomes translucent.
	 */
	private TextView statusBarTV;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Panning keeps the focused chat input visible above the soft keyboard instead of resizing
		// the layout.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_conversation);

		// These are the same five actions that MyBroadCastReceiver checks; each one finishes this
		// screen.
		IntentFilter filter = new IntentFilter();
		broadCastReceiver = new MyBroadCastReceiver();
		filter.addAction("com.torrelin.eshop.broadcast.TOHOMEPAGE");
		filter.addAction("com.torrelin.eshop.broadcast.TOCLASSIFICATION");
		filter.addAction("com.torrelin.eshop.broadcast.TODISCOVERY");
		filter.addAction("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER");
		filter.addAction("com.torrelin.eshop.broadcast.TOSHOPPINGCART");
		registerReceiver(broadCastReceiver, filter);
		
		statusBarTV=(TextView) this.findViewById(R.id.status_bar);
		// With FLAG_TRANSLUCENT_STATUS the content draws under the status bar, so the spacer is
		// given the status bar's height to push the layout down.
		if (android.os.Build.VERSION.SDK_INT >= 19) {
				//透明状态栏
				Window window = getWindow();
				window.setFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						Utils.getStatusHeight(this));
				statusBarTV.setLayoutParams(lp);
				statusBarTV.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Setting RESULT_BACK before finish lets the calling activity tell that
						// the user left through the back button.
						ConversationActivity.this.setResult(MyApplication.RESULT_BACK);
						ConversationActivity.this.finish();
					}
				});
		// Listeners are registered before the fragment gets its URI.
		initDefaultListener();

		// The same target id is excluded in getUserInfo, so the service side gets no local
		// profile.
		enterFragment(Conversation.ConversationType.APP_PUBLIC_SERVICE,
				"KEFU145628375827293");
	}

	/**
	 * 加载 会话页面 ConversationFragment
	 * 
	 * @param mConversationType
	 *            会话类型
	 * @param mTargetId
	 *            会话id
	 */
	private void enterFragment(Conversation.ConversationType mConversationType,
			String mTargetId) {

		// The fragment comes from the layout, so R.id.conversation must hold a
		// ConversationFragment.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversation")
				.appendPath(mConversationType.getName())
				.appendQueryParameter("targetId", mTargetId).build();

		fragment.setUri(uri);
	}

	/**
	 * 连接状态变化监听
	 */
	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {

	}

	/**
	 * 发送消息时调用
	 */
	@Override
	public Message onSend(Message message) {

		// Returning the message unchanged sends it as composed.
		return message;
	}

	/**
	 * 发送消息完毕后调用
	 */
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		return false;
	}

	/**
	 * 收到消息监听
	 */
	@Override
	public boolean onReceived(Message message, int i) {
		return false;
	}

	/**
	 * 注册融云的各项监听.
	 */
	private void initDefaultListener() {

		// These are static, app-wide registrations that hold this activity until onDestroy sets
		// them back to null.
		RongIM.setUserInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
		RongIM.setOnReceivePushMessageListener(this);
		RongIM.setConversationListBehaviorListener(this);
		RongIM.getInstance().setMessageAttachedUserInfo(true);
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setOnReceiveMessageListener(this);
		RongIM.getInstance().setSendMessageListener(this);
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setConnectionStatusListener(this);
	}

	/**
	 * 消息中心列表点击事件
	 */
	@Override
	public boolean onConversationClick(Context context, View view,
			UIConversation uiConversation) {

		return false;
	}

	/**
	 * 消息中心列表长按事件
	 */
	@Override
	public boolean onConversationLongClick(Context context, View view,
			UIConversation uiConversation) {

		return false;
	}

	@Override
	public void onStartLocation(Context context,
			RongIM.LocationProvider.LocationCallback locationCallback) {

	}

	/**
	 * 点击消息事件
	 */
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		LogUtil.d(TAG, "onMessageClick=="+message.getObjectName());
		return false;
	}

	/**
	 * 消息长按事件
	 */
	@Override
	public boolean onMessageLongClick(Context context, View view,
			Message message) {

		return false;
	}

	@Override
	public boolean onUserPortraitClick(Context context,
			Conversation.ConversationType conversationType, UserInfo userInfo) {

		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			Conversation.ConversationType conversationType, UserInfo userInfo) {

		return false;
	}

	/**
	 * 
	 * 消息人头像数据采集
	 */
	@Override
	public UserInfo getUserInfo(String userId) {

		// A null id or the service's id yields null; any other id gets the locally stored name and
		// avatar.
		UserInfo userInfo = null;

		if (userId != null && !userId.equals("KEFU145628375827293")) {
			String headPicUrl = UserUtils
					.getHeadPicFromLocalSharedPrefenrese(this);
			String userName = UserUtils
					.getUserNameFromLocalSharedPrefenrese(this);
			userInfo = new UserInfo(userId, userName,
					Uri.parse(headPicUrl));
		}

		return userInfo;
	}

	@Override
	protected void onDestroy() {
		// Guarded because onCreate may not have reached the registration step.
		if (broadCastReceiver != null)
			unregisterReceiver(broadCastReceiver);
		// The app-wide RongIM listeners set in initDefaultListener are released here.
		RongIM.setUserInfoProvider(null, true);
		RongIM.setConversationBehaviorListener(null);
		RongIM.setOnReceivePushMessageListener(null);
		RongIM.setConversationListBehaviorListener(null);
		RongIMClientWrapper.setOnReceiveMessageListener(null);
		RongIM.getInstance().setSendMessageListener(null);
		RongIMClientWrapper.setConnectionStatusListener(null);
		super.onDestroy();
	}
	
	private class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d(TAG, "action==" + action);

			// Actions other than the five registered ones are logged and ignored.
			if (action != null && action.equals("com.torrelin.eshop.broadcast.TOHOMEPAGE")) {
				ConversationActivity.this.finish();
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TODISCOVERY")) {
				ConversationActivity.this.finish();
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TOCLASSIFICATION")) {
				ConversationActivity.this.finish();
			} else if (action != null
					&& action.equals("com.torrelin.eshop.broadcast.TOSHOPPINGCART")) {
				ConversationActivity.this.finish();
			}else if(action!=null && action.equals("com.torrelin.eshop.broadcast.FRESHEN_USERCENTER")){
				ConversationActivity.this.finish();
			}
		}
	}

	@Override
	public boolean onReceivePushMessage(PushNotificationMessage arg0) {
		
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context arg0, String arg1) {
		LogUtil.d(TAG, "arg1="+arg1);
		boolean isTrue=false;
		// The trimmed text is checked against the prefix, but the untrimmed text is what gets
		// passed in the "URL" extra.
		if(arg1!=null&&arg1.trim().startsWith("http://app1.eshop.example/b2c")){
			Intent intent = new Intent();
			intent.putExtra("URL", arg1);
			intent.setClass(this, GoodsDetailActivity.class);
			startActivity(intent);
			// True only when the link was opened here; any other link returns false.
			isTrue=true;
		}
		return isTrue;
	}

	@Override
	public boolean onConversationPortraitClick(Context arg0, Conversation.ConversationType arg1,
			String arg2) {

		return false;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context arg0, Conversation.ConversationType arg1,
			String arg2) {

		return false;
	}
}
