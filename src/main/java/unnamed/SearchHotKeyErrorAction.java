/*
 * Stateless shared Action1 that casts each emitted value to Throwable and hands it to
 * SearchPresenter2.onHotKeyError when the network hot-keyword request fails.
 */
package unnamed;

import rx.functions.Action1;

final class SearchHotKeyErrorAction implements Action1 {
  private static final SearchHotKeyErrorAction INSTANCE = new SearchHotKeyErrorAction();

  private SearchHotKeyErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onHotKeyError((Throwable) o);
  }
}
