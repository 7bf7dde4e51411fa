/*
 * Click listener bound to one time-picker dialog fragment; each click passes the clicked view to
 * that fragment's handleCancelClick. Instances are built only through create, since the
 * constructor is private.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.OrderTimePickerDialogFragment;

public final class OrderTimePickerFirstClick implements View.OnClickListener {
  private final OrderTimePickerDialogFragment fragment;

  private OrderTimePickerFirstClick(OrderTimePickerDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(OrderTimePickerDialogFragment fragment) {
    return new OrderTimePickerFirstClick(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.handleCancelClick(view);
  }
}
