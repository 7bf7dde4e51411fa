/*
 * Order list backed by an OrderAllListPresenter, which onAttach installs before the base class
 * wires the adapter and callbacks.
 */
package com.b2c1919.app.ui.order.list;

import android.content.Context;

import unnamed.OrderAllListPresenter;

public class OrderAllListFragment extends BaseOrderListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new OrderAllListPresenter(this);
        initViewModel(presenter);
    }
}
