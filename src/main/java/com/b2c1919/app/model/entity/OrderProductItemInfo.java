/*
 * Holds one product line of an order and parcels it so it can pass between Android components. The
 * Parcel constructor, used by CREATOR, reads the fields in the order writeToParcel writes them,
 * with isReturns as a 0/1 byte and type as an ordinal, or -1 for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderProductItemInfo implements Parcelable {
    public long id;
    public String logo;
    public String name;
    public long finalPrice;
    public int quantity;
    public long productId;
    public String centerId;
    public boolean isReturns;
    public OrderProductTypeEnum type;

    public OrderProductItemInfo() {
    }

    protected OrderProductItemInfo(Parcel in) {
        id = in.readLong();
        logo = in.readString();
        name = in.readString();
        finalPrice = in.readLong();
        quantity = in.readInt();
        productId = in.readLong();
        centerId = in.readString();
        isReturns = in.readByte() != 0;
        int tmpType = in.readInt();
        // An ordinal of 1 decodes to gift and 3 to saleLimited, following the declaration order of
        // OrderProductTypeEnum, and -1 restores null.
        type = tmpType == -1 ? null : OrderProductTypeEnum.values()[tmpType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getFinalPrice() {
        return finalPrice;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeLong(finalPrice);
        dest.writeInt(quantity);
        dest.writeLong(productId);
        // writeString and readString carry a null centerId through as null, so no sentinel is
        // needed here.
        dest.writeString(centerId);
        dest.writeByte((byte) (isReturns ? 1 : 0));
        dest.writeInt(type == null ? -1 : type.ordinal());
    }

    public static final Creator<OrderProductItemInfo> CREATOR = new Creator<OrderProductItemInfo>() {
        @Override
        public OrderProductItemInfo createFromParcel(Parcel in) {
            return new OrderProductItemInfo(in);
        }

        @Override
        public OrderProductItemInfo[] newArray(int size) {
            return new OrderProductItemInfo[size];
        }
    };
}
