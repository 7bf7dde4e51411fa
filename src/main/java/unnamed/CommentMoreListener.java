/*
 * Bridges the recycler widget's OnMoreListener to the fragment's static notifyLoadMore, so a
 * request for more items reaches the fragment bound at creation.
 */
package unnamed;

import com.b2c1919.app.ui.product.fragment.ProductCommentListFragment;
import com.biz.widget.recyclerview.OnMoreListener;

public final class CommentMoreListener implements OnMoreListener {

  private final ProductCommentListFragment fragment;

  private CommentMoreListener(final ProductCommentListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener of(final ProductCommentListFragment fragment) {
    return new CommentMoreListener(fragment);
  }

  @Override
  public void onMoreAsked(int i, int i1, int i2) {
    // The three int arguments are passed through in the same order, unchanged and unchecked.
    ProductCommentListFragment.notifyLoadMore(fragment, i, i1, i2);
  }
}
