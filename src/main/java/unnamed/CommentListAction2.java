/*
 * Forwards each emitted item, cast to List, to the fragment's static onCommentsAppended together
 * with the fragment captured by of.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductCommentListFragment;

import java.util.List;

import rx.functions.Action1;

public final class CommentListAction2 implements Action1 {

  private final ProductCommentListFragment fragment;

  private CommentListAction2(final ProductCommentListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final ProductCommentListFragment fragment) {
    return new CommentListAction2(fragment);
  }

  @Override
  public void call(Object o) {
    // A null item passes the cast unchanged; any non-List item throws ClassCastException before
    // the fragment is reached.
    ProductCommentListFragment.onCommentsAppended(fragment, (List) o);
  }
}
