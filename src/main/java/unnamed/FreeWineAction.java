/*
 * Adapts an RxJava callback so that each emitted value is forwarded, uncast, to
 * FreeWineDialogFragment.handleClose with the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.order.activity.FreeWineDialogFragment;

import rx.functions.Action1;

public final class FreeWineAction implements Action1 {
  private final FreeWineDialogFragment fragment;

  private FreeWineAction(FreeWineDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object value) {
    // The call is static, so the captured fragment is passed in explicitly.
    FreeWineDialogFragment.handleClose(fragment, value);
  }

  public static Action1 create(FreeWineDialogFragment fragment) {
    return new FreeWineAction(fragment);
  }
}
