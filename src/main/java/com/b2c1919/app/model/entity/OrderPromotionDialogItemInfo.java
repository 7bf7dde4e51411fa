/*
 * Holds one selectable promotion item with its products, an added price and a coupon amount, and
 * parcels it. The products list nests ProductInfo objects through writeTypedList and
 * createTypedArrayList, so ProductInfo must read exactly what it writes, or every later field here
 * is misread.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderPromotionDialogItemInfo implements Parcelable {
    public long itemId;
    public List<ProductInfo> products;
    public long addPrice;
    public long couponAmount;
    public boolean couldReceive;
    public boolean useCoupon;
    public long promotionId;
    public long promotionItemId;

    public OrderPromotionDialogItemInfo() {
    }

    protected OrderPromotionDialogItemInfo(Parcel in) {
        itemId = in.readLong();
        // createTypedArrayList builds a new list, or returns null when products was null at write
        // time.
        products = in.createTypedArrayList(ProductInfo.CREATOR);
        addPrice = in.readLong();
        couponAmount = in.readLong();
        // The two flags are single bytes read in the order couldReceive, then useCoupon. Swapping
        // either the writes or the reads silently exchanges their values.
        couldReceive = in.readByte() != 0;
        useCoupon = in.readByte() != 0;
        promotionId = in.readLong();
        promotionItemId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeTypedList(products);
        dest.writeLong(addPrice);
        dest.writeLong(couponAmount);
        dest.writeByte((byte) (couldReceive ? 1 : 0));
        dest.writeByte((byte) (useCoupon ? 1 : 0));
        dest.writeLong(promotionId);
        dest.writeLong(promotionItemId);
    }

    public static final Creator<OrderPromotionDialogItemInfo> CREATOR = new Creator<OrderPromotionDialogItemInfo>() {
        @Override
        public OrderPromotionDialogItemInfo createFromParcel(Parcel in) {
            return new OrderPromotionDialogItemInfo(in);
        }

        @Override
        public OrderPromotionDialogItemInfo[] newArray(int size) {
            return new OrderPromotionDialogItemInfo[size];
        }
    };
}
