package unnamed;

import android.view.View;

import com.b2c1919.app.ui.coupon.fragment.CouponDetailFragment;

/**
 * Click listener bound to one fragment. The fragment and clicked view are passed to the static
 * CouponDetailFragment.onHomeClick.
 */
public final class CouponSecondClickListener implements View.OnClickListener {
  private final CouponDetailFragment fragment;

  private CouponSecondClickListener(CouponDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CouponDetailFragment fragment) {
    return new CouponSecondClickListener(fragment);
  }

  private static View.OnClickListener createFromFragment(CouponDetailFragment fragment) {
    return new CouponSecondClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    CouponDetailFragment.onHomeClick(fragment, v);
  }
}
