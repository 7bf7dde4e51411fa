/*
 * Adapts a click listener that forwards every click, with the clicked view, to the static
 * SelectPaymentActivity.onConfirmClick along with the activity captured at creation.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.SelectPaymentActivity;

public final class SelectPaymentClickListener implements View.OnClickListener {
  private final SelectPaymentActivity activity;

  private SelectPaymentClickListener(SelectPaymentActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    SelectPaymentActivity.onConfirmClick(activity, view);
  }

  /**
   * Each activity instance needs its own listener.
   */
  public static View.OnClickListener create(SelectPaymentActivity activity) {
    return new SelectPaymentClickListener(activity);
  }
}
