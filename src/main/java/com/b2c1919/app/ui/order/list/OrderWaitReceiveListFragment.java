/*
 * Order list backed by a DeliveryOrderPageLoader, which onAttach installs so the base class can
 * wire it into the adapter and callbacks.
 */
package com.b2c1919.app.ui.order.list;

import android.content.Context;

import unnamed.DeliveryOrderPageLoader;

public class OrderWaitReceiveListFragment extends BaseOrderListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new DeliveryOrderPageLoader(this);
        initViewModel(presenter);
    }
}
