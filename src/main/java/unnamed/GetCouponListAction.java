/*
 * Delivers a loaded coupon list to one GetCouponFragment. Each emitted value is cast to List and
 * passed with the fragment to the static GetCouponFragment.onCouponsLoaded.
 */
package unnamed;

import com.b2c1919.app.ui.coupon.fragment.GetCouponFragment;

import java.util.List;

import rx.functions.Action1;

public final class GetCouponListAction implements Action1 {
  /**
   * Bound once at construction, so all emissions go to this fragment.
   */
  private final GetCouponFragment fragment;

  private GetCouponListAction(GetCouponFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GetCouponFragment fragment) {
    return new GetCouponListAction(fragment);
  }

  private static Action1 createFromFragment(GetCouponFragment fragment) {
    return new GetCouponListAction(fragment);
  }

  @Override
  public void call(Object value) {
    GetCouponFragment.onCouponsLoaded(fragment, (List) value);
  }
}
