package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreUpdateError.
 */
final class PeaLoadErrorAction implements Action1 {
  private static final PeaLoadErrorAction INSTANCE = new PeaLoadErrorAction();

  private PeaLoadErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreUpdateError((Throwable) value);
  }
}
