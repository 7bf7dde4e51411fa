/*
 * Package-private Action1 that casts each value to ResponseJson and passes it with the wrapped
 * action to LocationRequestClient.deliverCityItem. That method either calls the action with a
 * CityItemInfo or throws.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CityItemResponseAction implements Action1 {
  private final Action1 action;

  private CityItemResponseAction(Action1 action) {
    this.action = action;
  }

  public static Action1 create(Action1 action) {
    return new CityItemResponseAction(action);
  }

  private static Action1 wrap(Action1 action) {
    return new CityItemResponseAction(action);
  }

  @Override
  public void call(Object o) {
    LocationRequestClient.deliverCityItem(this.action, (ResponseJson) o);
  }
}
