package unnamed;

import rx.functions.Action1;

/**
 * One shared instance with no fields. Each emitted Integer is forwarded to
 * CartPresenter2.postCountRefresh.
 */
final class PeaCountUpdateAction implements Action1 {
  private static final PeaCountUpdateAction INSTANCE = new PeaCountUpdateAction();

  private PeaCountUpdateAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CartPresenter2.postCountRefresh((Integer) value);
  }
}
