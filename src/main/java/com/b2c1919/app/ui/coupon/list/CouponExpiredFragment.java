/*
 * Expired coupons tab: type 2 gives grey cards tagged expired, and ExpiredCouponLoader supplies
 * the pages.
 */
package com.b2c1919.app.ui.coupon.list;

import android.content.Context;

import unnamed.ExpiredCouponLoader;

public class CouponExpiredFragment extends BaseCouponListFragment {
    @Override
    public int getCouponType() {
        return 2;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new ExpiredCouponLoader(this);
        initViewModel(presenter);
    }
}
