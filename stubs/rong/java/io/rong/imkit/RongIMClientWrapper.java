/*
 * The receive listener is stored but never called, and each send reports success at once with the
 * id RongIM just gave.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's client wrapper: sends a message content through RongIM's
 * in-memory store and holds the connection and receive listeners.
 */
public class RongIMClientWrapper {
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    static void notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        RongIM.getInstance().sendMessage(message, pushContent, pushData, null);
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
    }
}
