/*
 * Describes an order's status and parcels it. It carries the id, code, amount paid, payment and
 * order type, share details, and a success flag with a message. The constructor reads every field
 * in the order writeToParcel writes it, booleans as 0/1 bytes and both enums as ordinals, with -1
 * for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderStatusInfo implements Parcelable {
    public long orderId;
    public String orderCode;
    public long payAmount;
    public PayTypeEnum paymentType;
    public boolean enableShare;
    public String shareUrl;
    public String shareTag;
    public boolean success;
    public String message;
    public OrderTypeEnum orderType;

    public OrderStatusInfo() {
    }

    protected OrderStatusInfo(Parcel in) {
        orderId = in.readLong();
        orderCode = in.readString();
        payAmount = in.readLong();
        int tmpPaymentType = in.readInt();
        // An ordinal of 2 decodes to wechatpay and 4 to UNKNOWN, since PayTypeEnum declares its
        // five constants in that order.
        paymentType = tmpPaymentType == -1 ? null : PayTypeEnum.values()[tmpPaymentType];
        enableShare = in.readByte() != 0;
        shareUrl = in.readString();
        shareTag = in.readString();
        success = in.readByte() != 0;
        message = in.readString();
        int tmpOrderType = in.readInt();
        // orderType is read last because it is written last; an ordinal of 3 comes back as
        // seckill.
        orderType = tmpOrderType == -1 ? null : OrderTypeEnum.values()[tmpOrderType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderId);
        dest.writeString(orderCode);
        dest.writeLong(payAmount);
        dest.writeInt(paymentType == null ? -1 : paymentType.ordinal());
        dest.writeByte((byte) (enableShare ? 1 : 0));
        dest.writeString(shareUrl);
        dest.writeString(shareTag);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeInt(orderType == null ? -1 : orderType.ordinal());
    }

    public static final Creator<OrderStatusInfo> CREATOR = new Creator<OrderStatusInfo>() {
        @Override
        public OrderStatusInfo createFromParcel(Parcel in) {
            return new OrderStatusInfo(in);
        }

        @Override
        public OrderStatusInfo[] newArray(int size) {
            return new OrderStatusInfo[size];
        }
    };
}
