/*
 * Stateless shared Action1 that casts each emitted value to Boolean and forwards it to
 * SearchPresenter2.onHotSaved after the hot-keyword list is stored.
 */
package unnamed;

import rx.functions.Action1;

final class HotSavedAction implements Action1 {
  private static final HotSavedAction INSTANCE = new HotSavedAction();

  private HotSavedAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onHotSaved((Boolean) o);
  }
}
