/*
 * Extends the order detail with refund phases, the current phase index and the refund way, and
 * carries all of it through a Parcel. Both directions handle the OrderDetailInfo part first
 * through super, then the three refund values. The parent class must therefore write and read the
 * same fields.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RefundDetailInfo extends OrderDetailInfo implements Parcelable {
    //退货阶段
    public List<RefundPhaseInfo> returnPhaseList;
    public RefundTypeEnum refundWay;
    public int returnPhaseIndex;

    public RefundDetailInfo() {
    }

    protected RefundDetailInfo(Parcel in) {
        // This must run first, because the parent's fields sit at the front of the parcel.
        super(in);
        returnPhaseList = in.createTypedArrayList(RefundPhaseInfo.CREATOR);
        returnPhaseIndex = in.readInt();
        int tmpRefundWay = in.readInt();
        refundWay = tmpRefundWay == -1 ? null : RefundTypeEnum.values()[tmpRefundWay];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(returnPhaseList);
        dest.writeInt(returnPhaseIndex);
        // A null refund way is written as -1 and read back as null.
        dest.writeInt(refundWay == null ? -1 : refundWay.ordinal());
    }

    public static final Creator<RefundDetailInfo> CREATOR = new Creator<RefundDetailInfo>() {
        @Override
        public RefundDetailInfo createFromParcel(Parcel in) {
            return new RefundDetailInfo(in);
        }

        @Override
        public RefundDetailInfo[] newArray(int size) {
            return new RefundDetailInfo[size];
        }
    };

}
