package unnamed;

import android.widget.RatingBar;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

/**
 * Routes rating bar changes to ProductAddCommentFragment.onSpeedRatingChanged for the captured
 * fragment, so this is the speed rating handler.
 */
public final class ProductRatingListener implements RatingBar.OnRatingBarChangeListener {

  private final ProductAddCommentFragment fragment;

  /**
   * Constructs ProductRatingListener instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ProductRatingListener(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link RatingBar.OnRatingBarChangeListener} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link RatingBar.OnRatingBarChangeListener} instance.
   */
  public static RatingBar.OnRatingBarChangeListener of(ProductAddCommentFragment fragment) {
    return new ProductRatingListener(fragment);
  }

  private static RatingBar.OnRatingBarChangeListener create(ProductAddCommentFragment fragment) {
    return new ProductRatingListener(fragment);
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // No rounding is done here; the float rating and the fromUser flag pass through untouched.
    ProductAddCommentFragment.onSpeedRatingChanged(fragment, ratingBar, rating, fromUser);
  }

}
