/*
 * Stateless shared Action1 that casts each emitted value to Throwable and hands it to
 * SearchPresenter2.onSearchHisError when loading search history fails.
 */
package unnamed;

import rx.functions.Action1;

final class SearchHisErrorAction implements Action1 {
  private static final SearchHisErrorAction INSTANCE = new SearchHisErrorAction();

  private SearchHisErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onSearchHisError((Throwable) o);
  }
}
