/*
 * Carries one order product picked for a refund between Android components via Parcelable. The
 * object is flattened by writeToParcel and rebuilt by the Parcel constructor, which the CREATOR
 * calls, so both must handle fields in the same sequence. The isSelected flag travels with the
 * data, so a selection survives the trip.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundProductInfo implements Parcelable {
    public long id;
    public long productId;
    public long finalPrice;
    public String logo;
    public String name;
    public int quantity;
    public OrderProductTypeEnum type;

    public boolean isSelected; // 是否选中

    public long getFinalPrice() {
        return finalPrice;
    }

    public String getLogo() {
        return logo;
    }

    public RefundProductInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, logo, name, finalPrice, quantity, productId, type, isSelected)
        // differs from the declaration order, and the Parcel constructor must read in exactly this
        // order.
        dest.writeLong(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeLong(this.finalPrice);
        dest.writeInt(this.quantity);
        dest.writeLong(this.productId);
        // A null type is written as -1, because an enum has no ordinal to write.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected RefundProductInfo(Parcel in) {
        this.id = in.readLong();
        this.logo = in.readString();
        this.name = in.readString();
        this.finalPrice = in.readLong();
        this.quantity = in.readInt();
        this.productId = in.readLong();
        int tmpType = in.readInt();
        // The enum is rebuilt by ordinal, so both sides must use the same OrderProductTypeEnum
        // constant order; reordering constants would map to the wrong type.
        this.type = tmpType == -1 ? null : OrderProductTypeEnum.values()[tmpType];
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<RefundProductInfo> CREATOR = new Creator<RefundProductInfo>() {
        @Override
        public RefundProductInfo createFromParcel(Parcel source) {
            return new RefundProductInfo(source);
        }

        @Override
        public RefundProductInfo[] newArray(int size) {
            return new RefundProductInfo[size];
        }
    };
}
