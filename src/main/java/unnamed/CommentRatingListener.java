/*
 * Adapts a RatingBar change listener. Each rating change is forwarded, with every argument and the
 * captured fragment, to the static onPackRatingChanged method on ProductAddCommentFragment.
 */
package unnamed;

import android.widget.RatingBar;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

public final class CommentRatingListener implements RatingBar.OnRatingBarChangeListener {
  private final ProductAddCommentFragment fragment;

  private CommentRatingListener(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    ProductAddCommentFragment.onPackRatingChanged(fragment, ratingBar, rating, fromUser);
  }

  /**
   * Each fragment needs its own listener, because the fragment is captured here.
   */
  public static RatingBar.OnRatingBarChangeListener create(ProductAddCommentFragment fragment) {
    return new CommentRatingListener(fragment);
  }
}
