/*
 * One order action button, holding a label and the OrderButtonEnum action it triggers, parcelable
 * with the action stored as its ordinal.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderButtonInfo implements Parcelable{
    public String title;
    public OrderButtonEnum action; // 按钮动作

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // A null action is written as -1 so the reader can restore null; otherwise the ordinal
        // ties the Parcel to the enum's declaration order, for example cancel is 7.
        dest.writeInt(this.action == null ? -1 : this.action.ordinal());
    }

    public OrderButtonInfo() {
    }

    protected OrderButtonInfo(Parcel in) {
        this.title = in.readString();
        int tmpAction = in.readInt();
        this.action = tmpAction == -1 ? null : OrderButtonEnum.values()[tmpAction];
    }

    public static final Creator<OrderButtonInfo> CREATOR = new Creator<OrderButtonInfo>() {
        @Override
        public OrderButtonInfo createFromParcel(Parcel source) {
            return new OrderButtonInfo(source);
        }

        @Override
        public OrderButtonInfo[] newArray(int size) {
            return new OrderButtonInfo[size];
        }
    };
}
