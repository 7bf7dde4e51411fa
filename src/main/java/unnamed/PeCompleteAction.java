/*
 * Success callback for a cart load. Each emitted value is cast to Map and passed to the bound
 * presenter's onGroupsLoaded, together with the onDone callback captured at creation.
 */
package unnamed;

import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

final class PeCompleteAction implements Action1 {
  private final CartPresenter2 presenter;

  /**
   * Only forwarded, never run by this class itself.
   */
  private final Action0 onDone;

  private PeCompleteAction(CartPresenter2 presenter, Action0 onDone) {
    this.presenter = presenter;
    this.onDone = onDone;
  }

  public static Action1 create(CartPresenter2 presenter, Action0 onDone) {
    return new PeCompleteAction(presenter, onDone);
  }

  private static Action1 createFromHost(CartPresenter2 presenter, Action0 onDone) {
    return new PeCompleteAction(presenter, onDone);
  }

  @Override
  public void call(Object value) {
    presenter.onGroupsLoaded(onDone, (Map) value);
  }
}
