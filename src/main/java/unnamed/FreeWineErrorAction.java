/*
 * Adapts an RxJava callback so that each emitted value is forwarded, uncast, to
 * FreeWineDialogFragment.handleConfirm with the fragment captured at creation.
 */
package unnamed;

import com.b2c1919.app.ui.order.activity.FreeWineDialogFragment;

import rx.functions.Action1;

public final class FreeWineErrorAction implements Action1 {
  private final FreeWineDialogFragment fragment;

  private FreeWineErrorAction(FreeWineDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object value) {
    // Despite the class name, this forwards to handleConfirm rather than to an error handler.
    FreeWineDialogFragment.handleConfirm(fragment, value);
  }

  public static Action1 create(FreeWineDialogFragment fragment) {
    return new FreeWineErrorAction(fragment);
  }
}
