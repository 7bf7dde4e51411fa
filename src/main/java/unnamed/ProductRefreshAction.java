package unnamed;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

import rx.functions.Action0;

/**
 * Action0 that calls ProductAddCommentFragment.onSaveClick for the captured fragment. It takes no
 * value, so it can be passed where an Action0 is expected, such as submitComments.
 */
public final class ProductRefreshAction implements Action0 {

  private final ProductAddCommentFragment fragment;

  /**
   * Constructs ProductRefreshAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ProductRefreshAction(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action0} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action0} instance.
   */
  public static Action0 of(ProductAddCommentFragment fragment) {
    return new ProductRefreshAction(fragment);
  }

  private static Action0 create(ProductAddCommentFragment fragment) {
    return new ProductRefreshAction(fragment);
  }

  @Override
  public void call() {
    ProductAddCommentFragment.onSaveClick(fragment);
  }

}
