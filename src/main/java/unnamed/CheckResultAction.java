package unnamed;

import com.b2c1919.app.ui.order.refund.CheckResultDialogFragment;

import rx.functions.Action1;

/**
 * Passes the emitted item unchanged to handleCloseClick; its value is not inspected here.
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
    fragment.handleCloseClick(it);
  }
}
