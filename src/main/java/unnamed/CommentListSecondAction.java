/*
 * Hands each emitted list to ProductCommentListFragment.onCommentsReplaced with the fragment
 * captured by of; it matches CommentListAction2 except for the fragment method it calls.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductCommentListFragment;

import java.util.List;

import rx.functions.Action1;

public final class CommentListSecondAction implements Action1 {

  private final ProductCommentListFragment fragment;

  private CommentListSecondAction(final ProductCommentListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(final ProductCommentListFragment fragment) {
    return new CommentListSecondAction(fragment);
  }

  @Override
  public void call(Object o) {
    // A non-List item fails this cast with ClassCastException.
    ProductCommentListFragment.onCommentsReplaced(fragment, (List) o);
  }
}
