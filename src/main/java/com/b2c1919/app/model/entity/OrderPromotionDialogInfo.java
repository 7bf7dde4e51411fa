/*
 * Describes one promotion with its list of selectable items and parcels the whole tree. The item
 * list is written with writeTypedList and rebuilt with createTypedArrayList using
 * OrderPromotionDialogItemInfo.CREATOR, so each item parcels itself in turn. The type enum travels
 * as an ordinal, or -1 for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderPromotionDialogInfo implements Parcelable {
    public long id;
    public OrderPromotionTypeEnum type;
    public List<OrderPromotionDialogItemInfo> promotionItems;
    public boolean useCoupon;

    public OrderPromotionDialogInfo() {
    }

    protected OrderPromotionDialogInfo(Parcel in) {
        id = in.readLong();
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : OrderPromotionTypeEnum.values()[tmpType];
        // A list that was null when written comes back as null, while an empty list comes back
        // empty.
        promotionItems = in.createTypedArrayList(OrderPromotionDialogItemInfo.CREATOR);
        useCoupon = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeTypedList(promotionItems);
        dest.writeByte((byte) (useCoupon ? 1 : 0));
    }

    public static final Creator<OrderPromotionDialogInfo> CREATOR = new Creator<OrderPromotionDialogInfo>() {
        @Override
        public OrderPromotionDialogInfo createFromParcel(Parcel in) {
            return new OrderPromotionDialogInfo(in);
        }

        @Override
        public OrderPromotionDialogInfo[] newArray(int size) {
            return new OrderPromotionDialogInfo[size];
        }
    };
}
