/*
 * Binds one coupon to a click listener, so tapping a view passes that coupon and the tapped view
 * to the coupon list adapter's static click handler.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.ui.coupon.list.CouponListAdapter;

public final class CouponClickListener implements View.OnClickListener {
  /**
   * This is set once at creation, and every click passes on the same coupon.
   */
  private final CouponInfo info;

  private CouponClickListener(CouponInfo info) {
    this.info = info;
  }

  public static View.OnClickListener create(CouponInfo info) {
    return new CouponClickListener(info);
  }

  private static View.OnClickListener createInternal(CouponInfo info) {
    return new CouponClickListener(info);
  }

  @Override
  public void onClick(View v) {
    CouponListAdapter.onCouponClick(info, v);
  }
}
