/*
 * Describes one stage of a refund: its title, the function it shows, time, image, consignee,
 * address, audit text and an available flag. It carries the stage through a Parcel in one fixed
 * order shared by the constructor and writeToParcel.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundPhaseInfo implements Parcelable {
    //标题
    public String title;
    //阶段执行的功能
    public RefundPhaseFuncEnum func;
    //时间
    public long date;
    //转账/收款图片
    public String image;
    //收款人
    public String consignee;
    //收货地址
    public String address;
    //审核结果信息
    public String auditResultText;

    public boolean available;

    public RefundPhaseInfo() {
    }

    protected RefundPhaseInfo(Parcel in) {
        title = in.readString();
        int tmpFunc = in.readInt();
        // -1 means no function. Other values index RefundPhaseFuncEnum.values(); for example, 1
        // reads as improveReturnInfo under the declared order.
        func = tmpFunc == -1 ? null : RefundPhaseFuncEnum.values()[tmpFunc];
        date = in.readLong();
        image = in.readString();
        consignee = in.readString();
        address = in.readString();
        auditResultText = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        available = in.readByte() != 0;
    }

    public static final Creator<RefundPhaseInfo> CREATOR = new Creator<RefundPhaseInfo>() {
        @Override
        public RefundPhaseInfo createFromParcel(Parcel in) {
            return new RefundPhaseInfo(in);
        }

        @Override
        public RefundPhaseInfo[] newArray(int size) {
            return new RefundPhaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(func == null ? -1 : func.ordinal());
        dest.writeLong(date);
        dest.writeString(image);
        dest.writeString(consignee);
        dest.writeString(address);
        dest.writeString(auditResultText);
        dest.writeByte(available ? (byte) 1 : (byte) 0);
    }
}
