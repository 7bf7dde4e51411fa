package unnamed;

import com.b2c1919.app.ui.order.refund.CheckResultDialogFragment;

import rx.functions.Action1;

/**
 * Closes the dialog through its onBackPressed; the emitted item is not inspected.
 */
public final class CheckResultAction implements Action1 {
  private final CheckResultDialogFragment fragment;

  private CheckResultAction(CheckResultDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CheckResultDialogFragment fragment) {
    return new CheckResultAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.onBackPressed();
  }
}
