package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreRefreshError.
 */
final class PeaNetErrorAction implements Action1 {
  private static final PeaNetErrorAction INSTANCE = new PeaNetErrorAction();

  private PeaNetErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreRefreshError((Throwable) value);
  }
}
