/*
 * Package-private Action1 that casts each value to Throwable. It hands the error, with the wrapped
 * action, to LocationRequestClient.deliverFailure, which calls that action with it.
 */
package unnamed;

import rx.functions.Action1;

final class CityItemErrorAction implements Action1 {
  private final Action1 action;

  private CityItemErrorAction(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new CityItemErrorAction(action);
  }

  private static Action1 wrap(Action1 action) {
    return new CityItemErrorAction(action);
  }

  @Override
  public void call(Object o) {
    LocationRequestClient.deliverFailure(this.action, (java.lang.Throwable) o);
  }
}
