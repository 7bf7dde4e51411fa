/*
 * Summarises one promotion on an order, with a title, availability and message, plus optional
 * product and coupon objects, and parcels it. Each nested object is written with writeParcelable,
 * which also records its class name, and is read back with readParcelable using that class's
 * loader, so a null object survives as null. The type enum travels as its ordinal, or -1 for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPromotionInfo implements Parcelable {
    public String title;
    public OrderPromotionTypeEnum type;
    public boolean available;
    public String message;
    public boolean useCoupon;
    public ProductInfo addSaleProduct;
    public ProductInfo changeProduct;
    public OrderPromotionDialogItemInfo changeCoupon;

    public OrderPromotionInfo() {
    }

    protected OrderPromotionInfo(Parcel in) {
        title = in.readString();
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : OrderPromotionTypeEnum.values()[tmpType];
        available = in.readByte() != 0;
        message = in.readString();
        useCoupon = in.readByte() != 0;
        // The three nested objects must be read in the order they are written: addSaleProduct,
        // changeProduct, then changeCoupon.
        addSaleProduct = in.readParcelable(ProductInfo.class.getClassLoader());
        changeProduct = in.readParcelable(ProductInfo.class.getClassLoader());
        changeCoupon = in.readParcelable(OrderPromotionDialogItemInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeString(message);
        dest.writeByte((byte) (useCoupon ? 1 : 0));
        dest.writeParcelable(addSaleProduct, flags);
        dest.writeParcelable(changeProduct, flags);
        dest.writeParcelable(changeCoupon, flags);
    }

    public static final Creator<OrderPromotionInfo> CREATOR = new Creator<OrderPromotionInfo>() {
        @Override
        public OrderPromotionInfo createFromParcel(Parcel in) {
            return new OrderPromotionInfo(in);
        }

        @Override
        public OrderPromotionInfo[] newArray(int size) {
            return new OrderPromotionInfo[size];
        }
    };
}
