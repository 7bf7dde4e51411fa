package unnamed;

import rx.functions.Action1;

/**
 * Passes each error, cast to Throwable, to handleFieldsError together with the callback captured
 * at creation.
 */
final class ErrorWithCallbackAction implements Action1 {

  private final ProductDetailPresenter presenter;

  /**
   * This is fixed per instance, so routing errors to a different callback needs a new instance
   * from of.
   */
  private final Action1 callback;

  private ErrorWithCallbackAction(final ProductDetailPresenter presenter, final Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  public static Action1 of(final ProductDetailPresenter presenter, final Action1 callback) {
    return new ErrorWithCallbackAction(presenter, callback);
  }

  @Override
  public void call(Object o) {
    // A non-Throwable item throws ClassCastException here instead of reaching handleFieldsError.
    presenter.handleFieldsError(callback, (Throwable) o);
  }
}
