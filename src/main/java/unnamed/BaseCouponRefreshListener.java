package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.coupon.list.BaseCouponListFragment;

/**
 * Swipe refresh listener bound to one fragment. Each pull-to-refresh is forwarded to the static
 * BaseCouponListFragment.onRefresh with that fragment.
 */
public final class BaseCouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final BaseCouponListFragment fragment;

  private BaseCouponRefreshListener(BaseCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(BaseCouponListFragment fragment) {
    return new BaseCouponRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createFromFragment(
      BaseCouponListFragment fragment) {
    return new BaseCouponRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    BaseCouponListFragment.onRefresh(fragment);
  }
}
