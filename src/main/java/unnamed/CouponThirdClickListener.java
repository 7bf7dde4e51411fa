/*
 * View click listener bound to one CouponDetailFragment. Each click passes that fragment and the
 * clicked view to the static CouponDetailFragment.onHomeTabClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.coupon.fragment.CouponDetailFragment;

public final class CouponThirdClickListener implements View.OnClickListener {
  /**
   * Assigned once in the constructor, so every click handled here reaches the same fragment.
   */
  private final CouponDetailFragment fragment;

  private CouponThirdClickListener(CouponDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CouponDetailFragment fragment) {
    return new CouponThirdClickListener(fragment);
  }

  private static View.OnClickListener createFromFragment(CouponDetailFragment fragment) {
    return new CouponThirdClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    CouponDetailFragment.onHomeTabClick(fragment, v);
  }
}
