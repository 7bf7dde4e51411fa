/*
 * Sends each emitted String to presenter.setKeyword on the presenter captured by create.
 */
package unnamed;

import rx.functions.Action1;

final class SubmitStringAction implements Action1 {
  private final SearchPresenter presenter;

  private SubmitStringAction(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter presenter) {
    return new SubmitStringAction(presenter);
  }

  @Override
  public void call(Object o) {
    // A value that is not a String throws ClassCastException, while null reaches setKeyword.
    presenter.setKeyword((String) o);
  }
}
