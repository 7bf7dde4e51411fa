/*
 * Connects the logged-in user to the RongIM service conversation and sends one text message there.
 * It reports back through an error Action1 and a completion Action0. connectImIfNeeded picks the
 * route: send at once when already connected, connect with the token cached in shared preferences,
 * or first fetch a new token through requestImToken and ImTokenResponseAction. A fetched token is
 * saved before connecting, and a rejected token triggers a fresh fetch. sendTextMessage hides the
 * progress indicator that connectImIfNeeded shows.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.b2c1919.app.application.EShopApplication;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.TokenInfo;
import com.b2c1919.app.model.entity.UserInfo;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import rx.functions.Action0;
import rx.functions.Action1;

public class ImServiceConnector extends BasePresenter2 {

    /**
     * Target id of each outgoing service message, used together with the conversation type below.
     */
    public static final String SERVICE_ID = "KEFU145628375827293";
    public static final Conversation.ConversationType SERVICE_CONVERSATION_TYPE = Conversation.ConversationType.APP_PUBLIC_SERVICE;
    /**
     * Shared-preferences file name and key under which the IM token is cached.
     */
    public static final String TOKEN_PREF_NAME = "IM_TOKEN";
    public static final String TOKEN_PREF_VALUE_KEY = "IM_TOKEN_VALUE";

    public ImServiceConnector(Object activity) {
        super(activity);
    }

    /**
     * Bridge so ImTokenResponseAction can reach the private saveTokenAndConnect.
     */
    static void accessSaveTokenAndConnect(ImServiceConnector connector, Action1 action, Action0 action0, String text,
            ResponseJson response) {
        connector.saveTokenAndConnect(action, action0, text, response);
    }

    /**
     * Hides the progress indicator first, even when text is empty and nothing is sent. The send
     * callbacks are empty, so a failed send is not reported to the caller.
     */
    private void sendTextMessage(String text) {
        getActivity().setProgressVisible(false);
        if(!TextUtils.isEmpty(text)){
            TextMessage myTextMessage = new TextMessage(text);
            Message message = new Message();
            message.setContent(myTextMessage);
            message.setConversationType(SERVICE_CONVERSATION_TYPE);
            message.setTargetId(SERVICE_ID);
            RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Called after a successful connect. For a logged-in user, the RongIM user info is set and
     * cached with the given userId, the username and an avatar URL sized to 80 dp each way. Then
     * the text is sent and action runs.
     */
    private void setUserInfoAndSend(String userId, Action0 action, String text) {
        if(UserModel.getInstance().isLogin()){
            UserInfo userInfo = UserModel.getInstance().getUserInfo();
            String url = LoadImageUtil.Builder().http().load(userInfo.getAvatar()).defaultBack().build().displayImageUrl(Utils.dip2px(80.0F), Utils.dip2px(80.0F));
            io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(userId, userInfo.username, Uri.parse(url));
            RongIM.getInstance().setCurrentUserInfo(rongUserInfo);
            RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
        }

        sendTextMessage(text);
        action.call();
    }

    private void connectIm(String token, Action1<Throwable> action, Action0 action0, String text) {
        // Connects only when the current process name matches the app's package name. In any other
        // process nothing happens and neither callback runs.
        if (getActivity().getApplicationInfo().packageName
                .equals(EShopApplication.getCurProcessName(getActivity().getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token leads to a new token request, which saves the new token and
                    // connects again.
                    requestImToken(action, action0, text);
                }

                @Override
                public void onSuccess(String userId) {
                    setUserInfoAndSend(userId, action0, text);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // Still calls sendTextMessage, which hides the progress indicator. It then
                    // reports the failure to action with a message from string resources; action0
                    // is not called.
                    sendTextMessage(text);
                    action.call(new Throwable(getString(R.string.text_rong_connect_error)));
                }
            });
        }

    }

    public void connectImIfNeeded(Action1<Throwable> action, Action0 action0, String text) {
        // Logged-out users skip everything: action0 runs at once, no progress is shown and nothing
        // is sent.
        if(UserModel.getInstance().isLogin()){
            getActivity().setProgressVisible(true);
            // A null client, a null status, or any status other than CONNECTED all take the
            // connect path.
            if(RongIM.getInstance() == null || RongIM.getInstance().getCurrentConnectionStatus() == null || RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
                String token = SharedPreferencesUtil.get(getActivity(), TOKEN_PREF_NAME, TOKEN_PREF_VALUE_KEY);
                // With no cached token a new one is requested. Otherwise the cached token is
                // tried, and if the server rejects it, onTokenIncorrect fetches another.
                if(TextUtils.isEmpty(token)){
                    requestImToken(action, action0, text);
                }else{
                    connectIm(token, action, action0, text);
                }
            }else{
                sendTextMessage(text);
                action0.call();
            }
        }else{
            action0.call();
        }
    }

    private void saveTokenAndConnect(Action1 action, Action0 action0, String text, ResponseJson response) {
        // A response that is not ok throws TextErrorException with the server message, so nothing
        // is saved or connected.
        if(!response.isOk()){
            throw new TextErrorException(response.msg);
        }
        // The token is cached before connecting, so later calls can skip the token request.
        SharedPreferencesUtil.set(getActivity(), TOKEN_PREF_NAME, TOKEN_PREF_VALUE_KEY, ((TokenInfo) response.data).token);
        connectIm(((TokenInfo) response.data).token, action, action0, text);
    }

    public void requestImToken(Action1<Throwable> action, Action0 action0, String text) {
        // The token response goes to ImTokenResponseAction, which connects and then completes;
        // a failed request goes to the error callback.
        submitRequest(UserModel.rongToken(), ImTokenResponseAction.create(this, action, action0, text), action);
    }
}
