/*
 * Feeds each emitted string into RegisterPresenter.setCode, which stores it and republishes form
 * validity; RegisterPresenter.getCodeListener hands out instances.
 */
package unnamed;

import rx.functions.Action1;

final class CodeChangeListener implements Action1 {
  private final RegisterPresenter presenter;

  private CodeChangeListener(RegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(RegisterPresenter presenter) {
    return new CodeChangeListener(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.setCode((String) o);
  }
}
