package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreError.
 */
final class PeaIndexErrorAction implements Action1 {
  private static final PeaIndexErrorAction INSTANCE = new PeaIndexErrorAction();

  private PeaIndexErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreError((Throwable) value);
  }
}
