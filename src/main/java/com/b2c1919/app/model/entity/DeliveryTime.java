/*
 * Moves a delivery slot between Android components as a parcel: title is written before period,
 * and the Parcel constructor that CREATOR calls reads them back in the same order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery slot: title is shown, period is what the order sends back.
 */
public class DeliveryTime implements Parcelable {
    public String title;
    public String period;

    public DeliveryTime() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.period);
    }

    /**
     * Reading period before title would swap the shown text with the value the order sends back.
     */
    protected DeliveryTime(Parcel in) {
        this.title = in.readString();
        this.period = in.readString();
    }

    public static final Creator<DeliveryTime> CREATOR = new Creator<DeliveryTime>() {
        @Override
        public DeliveryTime createFromParcel(Parcel source) {
            return new DeliveryTime(source);
        }

        @Override
        public DeliveryTime[] newArray(int size) {
            return new DeliveryTime[size];
        }
    };
}
