package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Integer is forwarded to
 * CartPresenter2.postCountUpdate.
 */
final class PeaCountAction implements Action1 {
  private static final PeaCountAction INSTANCE = new PeaCountAction();

  private PeaCountAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.postCountUpdate((Integer) value);
  }
}
