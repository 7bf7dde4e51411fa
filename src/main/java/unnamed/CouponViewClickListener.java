package unnamed;

import android.view.View;

import com.b2c1919.app.ui.coupon.fragment.CouponDetailFragment;

/**
 * Click listener bound to one fragment. The fragment and clicked view are passed to the static
 * CouponDetailFragment.onUseHomeClick.
 */
public final class CouponViewClickListener implements View.OnClickListener {
  private final CouponDetailFragment fragment;

  private CouponViewClickListener(CouponDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CouponDetailFragment fragment) {
    return new CouponViewClickListener(fragment);
  }

  private static View.OnClickListener createFromFragment(CouponDetailFragment fragment) {
    return new CouponViewClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    CouponDetailFragment.onUseHomeClick(fragment, v);
  }
}
