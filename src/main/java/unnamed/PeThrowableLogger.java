package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no state. Each Throwable is forwarded to the static
 * CartPresenter2.ignoreRemoveEventError.
 */
final class PeThrowableLogger implements Action1 {
  private static final PeThrowableLogger INSTANCE = new PeThrowableLogger();

  private PeThrowableLogger() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreRemoveEventError((Throwable) value);
  }
}
