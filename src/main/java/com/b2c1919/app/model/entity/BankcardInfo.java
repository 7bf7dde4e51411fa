/*
 * Holds the four strings of a refund's bank card and carries them two ways. toJson builds a map
 * keyed by field name to nest in a request body. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move the card between Android components.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank card a refund is paid to.
 */
public class BankcardInfo implements Parcelable {
    public String bankName;
    public String subsidiaryBankName;
    public String accountName;
    public String cardNumber;

    public BankcardInfo() {
    }

    /**
     * The card as a map, so that it nests as an object inside a request body.
     */
    public Map<String, Object> toJson() {
        // Null fields are still put, so all four keys are present, with a null value for any field
        // left unset.
        Map<String, Object> map = new HashMap<>();
        map.put("bankName", bankName);
        map.put("subsidiaryBankName", subsidiaryBankName);
        map.put("accountName", accountName);
        map.put("cardNumber", cardNumber);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.subsidiaryBankName);
        dest.writeString(this.accountName);
        dest.writeString(this.cardNumber);
    }

    /**
     * Reads in the write order: bank, subsidiary bank, account name, card number.
     */
    protected BankcardInfo(Parcel in) {
        this.bankName = in.readString();
        this.subsidiaryBankName = in.readString();
        this.accountName = in.readString();
        this.cardNumber = in.readString();
    }

    public static final Creator<BankcardInfo> CREATOR = new Creator<BankcardInfo>() {
        @Override
        public BankcardInfo createFromParcel(Parcel source) {
            return new BankcardInfo(source);
        }

        @Override
        public BankcardInfo[] newArray(int size) {
            return new BankcardInfo[size];
        }
    };
}
