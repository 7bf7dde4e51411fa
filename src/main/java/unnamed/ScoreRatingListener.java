package unnamed;

import android.widget.RatingBar;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

/**
 * Routes rating bar changes to ProductAddCommentFragment.onAttitudeRatingChanged for the captured
 * fragment.
 */
public final class ScoreRatingListener implements RatingBar.OnRatingBarChangeListener {

  private final ProductAddCommentFragment fragment;

  /**
   * Constructs ScoreRatingListener instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ScoreRatingListener(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link RatingBar.OnRatingBarChangeListener} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link RatingBar.OnRatingBarChangeListener} instance.
   */
  public static RatingBar.OnRatingBarChangeListener of(ProductAddCommentFragment fragment) {
    return new ScoreRatingListener(fragment);
  }

  private static RatingBar.OnRatingBarChangeListener create(ProductAddCommentFragment fragment) {
    return new ScoreRatingListener(fragment);
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // The float rating and the fromUser flag are forwarded unchanged; nothing here converts them
    // to integer scores.
    ProductAddCommentFragment.onAttitudeRatingChanged(fragment, ratingBar, rating, fromUser);
  }

}
