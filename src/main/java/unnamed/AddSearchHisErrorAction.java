/*
 * Stateless shared Action1 that casts each emitted value to Throwable and hands it to
 * SearchPresenter2.onAddHisError when adding a search-history entry fails.
 */
package unnamed;

import rx.functions.Action1;

final class AddSearchHisErrorAction implements Action1 {
  private static final AddSearchHisErrorAction INSTANCE = new AddSearchHisErrorAction();

  private AddSearchHisErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onAddHisError((Throwable) o);
  }
}
