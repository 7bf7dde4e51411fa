/*
 * Holds the signed-in user's profile, tokens, order notice counts and recommended products, and
 * passes them between Android components as a Parcelable. getUserId reconciles the old and new id
 * fields. writeToParcel and the Parcel constructor share one fixed field sequence that differs
 * from the declaration order, so any field added must go at the same position in both.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfo implements Parcelable {
    public int page;
    public List<String> noticemsg;//第三方通知消息
    public String mobile;
    public String nickname;
    public String levelText;
    public int level;
    public String username;
    public String localCity;
    public String token;
    public long birthday;
    public GenderEnum gender;
    public long userId;//老id
    public long id; //同userId 新id
    public String defaultPassword; //密码
    public int remaidNoticeCount;
    public boolean enableHandPassword;
    public String avatar;
    public long memberId;
    public String authToken;

    public int orderNoticeWaitingPay; //未支付订单提醒
    public int orderNoticeWaitingReceived;//待收货订单提醒
    public int orderNoticeWaitingComments;//待评论订单提醒
    public int orderNoticeAfterSale;//售后订单提醒
    public List<ProductInfo> recommended;

    public UserInfo() {
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Prefers the new id when it is positive and falls back to the old userId otherwise. For
     * example, with id = 0 and userId = 42 the result is 42, and with id = 7 it is 7.
     */
    public long getUserId() {
        return id > 0 ? id : userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out starting with userId and ending with noticemsg, unlike the declaration
        // order; the constructor reads them in exactly this sequence.
        dest.writeLong(this.userId);
        dest.writeString(this.defaultPassword);
        dest.writeString(this.mobile);
        dest.writeLong(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.levelText);
        dest.writeInt(this.level);
        dest.writeString(this.username);
        dest.writeString(this.localCity);
        dest.writeLong(this.birthday);
        // -1 stands for a null gender; any other value is an ordinal into GenderEnum.values(), so
        // the enum's constant order must stay stable.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeString(this.token);
        dest.writeInt(this.orderNoticeWaitingPay);
        dest.writeInt(this.orderNoticeWaitingReceived);
        dest.writeInt(this.orderNoticeWaitingComments);
        dest.writeInt(this.orderNoticeAfterSale);
        // Written as a typed list and read with ProductInfo.CREATOR, so elements come back as
        // ProductInfo.
        dest.writeTypedList(this.recommended);
        dest.writeInt(this.page);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(enableHandPassword ? (byte) 1 : (byte) 0);
        dest.writeInt(this.remaidNoticeCount);
        dest.writeString(this.authToken);
        dest.writeLong(this.memberId);
        // noticemsg is written last and is the final read in the constructor.
        dest.writeStringList(this.noticemsg);

    }

    protected UserInfo(Parcel in) {
        this.userId = in.readLong();
        this.defaultPassword = in.readString();
        this.mobile = in.readString();
        this.id = in.readLong();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.levelText = in.readString();
        this.level = in.readInt();
        this.username = in.readString();
        this.localCity = in.readString();
        this.birthday = in.readLong();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : GenderEnum.values()[tmpGender];
        this.token = in.readString();
        this.orderNoticeWaitingPay = in.readInt();
        this.orderNoticeWaitingReceived = in.readInt();
        this.orderNoticeWaitingComments = in.readInt();
        this.orderNoticeAfterSale = in.readInt();
        // Elements are rebuilt with ProductInfo.CREATOR, so each comes back as a ProductInfo.
        this.recommended = in.createTypedArrayList(ProductInfo.CREATOR);
        this.page = in.readInt();
        this.enableHandPassword = in.readByte() != 0;
        this.remaidNoticeCount = in.readInt();
        this.authToken = in.readString();
        this.memberId = in.readLong();
        // Rebuilds the string list from the last value in the stream.
        this.noticemsg = in.createStringArrayList();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
