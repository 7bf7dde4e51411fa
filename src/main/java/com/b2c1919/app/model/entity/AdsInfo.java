/*
 * Carries an advertisement between Android components as a parcel: writeToParcel writes sourcePath
 * then url, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advertisement: the image at sourcePath, and the url (a link for the URL router) it opens.
 */
public class AdsInfo implements Parcelable {
    public String sourcePath;
    public String url;

    public AdsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourcePath);
        dest.writeString(this.url);
    }

    /**
     * The reads must follow the order writeToParcel wrote in; swapping them would put the url into
     * sourcePath.
     */
    protected AdsInfo(Parcel in) {
        this.sourcePath = in.readString();
        this.url = in.readString();
    }

    public static final Creator<AdsInfo> CREATOR = new Creator<AdsInfo>() {
        @Override
        public AdsInfo createFromParcel(Parcel source) {
            return new AdsInfo(source);
        }

        @Override
        public AdsInfo[] newArray(int size) {
            return new AdsInfo[size];
        }
    };
}
