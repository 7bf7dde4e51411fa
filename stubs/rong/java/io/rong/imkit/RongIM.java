/*
 * Every listener and callback runs synchronously on the caller's thread, where RongCloud's SDK
 * reports connecting and sending asynchronously. Sent messages live only in this object's list,
 * not in a local database, so they are gone when the process ends.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's RongIM. There is no IM server: connecting with a non-empty token
 * succeeds (the token is taken as the user id), sent messages are kept in memory in the order
 * sent, and a conversation opens as a rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=
 * view intent for the app's own conversation activity. Nothing is ever received.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static LocationProvider locationProvider;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceivePushMessageListener receivePushMessageListener;

    private final RongIMClientWrapper client = new RongIMClientWrapper();
    private final List<Message> messages = new ArrayList<>();
    private final List<Runnable> messageObservers = new ArrayList<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private RongIMClient.ConnectionStatusListener.ConnectionStatus status =
            RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private OnSendMessageListener sendMessageListener;
    private RequestPermissionsListener requestPermissionsListener;

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            // Only an empty or null token fails here, and onError is never called.
            callback.onTokenIncorrect();
            return;
        }
        instance.currentUserId = token;
        instance.status = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        RongIMClientWrapper.notifyStatus(instance.status);
        callback.onSuccess(token);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** The listener told of taps on messages, or null. */
    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /**
     * Stored only: the stub shows no conversation list, so this listener is never called.
     */
    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /**
     * Stored only: no push message ever arrives in the stub.
     */
    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
        receivePushMessageListener = listener;
    }

    /**
     * Stored only: the stub never asks for permissions through this listener.
     */
    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        requestPermissionsListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The stand-in's conversation screen always shows a message with its sender's info. */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** The cached info of a user, else what the user info provider gives (cached if asked), else null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                refreshUserInfoCache(info);
            }
        }
        return info;
    }

    /**
     * Stores the message as sent by the connected user. The send listener may change it, or stop it
     * by returning null.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
            IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        // Ids count up from 1 in send order across all conversations, rather than coming from a
        // database, and the sender is null if connect has not succeeded yet.
        message.setSent(messages.size() + 1, currentUserId);
        messages.add(message);
        if (callback != null) {
            // Both callbacks run before sendMessage returns, and onError is never called.
            callback.onAttached(message);
            callback.onSuccess(message);
        }
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, null);
        }
        for (Runnable observer : new ArrayList<>(messageObservers)) {
            observer.run();
        }
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData,
            IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /** The messages sent in one conversation, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
                result.add(message);
            }
        }
        return result;
    }

    /** The observer runs after each sent message. */
    public void addMessageObserver(Runnable observer) {
        messageObservers.add(observer);
    }

    public void removeMessageObserver(Runnable observer) {
        messageObservers.remove(observer);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public enum SentMessageErrorCode {
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, io.rong.imkit.model.UIConversation conversation);

        boolean onConversationClick(Context context, View view, io.rong.imkit.model.UIConversation conversation);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }
}
