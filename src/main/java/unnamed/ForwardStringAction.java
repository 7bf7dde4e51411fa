/*
 * Sends each emitted String to presenter.setSort on the presenter captured by create.
 */
package unnamed;

import rx.functions.Action1;

final class ForwardStringAction implements Action1 {
  private final SearchPresenter presenter;

  private ForwardStringAction(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter presenter) {
    return new ForwardStringAction(presenter);
  }

  @Override
  public void call(Object o) {
    // A value that is not a String throws ClassCastException, while null reaches setSort
    // unchanged.
    presenter.setSort((String) o);
  }
}
