package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreReloadError.
 */
final class PeaFailAction implements Action1 {
  private static final PeaFailAction INSTANCE = new PeaFailAction();

  private PeaFailAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreReloadError((Throwable) value);
  }
}
