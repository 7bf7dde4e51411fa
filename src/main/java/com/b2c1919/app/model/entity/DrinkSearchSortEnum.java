/*
 * Sort options for drink search, each holding the string resource id of its on-screen label, which
 * getR returns.
 */
package com.b2c1919.app.model.entity;

import com.torrelin.eshop.R;

public enum DrinkSearchSortEnum {

  defaultSort(R.string.text_comprehensive_rank), salePriceAsc(R.string.text_sort_price_low_to_high), salePriceDesc(R.string.text_sort_price_high_to_low), salesVolumeDesc(R.string.text_sort_sale);

  private int textResId;

  DrinkSearchSortEnum(int textResId) {
    this.textResId = textResId;
  }

  public int getR() {
    return this.textResId;
  }
}
