/*
 * Stateless shared Action1 that casts each emitted value to Throwable and forwards it to
 * SearchPresenter2.onHotError when reading stored hot keywords fails.
 */
package unnamed;

import rx.functions.Action1;

final class HotErrorAction implements Action1 {
  private static final HotErrorAction INSTANCE = new HotErrorAction();

  private HotErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SearchPresenter2.onHotError((Throwable) o);
  }
}
