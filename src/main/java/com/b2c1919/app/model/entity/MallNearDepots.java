/*
 * Pairs a warehouse depot with a list of nearby depots and carries both through a Parcel.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MallNearDepots implements Parcelable {

  public DepotInfo warehouseDepot;

  public List<DepotInfo> nearDepots;

  public static final Creator<MallNearDepots> CREATOR = new Creator<MallNearDepots>() {
    @Override public MallNearDepots createFromParcel(Parcel source) {
      return new MallNearDepots(source);
    }

    @Override public MallNearDepots[] newArray(int size) {
      return new MallNearDepots[size];
    }
  };

  /**
   * Reads warehouseDepot first and then the list, the same order writeToParcel uses; a list
   * written as null comes back null.
   */
  protected MallNearDepots(Parcel in) {
    this.warehouseDepot = in.readParcelable(DepotInfo.class.getClassLoader());
    this.nearDepots = in.createTypedArrayList(DepotInfo.CREATOR);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.warehouseDepot, flags);
    dest.writeTypedList(this.nearDepots);
  }
}
