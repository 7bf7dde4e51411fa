/*
 * Describes one seckill time slot: its start and end times, the remaining times and the products
 * sold in it. Two slots are equal when their ids match, and hashCode follows the same id. The
 * products are parcelled as a typed list using SecKillProductInfo.CREATOR.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SecKillItemInfo implements Parcelable {
    public long id;
    public long endDate;
    public long startDate;
    public long residueTime;//剩余开始时间
    public long residueEnd;//剩余结束时间
    public List<SecKillProductInfo> seckillProducts;

    public SecKillItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Identity is the id alone, so two slots with different times or products but the same id
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SecKillItemInfo itemInfo = (SecKillItemInfo) o;

        return id == itemInfo.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, which keeps it consistent
        // with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // startDate is written before endDate, the reverse of their declaration order, and the
        // constructor reads them in this same order.
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeLong(this.residueTime);
        dest.writeLong(this.residueEnd);
        dest.writeTypedList(this.seckillProducts);
    }

    protected SecKillItemInfo(Parcel in) {
        this.id = in.readLong();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.residueTime = in.readLong();
        this.residueEnd = in.readLong();
        // The CREATOR passed here makes each element a SecKillProductInfo rather than a plain
        // ProductInfo.
        this.seckillProducts = in.createTypedArrayList(SecKillProductInfo.CREATOR);
    }

    public static final Creator<SecKillItemInfo> CREATOR = new Creator<SecKillItemInfo>() {
        @Override
        public SecKillItemInfo createFromParcel(Parcel source) {
            return new SecKillItemInfo(source);
        }

        @Override
        public SecKillItemInfo[] newArray(int size) {
            return new SecKillItemInfo[size];
        }
    };
}
