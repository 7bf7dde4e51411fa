package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Integer is forwarded to
 * CartPresenter2.postCountChanged.
 */
final class PeaHeightAction implements Action1 {
  private static final PeaHeightAction INSTANCE = new PeaHeightAction();

  private PeaHeightAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.postCountChanged((Integer) value);
  }
}
