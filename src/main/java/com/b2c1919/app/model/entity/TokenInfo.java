/*
 * Wraps a single token string for passing between Android components as a Parcelable. The only
 * constructor declared takes a Parcel, which the CREATOR uses.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInfo implements Parcelable {

    public String token = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    protected TokenInfo(Parcel in) {
        // Reads back the one string writeToParcel wrote.
        this.token = in.readString();
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel source) {
            return new TokenInfo(source);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };
}
