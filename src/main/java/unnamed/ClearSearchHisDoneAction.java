/*
 * Stateless shared Action1 that casts each emitted value to Boolean and hands it to
 * SearchPresenter2.onSearchHisCleared once deleting all search history completes.
 */
package unnamed;

import rx.functions.Action1;

final class ClearSearchHisDoneAction implements Action1 {
  private static final ClearSearchHisDoneAction INSTANCE = new ClearSearchHisDoneAction();

  private ClearSearchHisDoneAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onSearchHisCleared((Boolean) o);
  }
}
