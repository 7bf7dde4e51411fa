/*
 * Adapts a coupon list fragment into an RxJava Action1, so a loaded coupon list can be given as a
 * callback and forwarded to the fragment's static load handler.
 */
package unnamed;

import com.b2c1919.app.ui.coupon.list.BaseCouponListFragment;

import java.util.List;

import rx.functions.Action1;

public final class CouponListSetter implements Action1 {
  private final BaseCouponListFragment fragment;

  private CouponListSetter(BaseCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseCouponListFragment fragment) {
    return new CouponListSetter(fragment);
  }

  private static Action1 createInternal(BaseCouponListFragment fragment) {
    return new CouponListSetter(fragment);
  }

  @Override
  public void call(Object o) {
    // A value that is not a List throws ClassCastException here, and the element types are not
    // checked.
    BaseCouponListFragment.onCouponsLoaded(fragment, (List<com.b2c1919.app.model.entity.CouponInfo>)o);
  }
}
