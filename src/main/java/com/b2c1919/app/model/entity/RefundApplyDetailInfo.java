/*
 * Holds the data for a refund application: reasons, order amounts, bank card, returnable products,
 * consignee, payment way and order type. It carries this data through a Parcel. The protected
 * constructor reads in exactly the order writeToParcel writes, and that order differs from the
 * field declarations: canRefundSource and the consignee fields come before returnableProducts.
 * bankcardInfo and returnableProducts use their own Parcelable code, and the two enums travel as
 * ordinals with -1 for null.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RefundApplyDetailInfo implements Parcelable {
    //退货原因列表
    public List<String> reasons;
    //订单号
    public String orderCode;
    //订单运费
    public long freight;
    //已使用的优惠券
    public long freeAmount;
    //订单实付总金额
    public long orderAmount;
    //银行信息
    public BankcardInfo bankcardInfo;
    //商品信息
    public List<RefundProductInfo> returnableProducts;
    //是否可退至原路
    public boolean canRefundSource;
    //收货人
    public String consigneeName;
    //收货人电话
    public String consigneeMobile;
    //支付方式
    public PayTypeEnum paymentWay;
    //订单类型
    public OrderTypeEnum orderType;

    public RefundApplyDetailInfo() {
    }

    protected RefundApplyDetailInfo(Parcel in) {
        reasons = in.createStringArrayList();
        orderCode = in.readString();
        freight = in.readLong();
        freeAmount = in.readLong();
        orderAmount = in.readLong();
        // The class loader lets readParcelable locate BankcardInfo; a null card reads back as
        // null.
        bankcardInfo = in.readParcelable(BankcardInfo.class.getClassLoader());
        canRefundSource = in.readByte() != 0;
        consigneeName = in.readString();
        consigneeMobile = in.readString();
        // Read after the consignee fields to match the write order. Moving it on only one side
        // would shift every later value.
        returnableProducts = in.createTypedArrayList(RefundProductInfo.CREATOR);
        int tmpPaymentWay = in.readInt();
        paymentWay = tmpPaymentWay == -1 ? null : PayTypeEnum.values()[tmpPaymentWay];
        int tmpOrderType = in.readInt();
        // -1 becomes null; any other value indexes OrderTypeEnum.values(), so both sides need the
        // same constant order.
        orderType = tmpOrderType == -1 ? null : OrderTypeEnum.values()[tmpOrderType];
    }

    public static final Creator<RefundApplyDetailInfo> CREATOR = new Creator<RefundApplyDetailInfo>() {
        @Override
        public RefundApplyDetailInfo createFromParcel(Parcel in) {
            return new RefundApplyDetailInfo(in);
        }

        @Override
        public RefundApplyDetailInfo[] newArray(int size) {
            return new RefundApplyDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(reasons);
        dest.writeString(orderCode);
        dest.writeLong(freight);
        dest.writeLong(freeAmount);
        dest.writeLong(orderAmount);
        // flags is passed on to the card's own writeToParcel.
        dest.writeParcelable(bankcardInfo, flags);
        dest.writeByte(canRefundSource ? (byte) 1 : (byte) 0);
        dest.writeString(consigneeName);
        dest.writeString(consigneeMobile);
        dest.writeTypedList(returnableProducts);
        dest.writeInt(paymentWay == null ? -1 : paymentWay.ordinal());
        dest.writeInt(orderType == null ? -1 : orderType.ordinal());
    }
}
