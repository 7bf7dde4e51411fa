package unnamed;

import rx.functions.Action1;

/**
 * Sets the service score on the captured presenter; obtained through serviceScoreAction().
 */
final class ServiceScoreAction implements Action1 {

  private final ProductCommentPresenter presenter;

  /**
   * Constructs ServiceScoreAction instances given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   */
  private ServiceScoreAction(ProductCommentPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(ProductCommentPresenter presenter) {
    return new ServiceScoreAction(presenter);
  }

  private static Action1 create(ProductCommentPresenter presenter) {
    return new ServiceScoreAction(presenter);
  }

  @Override
  public void call(Object o) {
    // The value is stored unscaled, e.g. 3, and toScore turns it into 30 only when the request is
    // built.
    presenter.setServiceScore((Integer) o);
  }

}
