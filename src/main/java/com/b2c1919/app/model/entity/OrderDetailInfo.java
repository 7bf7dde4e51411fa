/*
 * Full detail of one order: codes, state text, amounts, consignee and express data, action
 * buttons, line items, payment types, map coordinates, first-order discount and refund data. Money
 * fields are cent values according to their comments. writeToParcel and the Parcel constructor
 * form one fixed sequence that must stay aligned field for field, since a Parcel carries no field
 * names.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailInfo implements Parcelable {

  public long id; // 订单id
  public long orderReturnId; // 订单退单Id
  public String orderCode; // 订单号
  public String orderName; // 订单名称,父类单名称用，
  public String stateText; // 状态值
  public boolean showPhase; // 是否显示阶段
  public OrderTypeEnum orderType; // 订单类型
  public int quantity; // 总的数量
  public long amount; // 总金额单位:分
  public long payAmount;
  public int phase; // 订单阶段
  public long freight; // 运费 单位：分
  public long couponAmount; // 抵用券金额 单位:分
  public String consigneeName; // 收件人姓名
  public String consigneeMobile; // 收件人手机号
  public String consigneeAddress; // 收件人地址详情
  public String expressName; // 快递公司名称
  public String expressNumber; // 快递单号
  public long orderingDate; // 下单日期
  public long orderExpire; // 未支付多少过期
  public long expectDeliveryDate; // 期望送货时间
  public boolean isReturns;// 是否属于退货单
  public List<OrderButtonInfo> displayedButtons;// 操作数组
  public List<OrderProductItemInfo> items;// 子项列表
  public List<PayTypeEnum> paymentTypes; // 可支付类型
  public boolean showPayButton; // 是否显示支付按钮
  public long balance; // 用户账户余额

  // 定位相关字段
  public double currentLat;// 当前坐标系
  public double currentLon;// 当前坐标系
  public double consigneeLat;// 收件人坐标
  public double consigneeLon;// 收件人坐标

  // 首单优惠
  public boolean isFirstOrder; // 是否是首单
  public String firstOrderTitle; // 首单名称 例如:“新人大礼包”
  public long firstOrderFreeAmount; // 首单优惠金额 单位:分
  public long returnAmount; // 退款金额
  public String returnStateText; // 退款状态文案

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeLong(this.orderReturnId);
    dest.writeString(this.orderCode);
    dest.writeString(this.orderName);
    dest.writeString(this.stateText);
    // Booleans take one byte, written as 1 or 0 and read back as true for any non-zero byte.
    dest.writeByte(this.showPhase ? (byte) 1 : (byte) 0);
    // A null orderType is written as -1 and comes back null; otherwise the ordinal is stored, so
    // reordering the OrderTypeEnum constants changes what a stored number decodes to.
    dest.writeInt(this.orderType == null ? -1 : this.orderType.ordinal());
    dest.writeInt(this.quantity);
    dest.writeLong(this.amount);
    dest.writeLong(this.payAmount);
    dest.writeInt(this.phase);
    dest.writeLong(this.freight);
    dest.writeLong(this.couponAmount);
    dest.writeString(this.consigneeName);
    dest.writeString(this.consigneeMobile);
    dest.writeString(this.consigneeAddress);
    dest.writeString(this.expressName);
    dest.writeString(this.expressNumber);
    dest.writeLong(this.orderingDate);
    dest.writeLong(this.orderExpire);
    dest.writeLong(this.expectDeliveryDate);
    dest.writeByte(this.isReturns ? (byte) 1 : (byte) 0);
    // writeTypedList writes each element through its own writeToParcel, so OrderButtonInfo and
    // OrderProductItemInfo must also keep their read and write orders matched.
    dest.writeTypedList(this.displayedButtons);
    dest.writeTypedList(this.items);
    // paymentTypes goes through the generic writeList rather than writeTypedList, so the reader
    // restores it with readList.
    dest.writeList(this.paymentTypes);
    dest.writeByte(this.showPayButton ? (byte) 1 : (byte) 0);
    dest.writeLong(this.balance);
    dest.writeDouble(this.currentLat);
    dest.writeDouble(this.currentLon);
    dest.writeDouble(this.consigneeLat);
    dest.writeDouble(this.consigneeLon);
    // Uses the same 1-or-0 byte scheme as the other booleans, with the cast placed differently.
    dest.writeByte((byte) (isFirstOrder ? 1 : 0));
    dest.writeString(this.firstOrderTitle);
    dest.writeLong(this.firstOrderFreeAmount);
    dest.writeLong(this.returnAmount);
    dest.writeString(this.returnStateText);
  }

  public OrderDetailInfo() {
  }

  protected OrderDetailInfo(Parcel in) {
    this.id = in.readLong();
    this.orderReturnId = in.readLong();
    this.orderCode = in.readString();
    this.orderName = in.readString();
    this.stateText = in.readString();
    this.showPhase = in.readByte() != 0;
    int tmpOrderType = in.readInt();
    // values()[ordinal] throws if the stored number is beyond the enum's last constant.
    this.orderType = tmpOrderType == -1 ? null : OrderTypeEnum.values()[tmpOrderType];
    this.quantity = in.readInt();
    this.amount = in.readLong();
    this.payAmount = in.readLong();
    this.phase = in.readInt();
    this.freight = in.readLong();
    this.couponAmount = in.readLong();
    this.consigneeName = in.readString();
    this.consigneeMobile = in.readString();
    this.consigneeAddress = in.readString();
    this.expressName = in.readString();
    this.expressNumber = in.readString();
    this.orderingDate = in.readLong();
    this.orderExpire = in.readLong();
    this.expectDeliveryDate = in.readLong();
    this.isReturns = in.readByte() != 0;
    // A list written as null by writeTypedList reads back as null here, unlike paymentTypes.
    this.displayedButtons = in.createTypedArrayList(OrderButtonInfo.CREATOR);
    this.items = in.createTypedArrayList(OrderProductItemInfo.CREATOR);
    // readList fills an existing list, so a new ArrayList is created first; if paymentTypes was
    // null when written, it comes back as an empty list rather than null.
    this.paymentTypes = new ArrayList<PayTypeEnum>();
    in.readList(this.paymentTypes, PayTypeEnum.class.getClassLoader());
    this.showPayButton = in.readByte() != 0;
    this.balance = in.readLong();
    this.currentLat = in.readDouble();
    this.currentLon = in.readDouble();
    this.consigneeLat = in.readDouble();
    this.consigneeLon = in.readDouble();
    this.isFirstOrder = in.readByte() != 0;
    this.firstOrderTitle = in.readString();
    this.firstOrderFreeAmount = in.readLong();
    this.returnAmount = in.readLong();
    this.returnStateText = in.readString();
  }

  public static final Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>() {
    @Override public OrderDetailInfo createFromParcel(Parcel source) {
      return new OrderDetailInfo(source);
    }

    @Override public OrderDetailInfo[] newArray(int size) {
      return new OrderDetailInfo[size];
    }
  };
}
