/*
 * Carries one product review between Android components as a parcel: writeToParcel writes the
 * seven fields in declaration order, and the Parcel constructor, called by CREATOR, reads them
 * back in that same order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One product review. score runs 0 to 50 (ten per star); evaluateTime is in milliseconds.
 */
public class CommentInfo implements Parcelable {
    public String avatar;
    public String nickname;
    public String brand;
    public int score;
    public String evaluationContent;
    public long evaluateTime;
    public List<String> evaluationImages;

    public CommentInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.brand);
        // score is an int among strings; reader and writer must agree on each value's type as well
        // as its place, or every later read goes astray.
        dest.writeInt(this.score);
        dest.writeString(this.evaluationContent);
        dest.writeLong(this.evaluateTime);
        dest.writeStringList(this.evaluationImages);
    }

    protected CommentInfo(Parcel in) {
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.brand = in.readString();
        this.score = in.readInt();
        this.evaluationContent = in.readString();
        this.evaluateTime = in.readLong();
        // createStringArrayList pairs with writeStringList and returns a new ArrayList, or null
        // when a null list was written.
        this.evaluationImages = in.createStringArrayList();
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
