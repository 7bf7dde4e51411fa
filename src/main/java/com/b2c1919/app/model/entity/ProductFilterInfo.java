/*
 * Holds one filter option with a label, value, logo, prefix, highlight flag and ordinal, and
 * parcels all six fields in declaration order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ProductFilterInfo implements Parcelable {
    public String label;
    public String value;
    public String logo;
    public String prefix;
    public boolean highlightShow;
    public int ordinal;

    public ProductFilterInfo() {
    }

    protected ProductFilterInfo(Parcel in) {
        label = in.readString();
        value = in.readString();
        logo = in.readString();
        prefix = in.readString();
        // highlightShow travels as a single byte, 1 for true and 0 for false.
        highlightShow = in.readByte() != 0;
        ordinal = in.readInt();
    }

    public String getLogo() {
        return logo;
    }

    public String getPrefix() {
        // Falls back to "#" when prefix is null or empty, so a missing prefix yields "#" and "A"
        // yields "A". The parcelled field itself keeps the raw value.
        return TextUtils.isEmpty(prefix) ? "#" : prefix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeString(logo);
        dest.writeString(prefix);
        dest.writeByte((byte) (highlightShow ? 1 : 0));
        dest.writeInt(ordinal);
    }

    public static final Creator<ProductFilterInfo> CREATOR = new Creator<ProductFilterInfo>() {
        @Override
        public ProductFilterInfo createFromParcel(Parcel in) {
            return new ProductFilterInfo(in);
        }

        @Override
        public ProductFilterInfo[] newArray(int size) {
            return new ProductFilterInfo[size];
        }
    };
}
