/*
 * Carries a depot between Android components, such as the depot list the shop screen receives in
 * its intent. writeToParcel writes the ten fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them in that same order with the same types.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A depot (a shop that delivers drinks). businessStatus is true while it is open; distance is in
 * metres from the point asked about; the business times and predictTime are texts to show.
 */
public class DepotInfo implements Parcelable {
    public long depotId;
    public String depotName;
    public String depotAddress;
    public boolean businessStatus;
    public int distance;
    public String startBusinessTime;
    public String endBusinessTime;
    public String predictTime;
    public double lat;
    public double lon;

    public DepotInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.depotId);
        dest.writeString(this.depotName);
        dest.writeString(this.depotAddress);
        // The open flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.businessStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.distance);
        dest.writeString(this.startBusinessTime);
        dest.writeString(this.endBusinessTime);
        dest.writeString(this.predictTime);
        // lat is written before lon, and the reader keeps that order; swapping either pair of
        // lines would exchange the coordinates.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }

    protected DepotInfo(Parcel in) {
        this.depotId = in.readLong();
        this.depotName = in.readString();
        this.depotAddress = in.readString();
        // Any nonzero byte reads as open, so the 1 and 0 written above come back as true and
        // false.
        this.businessStatus = in.readByte() != 0;
        this.distance = in.readInt();
        this.startBusinessTime = in.readString();
        this.endBusinessTime = in.readString();
        this.predictTime = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    public static final Creator<DepotInfo> CREATOR = new Creator<DepotInfo>() {
        @Override
        public DepotInfo createFromParcel(Parcel source) {
            return new DepotInfo(source);
        }

        @Override
        public DepotInfo[] newArray(int size) {
            return new DepotInfo[size];
        }
    };
}
