/*
 * Used coupons tab: type 1 gives grey-topped cards tagged used, with pages from UsedCouponLoader.
 */
package com.b2c1919.app.ui.coupon.list;

import android.content.Context;

import unnamed.UsedCouponLoader;

public class CouponUsedFragment extends BaseCouponListFragment {
    @Override
    public int getCouponType() {
        return 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new UsedCouponLoader(this);
        initViewModel(presenter);
    }
}
