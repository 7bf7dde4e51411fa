/*
 * Holds an image URL and a target schema string and parcels both. imageUrl is written and read
 * before targetSchema, so the two strings never swap, and null strings survive the round trip as
 * null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductAdvInfo implements Parcelable {
    public String imageUrl;
    public String targetSchema;

    public ProductAdvInfo() {
    }

    protected ProductAdvInfo(Parcel in) {
        imageUrl = in.readString();
        targetSchema = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(targetSchema);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<ProductAdvInfo> CREATOR = new Creator<ProductAdvInfo>() {
        @Override
        public ProductAdvInfo createFromParcel(Parcel in) {
            return new ProductAdvInfo(in);
        }

        @Override
        public ProductAdvInfo[] newArray(int size) {
            return new ProductAdvInfo[size];
        }
    };
}
