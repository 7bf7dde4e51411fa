/*
 * Stateless shared Action1 that casts each emitted value to Throwable and hands it to
 * SearchPresenter2.onSaveHotError when storing the hot-keyword list fails.
 */
package unnamed;

import rx.functions.Action1;

final class SaveHotErrorAction implements Action1 {
  private static final SaveHotErrorAction INSTANCE = new SaveHotErrorAction();

  private SaveHotErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onSaveHotError((Throwable) o);
  }
}
