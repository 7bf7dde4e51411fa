/*
 * Receives the loaded coupon for one CouponDetailFragment. Each emitted value is cast to
 * CouponInfo and passed with the fragment to the static CouponDetailFragment.showCoupon; a value
 * of another type throws ClassCastException.
 */
package unnamed;

import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.coupon.fragment.CouponDetailFragment;

import rx.functions.Action1;

public final class CouponInfoAction implements Action1 {
  private final CouponDetailFragment fragment;

  private CouponInfoAction(CouponDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CouponDetailFragment fragment) {
    return new CouponInfoAction(fragment);
  }

  private static Action1 createFromFragment(CouponDetailFragment fragment) {
    return new CouponInfoAction(fragment);
  }

  @Override
  public void call(Object value) {
    CouponDetailFragment.showCoupon(fragment, (CouponInfo) value);
  }
}
