/*
 * Error callback for CityPrefixLoader requests: it casts the emitted value to Throwable and routes
 * it through reportError, so the loader's private onError can publish it.
 */
package unnamed;

import rx.functions.Action1;

final class CityPrefixErrorAction implements Action1 {

  private final CityPrefixLoader viewModel;

  private CityPrefixErrorAction(CityPrefixLoader viewModel) {
    this.viewModel = viewModel;
  }

  public static Action1 create(CityPrefixLoader viewModel) {
    return new CityPrefixErrorAction(viewModel);
  }

  @Override public void call(Object o) {
    CityPrefixLoader.reportError(viewModel, (Throwable) o);
  }
}
