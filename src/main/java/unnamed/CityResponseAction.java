/*
 * Routes a city-list reply back to AddressEditPresenter together with the id and areaCode of the
 * request. loadCities builds this action on a cache miss. call passes those values, the caller's
 * callback and the reply cast to ResponseJson to handleCityResponse. That method uses id and
 * areaCode to form the cache key under which a non-empty list is stored.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CityResponseAction implements Action1 {
  private final AddressEditPresenter presenter;

  private final long id;

  private final String areaCode;

  private final Action1 action;

  private CityResponseAction(final AddressEditPresenter presenter, final long id,
                             final String areaCode, final Action1 action) {
    this.presenter = presenter;
    this.id = id;
    this.areaCode = areaCode;
    this.action = action;
  }

  public static Action1 of(final AddressEditPresenter presenter, final long id,
                           final String areaCode, final Action1 action) {
    return new CityResponseAction(presenter, id, areaCode, action);
  }

  private static Action1 create(final AddressEditPresenter presenter, final long id,
                                final String areaCode, final Action1 action) {
    return new CityResponseAction(presenter, id, areaCode, action);
  }

  @Override
  public void call(final Object arg) {
    presenter.handleCityResponse(id, areaCode, action, (ResponseJson) arg);
  }
}
