package unnamed;

import rx.functions.Action1;

/**
 * A single stateless instance passes each Throwable to SearchPresenter.onLoadHistoryError.
 */
final class DismissErrorAction implements Action1 {
  private static final DismissErrorAction INSTANCE = new DismissErrorAction();

  private DismissErrorAction() {

  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter.onLoadHistoryError((Throwable) o);
  }
}
