package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.coupon.fragment.CouponDetailFragment;

/**
 * Dialog button listener bound to one fragment. The fragment, dialog and pressed button index go
 * unchanged to the static CouponDetailFragment.onErrorDialogClick.
 */
public final class CouponDialogClickListener2 implements DialogInterface.OnClickListener {
  private final CouponDetailFragment fragment;

  private CouponDialogClickListener2(CouponDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnClickListener create(CouponDetailFragment fragment) {
    return new CouponDialogClickListener2(fragment);
  }

  private static DialogInterface.OnClickListener createFromFragment(
      CouponDetailFragment fragment) {
    return new CouponDialogClickListener2(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    CouponDetailFragment.onErrorDialogClick(fragment, dialog, which);
  }
}
