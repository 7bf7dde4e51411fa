/*
 * Delivery-time settings for an order: a current time, start and end boundary strings, a number of
 * days ahead and a minimum delivery time in hours. They are carried across components as a Parcel,
 * and the only constructor builds an instance from a Parcel.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDeliveryTime implements Parcelable {

    public long nowTime;                //当前时间
    public String deliveryStartTime;    //时间分割线
    public String deliveryEndTime;
    public int deliveryDateNum;         //向后推退天数
    public int minTime;                 //最小配送时间 （小时）

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order and the Parcel constructor reads them back in
        // that order; changing one side alone would shift every later value.
        dest.writeLong(this.nowTime);
        dest.writeString(this.deliveryStartTime);
        dest.writeString(this.deliveryEndTime);
        dest.writeInt(this.deliveryDateNum);
        dest.writeInt(this.minTime);
    }

    protected OrderDeliveryTime(Parcel in) {
        this.nowTime = in.readLong();
        this.deliveryStartTime = in.readString();
        this.deliveryEndTime = in.readString();
        this.deliveryDateNum = in.readInt();
        this.minTime = in.readInt();
    }

    public static final Creator<OrderDeliveryTime> CREATOR = new Creator<OrderDeliveryTime>() {
        @Override
        public OrderDeliveryTime createFromParcel(Parcel source) {
            return new OrderDeliveryTime(source);
        }

        @Override
        public OrderDeliveryTime[] newArray(int size) {
            return new OrderDeliveryTime[size];
        }
    };
}
