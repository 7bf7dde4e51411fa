package unnamed;

import com.b2c1919.app.model.entity.OrderCommentItemInfo;
import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Raw Action1 that hands an emitted picture list to ProductAddCommentFragment.applyPictures,
 * together with the comment item captured at construction.
 */
public final class CommentListAction implements Action1 {

    private final OrderCommentItemInfo info;

    /**
     * Constructs CommentListAction instances given the {@code info} argument.
     *
     * @param info The given info.
     */
    private CommentListAction(OrderCommentItemInfo info) {
      this.info = info;
    }

    /**
     * Constructs a {@link Action1} instance given the {@code info} argument.
     *
     * @param info The given info.
     * @return The {@link Action1} instance.
     */
    public static Action1 of(OrderCommentItemInfo info) {
      return new CommentListAction(info);
    }

    private static Action1 create(OrderCommentItemInfo info) {
      return new CommentListAction(info);
    }

    @Override
    public void call(Object o) {
      // The emitted value must be a List or null; any other type throws ClassCastException here.
      ProductAddCommentFragment.applyPictures(info, (List) o);
    }

}
