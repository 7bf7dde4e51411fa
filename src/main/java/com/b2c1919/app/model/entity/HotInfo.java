/*
 * A hot-search entry holding one label, parcelable so lists of them can be handed between Android
 * components.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门搜索
 */
public class HotInfo implements Parcelable{
    public String label;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.label);
    }

    public HotInfo() {
    }

    /**
     * Returns the bare label, so anything that displays this object through toString shows the
     * label text; it is null when label is unset.
     */
    @Override
    public String toString() {
        return label;
    }

    protected HotInfo(android.os.Parcel in) {
        this.label = in.readString();
    }

    public static final Creator<HotInfo> CREATOR = new Creator<HotInfo>() {
        @Override
        public HotInfo createFromParcel(android.os.Parcel source) {
            return new HotInfo(source);
        }

        @Override
        public HotInfo[] newArray(int size) {
            return new HotInfo[size];
        }
    };
}
