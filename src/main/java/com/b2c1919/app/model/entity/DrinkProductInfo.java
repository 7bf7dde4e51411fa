/*
 * Drink product type that adds three type codes to ProductInfo and otherwise reuses its parceling
 * by delegating both directions to the superclass.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DrinkProductInfo extends ProductInfo implements Parcelable {

  /**
   * 特价
   */
  public static final int TYPE_PROMO = 100;

  /**
   * 热卖
   */
  public static final int TYPE_HOT = 101;

  /**
   * 普通
   */
  public static final int TYPE_NORMAL = 102;

  public DrinkProductInfo() {
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * No fields are added here, so the Parcel layout is exactly ProductInfo's; any new field must be
   * written after super and read after super(in).
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected DrinkProductInfo(Parcel in) {
    super(in);
  }

  public static final Creator<DrinkProductInfo> CREATOR = new Creator<DrinkProductInfo>() {
    @Override public DrinkProductInfo createFromParcel(Parcel source) {
      return new DrinkProductInfo(source);
    }

    @Override public DrinkProductInfo[] newArray(int size) {
      return new DrinkProductInfo[size];
    }
  };
}
