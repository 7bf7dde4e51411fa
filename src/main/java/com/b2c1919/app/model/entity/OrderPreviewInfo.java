/*
 * Pre-checkout summary of an order: address choices, item list, amounts, coupon count, payment and
 * invoice options, promotions, first-order discount, depot names and delivery times, carried
 * across components as a Parcel. According to its comment, amount excludes freight, which is held
 * separately. The Parcel write and read sequences must stay aligned.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderPreviewInfo implements Parcelable {
    public AddressInfo address;
    public String orderName;   // 父类订单名称
    public int quantity; // 订单产品个数
    public long depotId;
    public long warehouseDepotId;
    public long amount;// 总金额,不包含运费 ,
    public long freight;// 运费 ,
    public int couponsCount;// 优惠券数量
    public List<PayTypeEnum> paymentTypes; // 可支付类型
    public List<Invoice> invoices; // 可开发票类型
    public long balance; // 用户账户余额
    public boolean valid; // 是否可购买
    public List<OrderPreviewProductInfo> items;
    public AddressInfo defaultAddress;
    public List<AddressInfo> addressList;
    public List<OrderPromotionInfo> promotions;
    public String seckillToken;
    public long expire;
    /**
     * 首单优惠
     */
    public boolean isFirstOrder; // 是否是首單
    public long firstOrderFreeAmount; // 首单优惠金额 单位:分
    public String firstOrderTitle; // 首单名称 例如:“新人大礼包”

    public long remainingTime;

    public String warehouseDepotName;
    public String depotName;

    public List<DeliveryTime> deliveriesTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order, and the Parcel constructor
        // mirrors it step by step, so any new field must be added at the same position on both
        // sides.
        dest.writeString(this.orderName);
        dest.writeInt(this.quantity);
        dest.writeLong(this.depotId);
        dest.writeLong(this.warehouseDepotId);
        dest.writeLong(this.amount);
        dest.writeLong(this.freight);
        dest.writeInt(this.couponsCount);
        // paymentTypes uses the generic writeList while the other lists use writeTypedList, so the
        // reader must pair it with readList into a new list.
        dest.writeList(this.paymentTypes);
        dest.writeLong(this.balance);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.invoices);
        // writeParcelable also records the object's class name, and readParcelable needs
        // AddressInfo's class loader to rebuild it.
        dest.writeParcelable(this.defaultAddress, flags);
        dest.writeTypedList(this.promotions);
        // Written as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (isFirstOrder ? 1 : 0));
        dest.writeLong(this.firstOrderFreeAmount);
        dest.writeString(this.firstOrderTitle);
        dest.writeLong(this.expire);
        dest.writeString(this.seckillToken);
        dest.writeLong(this.remainingTime);
        dest.writeTypedList(this.addressList);
        dest.writeTypedList(this.deliveriesTime);
        dest.writeString(this.warehouseDepotName);
        dest.writeString(this.depotName);
    }

    public OrderPreviewInfo() {
    }

    protected OrderPreviewInfo(Parcel in) {
        this.orderName = in.readString();
        this.quantity = in.readInt();
        this.depotId = in.readLong();
        this.warehouseDepotId = in.readLong();
        this.amount = in.readLong();
        this.freight = in.readLong();
        this.couponsCount = in.readInt();
        // A new list is created because readList fills an existing one; a null paymentTypes on the
        // write side reads back as an empty list, not null.
        this.paymentTypes = new ArrayList<PayTypeEnum>();
        in.readList(this.paymentTypes, PayTypeEnum.class.getClassLoader());
        this.balance = in.readLong();
        this.valid = in.readByte() != 0;
        // Typed lists come back null when they were null on write, so code reading items,
        // invoices, promotions, addressList or deliveriesTime should allow for null.
        this.items = in.createTypedArrayList(OrderPreviewProductInfo.CREATOR);
        this.invoices = in.createTypedArrayList(Invoice.CREATOR);
        this.defaultAddress = in.readParcelable(AddressInfo.class.getClassLoader());
        this.promotions = in.createTypedArrayList(OrderPromotionInfo.CREATOR);
        this.isFirstOrder = in.readByte() != 0;
        this.firstOrderFreeAmount = in.readLong();
        this.firstOrderTitle = in.readString();
        this.expire = in.readLong();
        this.seckillToken = in.readString();
        this.remainingTime = in.readLong();
        this.addressList = in.createTypedArrayList(AddressInfo.CREATOR);
        this.deliveriesTime = in.createTypedArrayList(DeliveryTime.CREATOR);
        this.warehouseDepotName = in.readString();
        this.depotName = in.readString();
    }

    public static final Creator<OrderPreviewInfo> CREATOR = new Creator<OrderPreviewInfo>() {
        @Override
        public OrderPreviewInfo createFromParcel(Parcel source) {
            return new OrderPreviewInfo(source);
        }

        @Override
        public OrderPreviewInfo[] newArray(int size) {
            return new OrderPreviewInfo[size];
        }
    };
}
