/*
 * Stateless shared Action1 that casts each emitted value to Boolean and hands it to
 * SearchPresenter2.onSearchHisAdded, the add-history success callback.
 */
package unnamed;

import rx.functions.Action1;

final class AddSearchHisDoneAction implements Action1 {
  private static final AddSearchHisDoneAction INSTANCE = new AddSearchHisDoneAction();

  private AddSearchHisDoneAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onSearchHisAdded((Boolean) o);
  }
}
