/*
 * Unused coupons tab: type 0 gives blue cards with a hidden status tag, and UnusedCouponLoader
 * supplies the pages.
 */
package com.b2c1919.app.ui.coupon.list;

import android.content.Context;

import unnamed.UnusedCouponLoader;

public class CouponUnUsedFragment extends BaseCouponListFragment {
    @Override
    public int getCouponType() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new UnusedCouponLoader(this);
        initViewModel(presenter);
    }
}
