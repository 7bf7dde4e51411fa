/*
 * Click listener that pairs a refund fragment with a Context captured at creation, so each click
 * calls handlePictureClick with that context and the clicked view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.b2c1919.app.ui.order.refund.BaseRefundFragment;

public final class BaseRefundContextClick implements View.OnClickListener {
  private final BaseRefundFragment fragment;

  private final Context context;

  private BaseRefundContextClick(BaseRefundFragment fragment, Context context) {
    this.fragment = fragment;
    // The context is fixed when the listener is built and is reused for every click.
    this.context = context;
  }

  public static View.OnClickListener create(BaseRefundFragment fragment, Context context) {
    return new BaseRefundContextClick(fragment, context);
  }

  @Override
  public void onClick(View view) {
    fragment.handlePictureClick(context, view);
  }
}
