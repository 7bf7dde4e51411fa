package unnamed;

import rx.functions.Action1;

/**
 * Sets the packaging score on the captured presenter; obtained through packagingScoreAction().
 */
final class PackagingScoreAction implements Action1 {

  private final ProductCommentPresenter presenter;

  /**
   * Constructs PackagingScoreAction instances given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   */
  private PackagingScoreAction(ProductCommentPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code presenter} argument.
   *
   * @param presenter The given presenter.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(ProductCommentPresenter presenter) {
    return new PackagingScoreAction(presenter);
  }

  private static Action1 create(ProductCommentPresenter presenter) {
    return new PackagingScoreAction(presenter);
  }

  @Override
  public void call(Object o) {
    // The value must be an Integer; null fails when the setter unboxes it into the int field.
    presenter.setPackagingScore((Integer) o);
  }

}
