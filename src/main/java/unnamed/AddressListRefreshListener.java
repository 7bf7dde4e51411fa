/*
 * Turns a swipe-to-refresh gesture into a reload. When the SwipeRefreshLayout reports a refresh,
 * onRefresh calls the static AddressListFragment.forwardLoad with the fragment captured at
 * construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.user.address.AddressListFragment;

public final class AddressListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final AddressListFragment fragment;

  private AddressListRefreshListener(final AddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener of(final AddressListFragment fragment) {
    return new AddressListRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener create(final AddressListFragment fragment) {
    return new AddressListRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    AddressListFragment.forwardLoad(fragment);
  }
}
