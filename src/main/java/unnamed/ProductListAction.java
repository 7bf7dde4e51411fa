package unnamed;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Raw Action1 that passes the loaded comment item list to
 * ProductAddCommentFragment.onCommentItemsLoaded for the captured fragment.
 */
public final class ProductListAction implements Action1 {

  private final ProductAddCommentFragment fragment;

  /**
   * Constructs ProductListAction instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ProductListAction(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Action1} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Action1} instance.
   */
  public static Action1 of(ProductAddCommentFragment fragment) {
    return new ProductListAction(fragment);
  }

  private static Action1 create(ProductAddCommentFragment fragment) {
    return new ProductListAction(fragment);
  }

  @Override
  public void call(Object o) {
    // The value must be a List or the cast throws ClassCastException; element types are not
    // checked here.
    ProductAddCommentFragment.onCommentItemsLoaded(fragment, (List) o);
  }

}
