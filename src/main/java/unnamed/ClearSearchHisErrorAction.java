/*
 * Stateless shared Action1 that casts each emitted value to Throwable and hands it to
 * SearchPresenter2.onDeleteAllError when deleting all search history fails.
 */
package unnamed;

import rx.functions.Action1;

final class ClearSearchHisErrorAction implements Action1 {
  private static final ClearSearchHisErrorAction INSTANCE = new ClearSearchHisErrorAction();

  private ClearSearchHisErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onDeleteAllError((Throwable) o);
  }
}
