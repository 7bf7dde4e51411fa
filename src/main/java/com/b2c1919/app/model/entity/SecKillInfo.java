/*
 * Bundles the ads and the seckill time slots for one seckill screen as a Parcelable. Slots are
 * written as a typed list and ads as a generic list, and the Parcel constructor reads them back in
 * that same order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SecKillInfo implements Parcelable {
    public List<AdsInfo> ads;

    public List<SecKillItemInfo> seckillItems;
    public SecKillInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // seckillItems must come first, because the constructor reads the typed list before the
        // ads list.
        dest.writeTypedList(this.seckillItems);
        dest.writeList(this.ads);
    }

    protected SecKillInfo(Parcel in) {
        this.seckillItems = in.createTypedArrayList(SecKillItemInfo.CREATOR);
        // ads starts as a fresh list that readList fills, with AdsInfo's class loader used to
        // instantiate each element.
        this.ads = new ArrayList<AdsInfo>();
        in.readList(this.ads, AdsInfo.class.getClassLoader());
    }

    public static final Creator<SecKillInfo> CREATOR = new Creator<SecKillInfo>() {
        @Override
        public SecKillInfo createFromParcel(Parcel source) {
            return new SecKillInfo(source);
        }

        @Override
        public SecKillInfo[] newArray(int size) {
            return new SecKillInfo[size];
        }
    };
}
