/*
 * Action1 bound to one SearchPresenter2 that casts each emitted value to Throwable and passes it
 * to that presenter's onCacheError when the cached recommendation read fails.
 */
package unnamed;

import rx.functions.Action1;

final class CacheErrorAction implements Action1 {
  private final SearchPresenter2 presenter;

  private CacheErrorAction(SearchPresenter2 presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter2 presenter) {
    return new CacheErrorAction(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.onCacheError((Throwable) o);
  }
}
