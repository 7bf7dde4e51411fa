/*
 * Success callback that pairs a CityPrefixLoader with the caller's list action. Each emitted
 * ResponseJson goes to handleResponse, which either invokes that action or reports an error.
 */
package unnamed;

import com.biz.http.ResponseJson;

import rx.functions.Action1;

final class CityPrefixResponseAction implements Action1 {

  private final CityPrefixLoader viewModel;
  private final Action1 action;

  private CityPrefixResponseAction(CityPrefixLoader viewModel, Action1 action) {
    this.viewModel = viewModel;
    this.action = action;
  }

  public static Action1 create(CityPrefixLoader viewModel, Action1 action) {
    return new CityPrefixResponseAction(viewModel, action);
  }

  @Override public void call(Object o) {
    viewModel.handleResponse(action, (ResponseJson) o);
  }
}
