/*
 * Carries one product line for an order preview and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must change
 * together. Booleans travel as a 0 or 1 byte, and each enum travels as its ordinal, with -1
 * standing for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPreviewProductInfo implements Parcelable {
    public long id;
    public String logo;
    public String name;
    public long finalPrice;
    public int quantity;
    public long productId;
    public boolean isRedemption;
    public int stockQuantity;
    public ProductStateEnum state;
    public boolean isReturns;
    public OrderTypeEnum orderItemType;

    public OrderPreviewProductInfo() {
    }

    protected OrderPreviewProductInfo(Parcel in) {
        id = in.readLong();
        logo = in.readString();
        name = in.readString();
        finalPrice = in.readLong();
        quantity = in.readInt();
        productId = in.readLong();
        isRedemption = in.readByte() != 0;
        stockQuantity = in.readInt();
        int tmpState = in.readInt();
        // Maps the stored ordinal back through values(), so an ordinal of 2 yields the third
        // ProductStateEnum constant. Reordering that enum's constants changes what
        // already-parcelled data decodes to.
        state = tmpState == -1 ? null : ProductStateEnum.values()[tmpState];
        isReturns = in.readByte() != 0;
        int tmpOrderTypeEnum = in.readInt();
        orderItemType = tmpOrderTypeEnum == -1 ? null : OrderTypeEnum.values()[tmpOrderTypeEnum];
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
        dest.writeByte((byte) (isRedemption ? 1 : 0));
        dest.writeInt(stockQuantity);
        // Writes -1 for a null state so the reader can restore null instead of indexing values().
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeByte((byte) (isReturns ? 1 : 0));
        dest.writeInt(orderItemType == null ? -1 : orderItemType.ordinal());
    }

    public static final Creator<OrderPreviewProductInfo> CREATOR = new Creator<OrderPreviewProductInfo>() {
        @Override
        public OrderPreviewProductInfo createFromParcel(Parcel in) {
            return new OrderPreviewProductInfo(in);
        }

        @Override
        public OrderPreviewProductInfo[] newArray(int size) {
            return new OrderPreviewProductInfo[size];
        }
    };
}
