/*
 * Refund order list: onAttach sets the refund flag and installs a RefundOrderPageLoader before the
 * base class builds the adapter that reads the flag.
 */
package com.b2c1919.app.ui.order.list;

import android.content.Context;

import unnamed.RefundOrderPageLoader;

public class OrderRefundListFragment extends BaseOrderListFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.isRefundList = true;
        presenter = new RefundOrderPageLoader(this);
        initViewModel(presenter);

    }
}
