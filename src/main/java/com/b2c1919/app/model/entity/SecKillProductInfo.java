/*
 * Extends ProductInfo with seckill-specific counts and timing: the pre-heat count, amount sold,
 * total, remaining stock, start and end times, and remaining times. When parcelled, the
 * superclass's fields come first, then this class appends its own, and the Parcel constructor
 * consumes them in the same order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SecKillProductInfo extends ProductInfo {
    public long productId;//sku产品id
    public int preNum;//预热人数
    public int seckilled;//已秒杀数量
    public int total;
    public int residue;//剩余产品数
    public long startDate;
    public long endDate;
    public long residueTime;
    public long residueEnd;

    public SecKillProductInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first, because the constructor calls super(in) before reading
        // the fields added here.
        super.writeToParcel(dest, flags);
        // The order seckilled, total, residue, productId, preNum, startDate, endDate, residueTime,
        // residueEnd must match the reads below.
        dest.writeInt(this.seckilled);
        dest.writeInt(this.total);
        dest.writeInt(this.residue);
        dest.writeLong(this.productId);
        dest.writeInt(this.preNum);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeLong(this.residueTime);
        dest.writeLong(this.residueEnd);
    }

    protected SecKillProductInfo(Parcel in) {
        // Consumes exactly what ProductInfo.writeToParcel wrote, leaving the stream positioned at
        // seckilled.
        super(in);
        this.seckilled = in.readInt();
        this.total = in.readInt();
        this.residue = in.readInt();
        this.productId = in.readLong();
        this.preNum = in.readInt();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.residueTime = in.readLong();
        this.residueEnd = in.readLong();
    }

    /**
     * This CREATOR hides ProductInfo.CREATOR, so code that passes SecKillProductInfo.CREATOR gets
     * the subclass back along with its extra fields.
     */
    public static final Parcelable.Creator<SecKillProductInfo> CREATOR = new Parcelable.Creator<SecKillProductInfo>() {
        @Override
        public SecKillProductInfo createFromParcel(Parcel source) {
            return new SecKillProductInfo(source);
        }

        @Override
        public SecKillProductInfo[] newArray(int size) {
            return new SecKillProductInfo[size];
        }
    };
}
