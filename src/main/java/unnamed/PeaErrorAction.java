package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreRequestError.
 */
final class PeaErrorAction implements Action1 {
  private static final PeaErrorAction INSTANCE = new PeaErrorAction();

  private PeaErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreRequestError((Throwable) value);
  }
}
