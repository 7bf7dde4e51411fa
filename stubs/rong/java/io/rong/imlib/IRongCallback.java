package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's IRongCallback: what a sender of a message is told.
 */
public interface IRongCallback {
    interface ISendMessageCallback {
        /** The message is stored. */
        void onAttached(Message message);

        /** The message is sent. */
        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
