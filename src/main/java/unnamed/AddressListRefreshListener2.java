/*
 * Implements the support-library SwipeRefreshLayout refresh callback. Each time the
 * pull-to-refresh gesture fires onRefresh, it calls AddressListFragment.bridgeReload with the
 * captured fragment. The fragment reference is its only state.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.drink.order.address.AddressListFragment;

public final class AddressListRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    private final AddressListFragment fragment;

    private AddressListRefreshListener2(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(AddressListFragment fragment) {
        return new AddressListRefreshListener2(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener createInstance(AddressListFragment fragment) {
        return new AddressListRefreshListener2(fragment);
    }

    @Override
    public void onRefresh() {
        AddressListFragment.bridgeReload(this.fragment);
    }
}
