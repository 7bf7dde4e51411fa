/*
 * An Action0, so it receives no value; each call runs runDismissDialog on the return-info dialog
 * fragment captured by create.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.ReturnInfoDialogFragment;

import rx.functions.Action0;

public final class ReturnInfoDismissAction implements Action0 {
  private final ReturnInfoDialogFragment fragment;

  private ReturnInfoDismissAction(ReturnInfoDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(ReturnInfoDialogFragment fragment) {
    return new ReturnInfoDismissAction(fragment);
  }

  @Override
  public void call() {
    fragment.runDismissDialog();
  }
}
