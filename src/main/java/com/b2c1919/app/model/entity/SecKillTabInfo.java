/*
 * Models one tab in a seckill time bar: a time label, a status, the slot it shows and whether it
 * is the current tab. Equality and hashing delegate entirely to itemInfo, so tabs are identified
 * by their slot's id. The status enum is parcelled by ordinal, with -1 standing for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SecKillTabInfo implements Parcelable {

    public String time;
    public SecKillStatus status;
    public SecKillItemInfo itemInfo;
    public boolean isCurrent;

    public SecKillTabInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SecKillTabInfo that = (SecKillTabInfo) o;

        // Compares only the slots, by their id, ignoring time, status and isCurrent. itemInfo must
        // be non-null here and in hashCode, or the call throws NullPointerException.
        return itemInfo.equals(that.itemInfo);

    }

    @Override
    public int hashCode() {
        return itemInfo.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        // -1 marks a null status; the constructor maps it back to null and otherwise indexes
        // SecKillStatus.values(), so the constant order must not change.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeParcelable(this.itemInfo, flags);
        dest.writeByte(this.isCurrent ? (byte) 1 : (byte) 0);
    }

    protected SecKillTabInfo(Parcel in) {
        this.time = in.readString();
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : SecKillStatus.values()[tmpStatus];
        // The class loader lets the nested slot, including its product list, be rebuilt with the
        // right classes.
        this.itemInfo = in.readParcelable(SecKillItemInfo.class.getClassLoader());
        this.isCurrent = in.readByte() != 0;
    }

    public static final Creator<SecKillTabInfo> CREATOR = new Creator<SecKillTabInfo>() {
        @Override
        public SecKillTabInfo createFromParcel(Parcel source) {
            return new SecKillTabInfo(source);
        }

        @Override
        public SecKillTabInfo[] newArray(int size) {
            return new SecKillTabInfo[size];
        }
    };

    /**
     * Tab states, each carrying a display label that getName returns.
     */
    public enum SecKillStatus {
        PROCESS("进行中"),
        ENDED("已结束"),
        STARTED("已开始"),
        SOON("即将开始");

        private String name;

        SecKillStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
