/*
 * Click listener that captures one RefundPhaseInfo together with the fragment, so each click calls
 * runShowTransferPictureDialog for that phase and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.model.entity.RefundPhaseInfo;
import com.b2c1919.app.ui.order.refund.RefundDetailFragment;

public final class RefundDetailPhaseSecondClick implements View.OnClickListener {
  private final RefundDetailFragment fragment;

  private final RefundPhaseInfo phaseInfo;

  private RefundDetailPhaseSecondClick(RefundDetailFragment fragment, RefundPhaseInfo phaseInfo) {
    this.fragment = fragment;
    // The phase is fixed for the life of the listener, so showing a different phase's pictures
    // needs a separate instance.
    this.phaseInfo = phaseInfo;
  }

  public static View.OnClickListener create(RefundDetailFragment fragment, RefundPhaseInfo phaseInfo) {
    return new RefundDetailPhaseSecondClick(fragment, phaseInfo);
  }

  @Override
  public void onClick(View view) {
    fragment.runShowTransferPictureDialog(phaseInfo, view);
  }
}
