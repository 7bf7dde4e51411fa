/*
 * Adapts an RxJava callback so that each emitted string is passed to
 * ProductAddCommentFragment.applyContent together with the comment item captured at creation.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderCommentItemInfo;
import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

import rx.functions.Action1;

public final class CommentTextAction implements Action1 {
  private final OrderCommentItemInfo info;

  private CommentTextAction(OrderCommentItemInfo info) {
    this.info = info;
  }

  @Override public void call(Object value) {
    // A non-String value fails the cast with ClassCastException.
    ProductAddCommentFragment.applyContent(info, (String) value);
  }

  public static Action1 create(OrderCommentItemInfo info) {
    return new CommentTextAction(info);
  }
}
