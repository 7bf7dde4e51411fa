/*
 * Carries fewer fields than RongCloud's Message, which also has times, statuses and extras.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud's Message: a content sent to a target in a conversation, with its number
 * and sender once the stand-in has stored it.
 */
public class Message implements Parcelable {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private String senderUserId;

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    /** The kind of content, e.g. TextMessage. */
    public String getObjectName() {
        // This is the content class's simple name, not a registered object name such as RC:TxtMsg
        // as in RongCloud.
        return content == null ? null : content.getClass().getSimpleName();
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    /** Set by the stand-in when it stores a sent message. */
    public void setSent(int messageId, String senderUserId) {
        this.messageId = messageId;
        this.senderUserId = senderUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(targetId);
        out.writeString(conversationType == null ? null : conversationType.name());
        out.writeParcelable(content, flags);
        out.writeInt(messageId);
        out.writeString(senderUserId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            message.targetId = in.readString();
            String type = in.readString();
            message.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            message.content = in.readParcelable(MessageContent.class.getClassLoader());
            message.messageId = in.readInt();
            message.senderUserId = in.readString();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
