package unnamed;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

import rx.functions.Action1;

/**
 * Raw Action1 whose emitted String goes to ProductAddCommentFragment.onImageReplaced for the
 * captured fragment.
 */
public final class ProductTextAction implements Action1 {

  private final ProductAddCommentFragment fragment;

  /**
   * Constructs ProductTextAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ProductTextAction(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(ProductAddCommentFragment fragment) {
    return new ProductTextAction(fragment);
  }

  private static Action1 create(ProductAddCommentFragment fragment) {
    return new ProductTextAction(fragment);
  }

  @Override
  public void call(Object o) {
    // Emissions must be Strings or null; any other type throws ClassCastException.
    ProductAddCommentFragment.onImageReplaced(fragment, (String) o);
  }

}
