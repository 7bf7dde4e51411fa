package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Integer is forwarded to
 * CartPresenter2.postCountEvent.
 */
final class PeaEventAction implements Action1 {
  private static final PeaEventAction INSTANCE = new PeaEventAction();

  private PeaEventAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.postCountEvent((Integer) value);
  }
}
