package unnamed;

import com.b2c1919.app.ui.coupon.list.BaseCouponListFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Bound to one fragment. Each emitted value is cast to List and passed to the static
 * BaseCouponListFragment.onMoreLoaded.
 */
public final class BaseCouponListAction implements Action1 {
  private final BaseCouponListFragment fragment;

  private BaseCouponListAction(BaseCouponListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BaseCouponListFragment fragment) {
    return new BaseCouponListAction(fragment);
  }

  private static Action1 createFromFragment(BaseCouponListFragment fragment) {
    return new BaseCouponListAction(fragment);
  }

  @Override
  public void call(Object value) {
    BaseCouponListFragment.onMoreLoaded(fragment, (List) value);
  }
}
