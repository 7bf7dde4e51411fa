/*
 * Carries a sale tag (id, name, subTag, image) across Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in lockstep.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SaleTagInfo implements Parcelable {
    public int id;
    public String name;
    public String subTag;
    public String tagImage;

    public SaleTagInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.subTag);
        dest.writeString(this.tagImage);
    }

    /**
     * These reads mirror writeToParcel field for field (id, name, subTag, tagImage); adding a
     * field means adding it at the same position in both.
     */
    protected SaleTagInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.subTag = in.readString();
        this.tagImage = in.readString();
    }

    public static final Creator<SaleTagInfo> CREATOR = new Creator<SaleTagInfo>() {
        @Override
        public SaleTagInfo createFromParcel(Parcel source) {
            return new SaleTagInfo(source);
        }

        @Override
        public SaleTagInfo[] newArray(int size) {
            return new SaleTagInfo[size];
        }
    };
}
