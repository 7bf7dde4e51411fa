package unnamed;

import android.widget.RatingBar;

import com.b2c1919.app.model.entity.OrderCommentItemInfo;
import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

/**
 * Binds one comment item to its rating bar, so each bar's changes reach
 * ProductAddCommentFragment.applyProductScore together with the item it belongs to.
 */
public final class RatingInfoListener implements RatingBar.OnRatingBarChangeListener {

    private final OrderCommentItemInfo info;

    /**
     * Constructs RatingInfoListener instances given the {@code info} argument.
     *
     * @param info The given info.
     */
    private RatingInfoListener(OrderCommentItemInfo info) {
      this.info = info;
    }

    /**
     * Constructs a {@link RatingBar.OnRatingBarChangeListener} instance given the {@code info} argument.
     *
     * @param info The given info.
     * @return The {@link RatingBar.OnRatingBarChangeListener} instance.
     */
    public static RatingBar.OnRatingBarChangeListener of(OrderCommentItemInfo info) {
      return new RatingInfoListener(info);
    }

    private static RatingBar.OnRatingBarChangeListener create(OrderCommentItemInfo info) {
      return new RatingInfoListener(info);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      // fromUser is forwarded unchanged, which leaves the handler able to tell user drags apart
      // from programmatic setRating calls.
      ProductAddCommentFragment.applyProductScore(info, ratingBar, rating, fromUser);
    }

}
