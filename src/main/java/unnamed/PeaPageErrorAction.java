package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreSyncError.
 */
final class PeaPageErrorAction implements Action1 {
  private static final PeaPageErrorAction INSTANCE = new PeaPageErrorAction();

  private PeaPageErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreSyncError((Throwable) value);
  }
}
