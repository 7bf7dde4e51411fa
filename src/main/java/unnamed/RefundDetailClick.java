/*
 * A stateless click listener shared as one instance: it holds no fragment and only forwards the
 * clicked view to the static RefundDetailFragment.onEmptyClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

public final class RefundDetailClick implements View.OnClickListener {
  private static final RefundDetailClick INSTANCE = new RefundDetailClick();

  private RefundDetailClick() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    RefundDetailFragment.onEmptyClick(view);
  }
}
