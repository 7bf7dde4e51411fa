/*
 * Carries the caller's callback through the all-areas request. loadAllAreas subscribes this action
 * to the reply. call casts the emitted value to ResponseJson and passes it with that callback to
 * handleAllAreaResponse.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class AllAreaResponseAction implements Action1 {
  private final AddressEditPresenter presenter;

  private final Action1 action;

  private AllAreaResponseAction(final AddressEditPresenter presenter, final Action1 action) {
    this.presenter = presenter;
    this.action = action;
  }

  public static Action1 of(final AddressEditPresenter presenter, final Action1 action) {
    return new AllAreaResponseAction(presenter, action);
  }

  private static Action1 create(final AddressEditPresenter presenter, final Action1 action) {
    return new AllAreaResponseAction(presenter, action);
  }

  @Override
  public void call(final Object arg) {
    presenter.handleAllAreaResponse(action, (ResponseJson) arg);
  }
}
