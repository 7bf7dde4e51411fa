/*
 * Ignores the emitted item and calls onBackPressed on the return-info dialog fragment given to
 * create, so every emission from the stream triggers that fragment's back handling.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.ReturnInfoDialogFragment;

import rx.functions.Action1;

public final class ReturnInfoAction implements Action1 {
  private final ReturnInfoDialogFragment fragment;

  private ReturnInfoAction(ReturnInfoDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(ReturnInfoDialogFragment fragment) {
    return new ReturnInfoAction(fragment);
  }

  @Override
  public void call(Object it) {
    fragment.onBackPressed();
  }
}
