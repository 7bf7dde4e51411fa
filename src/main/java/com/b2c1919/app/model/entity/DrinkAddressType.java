/*
 * Holds a user's saved delivery addresses (one home address, one company address and a history
 * list) and lets the group travel between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the three fields in the same order.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DrinkAddressType implements Parcelable {

  public AddressInfo familyAddress1; // 家1
  public AddressInfo companyAddress1; // 公司1
  public List<AddressInfo> historyAddress; // 历史地址

  public static final Creator<DrinkAddressType> CREATOR =  new Creator<DrinkAddressType>(){

    @Override public DrinkAddressType createFromParcel(Parcel source) {
      return new DrinkAddressType(source);
    }

    @Override public DrinkAddressType[] newArray(int size) {
      return new DrinkAddressType[size];
    }
  };

  public DrinkAddressType(){

  }

  /**
   * Reads home, then company, then the typed list, matching writeToParcel; a history list written
   * as null by writeTypedList comes back null here.
   */
  protected DrinkAddressType(Parcel in) {
    this.familyAddress1 = in.readParcelable(AddressInfo.class.getClassLoader());
    this.companyAddress1 = in.readParcelable(AddressInfo.class.getClassLoader());
    this.historyAddress = in.createTypedArrayList(AddressInfo.CREATOR);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.familyAddress1, flags);
    dest.writeParcelable(this.companyAddress1, flags);
    dest.writeTypedList(this.historyAddress);
  }
}
