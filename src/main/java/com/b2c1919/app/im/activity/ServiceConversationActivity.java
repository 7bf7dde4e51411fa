package com.b2c1919.app.im.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.b2c1919.app.application.EShopApplication;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.baidu.mapapi.model.LatLng;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import unnamed.ImServiceConnector;
import unnamed.ServiceErrorAction;
import unnamed.ServiceResumeAction;
import unnamed.ServiceBooleanAction;

public class ServiceConversationActivity
        extends BaseActivity
        implements
        RongIM.ConversationBehaviorListener,
        RongIM.LocationProvider,
        RongIM.UserInfoProvider {

    /**
     * Set by onStartLocation and shared by all instances, so each new location request replaces
     * the previous callback; being static, it is still reachable from the activity that
     * onStartLocation launches.
     */
    public static RongIM.LocationProvider.LocationCallback locationCallback;

    static {
        // The chat input bar offers the plugins of the app's own module: image and location.
        RongExtensionManager.getInstance().registerExtensionModule(new ExtensionModule());
    }

    /**
     * Called on every resume. On API 23 and above it checks the camera permission and installs the
     * listener RongIM calls when it needs permissions; below API 23 it does nothing.
     */
    @TargetApi(23)
        private void checkCameraPermission() {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                checkAppPermission(Manifest.permission.CAMERA, ServiceBooleanAction.create(this));
                RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                    @Override
                    public void onPermissionRequest(final String[] permissions, final int requestCode) {
                        // A permission that needs a rationale is requested again on its own, and
                        // the loop moves on. The first permission that needs no rationale is
                        // requested only if it is not yet granted, and then the loop stops, so any
                        // later permissions in the array wait for another request.
                        for (String permission : permissions) {
                            // 需要说明申请原因的权限，在当前页面再次申请
                            if (ServiceConversationActivity.this.shouldShowRequestPermissionRationale(permission)) {
                                ServiceConversationActivity.this.requestPermissions(new String[]{permission}, requestCode);
                                continue;
                            }

                            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                ServiceConversationActivity.this.requestPermissions(new String[]{permission}, requestCode);
                            }
                            break;
                        }
                    }
                });
            }
        }

    /**
     * Acts only when the intent's data URI has the rong scheme. A push=true query, or a client
     * that is not CONNECTED, triggers a connect with the stored token, whose success callback sets
     * the conversation URI. Otherwise the URI is set at once.
     */
    private void handleRongIntent(Intent intent){
        final String IM_TOKEN = SharedPreferencesUtil.get(this, "IM_TOKEN", "IM_TOKEN_VALUE");
        // The null checks come first, so getData is never dereferenced when the intent or its data
        // is missing.
        if (intent == null || intent.getData() == null ||
                !intent.getData().getScheme().equals("rong")) {
            return;
        }
        if (intent.getData().getQueryParameter("push") != null
                && intent.getData().getQueryParameter("push").equals("true")) {
            connectRongIM(IM_TOKEN);
        } else if (!RongIM.getInstance().getCurrentConnectionStatus().equals(
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            connectRongIM(IM_TOKEN);
        } else {
            setConversationUri(ImServiceConnector.SERVICE_CONVERSATION_TYPE, ImServiceConnector.SERVICE_ID);
        }
    }
    /**
     * Static bridge that shows a toast when the result is false; the Boolean is unboxed, so a null
     * value throws.
     */
    public static void notifyPermissionResult(ServiceConversationActivity activity, Boolean isGranted){
        activity.toastIfPermissionDenied(isGranted);
    }

    /**
     * Same as startChatWithTarget with an empty kefuId.
     */
    public static void startServiceChat(BaseActivity activity){
        startChatIfLoggedIn(activity, "");
    }

    public static void startChatWithTarget(
            BaseActivity activity,
            String kefuId){
        startChatIfLoggedIn(activity, kefuId);
    }

    /**
     * Only the throwable's message reaches the activity's error display.
     */
    public static void showError(BaseActivity activity,Throwable error){
        reportError(activity, error);
    }

    private void setConversationUri( Conversation.ConversationType type, String targetId) {
        ConversationFragment fragment =
                (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
    }

    private void toastIfPermissionDenied(Boolean isGranted) {
        if (!isGranted) {
            ToastUtils.showLong(getActivity(), getString(R.string.text_error_permission));
        }
    }

    /**
     * Connects only when the current process name equals the package name, that is in the main
     * process; in any other process the call does nothing. On success the service conversation is
     * shown, and the id passed to onSuccess is not used as the target.
     */
    private void connectRongIM(final String rongToken) {
        if (getApplicationInfo().packageName.equals(EShopApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String s) {
                    setDefaultConversation(s);
                }
                public void setDefaultConversation(String id) {
                    setConversationUri(ImServiceConnector.SERVICE_CONVERSATION_TYPE, ImServiceConnector.SERVICE_ID);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }


    /**
     * Shows the service conversation and title straight away; handleRongIntent may set the same
     * URI again after a reconnect.
     */
    private void setupConversation() {
        setConversationUri(ImServiceConnector.SERVICE_CONVERSATION_TYPE, ImServiceConnector.SERVICE_ID);
        setToolbarTitle();
    }

    public static void launch(BaseActivity activity){
        openServiceChat(activity);
    }

    /**
     * Users who are not logged in are sent to login instead, and no chat is started.
     */
    private static void startChatIfLoggedIn(BaseActivity activity, String kefuId){
        if(UserModel.getInstance().isLogin()) {
            startChat(activity, kefuId);
        }else{
            activity.startLogin();
        }
    }

    private static void reportError(BaseActivity activity, Throwable error){
        activity.error(error.getMessage());
    }

    private void setToolbarTitle(){
        mToolbar.setTitle(R.string.text_service_custom);
    }


    /**
     * Opens this activity with no extras, so onCreate always falls back to the service
     * conversation.
     */
    private static void startServiceActivity(BaseActivity activity){
        Intent intent = new Intent(activity, ServiceConversationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Leaves connecting to ImServiceConnector, together with error and resume actions built for
     * the calling activity and the optional kefuId.
     */
    private static void startChat(BaseActivity activity, String kefuId){
        new ImServiceConnector(activity).connectImIfNeeded(
                ServiceErrorAction.create(activity),
                ServiceResumeAction.create(activity), kefuId);
    }

    /**
     * Makes this activity answer RongIM's location, user-info and click callbacks; the true flag
     * on the user-info provider and setMessageAttachedUserInfo ask RongIM to cache user info and
     * attach it to messages.
     */
    private void registerRongListeners(){
        RongIM.setLocationProvider(this);
        RongIM.setUserInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
        RongIM.getInstance().setMessageAttachedUserInfo(true);

    }

    private static void openServiceChat(BaseActivity activity) {
        startServiceActivity(activity);
    }

    /**
     * Listeners are registered before the fragment gets its URI, and the intent is handled last so
     * a connect it starts can set the URI again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        Intent intent = getIntent();
        registerRongListeners();
        setupConversation();
        handleRongIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCameraPermission();

    }

    /**
     * Clears the providers before destruction so RongIM stops calling back into this activity.
     */
    @Override
    public void onDestroy() {
        RongIM.setLocationProvider(null);
        RongIM.setUserInfoProvider(null, true);
        RongIM.setConversationBehaviorListener(null);
        super.onDestroy();
    }

    //ConversationBehaviorListener
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Returning false in these handlers leaves the event to RongIM's default behaviour.
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * Returns true, meaning handled here, only for location and image messages; any other content
     * returns false, so RongIM keeps its default handling.
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        boolean isOnClick;
        if (message.getContent() instanceof LocationMessage) {
            isOnClick = true;
            LocationMessage locMsg = (LocationMessage) message.getContent();
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", MyLocationMapFragment.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The map fragment receives the message's coordinates as a Baidu LatLng under
            // KEY_VALUE.
            intent.putExtra("KEY_VALUE",new LatLng(locMsg.getLat(), locMsg.getLng()));

            startActivity(intent);
        } else if (message != null && message.getContent() instanceof ImageMessage) {
            isOnClick = true;
            Intent intent = new Intent(this, PicturePagerActivity.class);
            // The whole message is passed so the picture pager can show its image.
            intent.putExtra("message", message);
            startActivity(intent);
        }else{
            isOnClick = false;
        }
        return isOnClick;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        // Every link is opened through startUrl and consumed, so RongIM never handles links
        // itself.
        startUrl(s);
        return true;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    // LocationProvider
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        // Stored statically so the launched map screen can be answered through it later.
        this.locationCallback = locationCallback;
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", LocationMapFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // UserInfoProvider
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo user= null;
        // Null ids and the service account get no info. Every other id is given the logged-in
        // user's name and avatar, so this provider only ever describes the current user.
        if(userId==null ||userId.equals(ImServiceConnector.SERVICE_ID))
            return null;

        com.b2c1919.app.model.entity.UserInfo userInfo = UserModel.getInstance().getUserInfo();
        // The avatar URL is requested at 80dp in both width and height.
        String url = LoadImageUtil.Builder().http().load(userInfo.getAvatar()).defaultBack().build().displayImageUrl(Utils.dip2px(80.0F),Utils.dip2px(80.0F));
        user = new UserInfo(userId, userInfo.username, Uri.parse(url));
        // Pushes the built info into RongIM's cache so later lookups skip this provider.
        RongIM.getInstance().refreshUserInfoCache(user);
        return user;
    }


}
