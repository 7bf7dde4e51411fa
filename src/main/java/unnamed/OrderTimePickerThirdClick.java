/*
 * Click listener bound to one time-picker dialog fragment; each click passes the clicked view to
 * that fragment's handleBackgroundClick. Instances are built only through create, since the
 * constructor is private.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderTimePickerDialogFragment;

public final class OrderTimePickerThirdClick implements View.OnClickListener {
  private final OrderTimePickerDialogFragment fragment;

  private OrderTimePickerThirdClick(OrderTimePickerDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(OrderTimePickerDialogFragment fragment) {
    return new OrderTimePickerThirdClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.handleBackgroundClick(view);
  }
}
