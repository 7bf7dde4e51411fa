package unnamed;

import rx.functions.Action1;

/**
 * Sets the speed score on the captured presenter; obtained through speedScoreAction().
 */
final class SpeedScoreAction implements Action1 {

  private final ProductCommentPresenter presenter;

  /**
   * Constructs SpeedScoreAction instances given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   */
  private SpeedScoreAction(ProductCommentPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(ProductCommentPresenter presenter) {
    return new SpeedScoreAction(presenter);
  }

  private static Action1 create(ProductCommentPresenter presenter) {
    return new SpeedScoreAction(presenter);
  }

  @Override
  public void call(Object o) {
    // Non-Integer values throw ClassCastException, and null throws when it is unboxed into the int
    // field.
    presenter.setSpeedScore((Integer) o);
  }

}
