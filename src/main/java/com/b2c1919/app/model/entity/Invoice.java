/*
 * Moves a saved invoice title between Android components as a parcel, storing the enum type as its
 * ordinal.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice title the buyer used before.
 */
public class Invoice implements Parcelable {
    public long id;
    public String invoiceTitle;
    public InvoiceTypeEnum invoiceType;

    public Invoice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.invoiceTitle);
        // The type goes out as its ordinal, personal 0 and company 1, with -1 standing for no
        // type.
        dest.writeInt(this.invoiceType == null ? -1 : this.invoiceType.ordinal());
    }

    protected Invoice(Parcel in) {
        this.id = in.readLong();
        this.invoiceTitle = in.readString();
        int type = in.readInt();
        // values()[type] maps the ordinal back by declaration order, so reordering InvoiceTypeEnum
        // changes which type a written number names.
        this.invoiceType = type == -1 ? null : InvoiceTypeEnum.values()[type];
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel source) {
            return new Invoice(source);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
}
