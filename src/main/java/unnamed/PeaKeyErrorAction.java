package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreCartError.
 */
final class PeaKeyErrorAction implements Action1 {
  private static final PeaKeyErrorAction INSTANCE = new PeaKeyErrorAction();

  private PeaKeyErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreCartError((Throwable) value);
  }
}
