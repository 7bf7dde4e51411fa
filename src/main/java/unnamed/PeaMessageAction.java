package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Throwable is forwarded to
 * CartPresenter2.ignoreCountError.
 */
final class PeaMessageAction implements Action1 {
  private static final PeaMessageAction INSTANCE = new PeaMessageAction();

  private PeaMessageAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.ignoreCountError((Throwable) value);
  }
}
