/*
 * Sends each emitted List to presenter.setListFields on the SearchPresenter captured by create.
 */
package unnamed;

import java.util.List;

import rx.functions.Action1;

final class ForwardListAction implements Action1 {
  private final SearchPresenter presenter;

  private ForwardListAction(SearchPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SearchPresenter presenter) {
    return new ForwardListAction(presenter);
  }

  @Override
  public void call(Object o) {
    // A value that is not a List throws ClassCastException here, while null reaches setListFields.
    presenter.setListFields((List) o);
  }
}
