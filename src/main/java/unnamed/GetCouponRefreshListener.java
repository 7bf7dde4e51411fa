/*
 * Swipe-to-refresh listener bound to one GetCouponFragment. Each pull-to-refresh gesture calls the
 * static GetCouponFragment.onRefresh with that fragment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.b2c1919.app.ui.coupon.fragment.GetCouponFragment;

public final class GetCouponRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * Set in the constructor and never replaced, so every refresh through this listener targets the
   * same fragment.
   */
  private final GetCouponFragment fragment;

  private GetCouponRefreshListener(GetCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(GetCouponFragment fragment) {
    return new GetCouponRefreshListener(fragment);
  }

  private static SwipeRefreshLayout.OnRefreshListener createFromFragment(
      GetCouponFragment fragment) {
    return new GetCouponRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    GetCouponFragment.onRefresh(fragment);
  }
}
