/*
 * Routes a province-list reply back to AddressEditPresenter. loadProvinces builds this action only
 * when the cache holds no non-empty list. call passes the caller's callback and the reply cast to
 * ResponseJson to handleProvinceResponse, which caches a non-empty list under the fixed province
 * key.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class ProvinceResponseAction implements Action1 {
  private final AddressEditPresenter presenter;

  private final Action1 action;

  private ProvinceResponseAction(final AddressEditPresenter presenter, final Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 of(final AddressEditPresenter presenter, final Action1 action) {
    return new ProvinceResponseAction(presenter, action);
  }

  private static Action1 create(final AddressEditPresenter presenter, final Action1 action) {
    return new ProvinceResponseAction(presenter, action);
  }

  @Override
  public void call(final Object arg) {
    presenter.handleProvinceResponse(action, (ResponseJson) arg);
  }
}
