package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

/**
 * Delegates toolbar menu clicks to ProductAddCommentFragment.onMenuItemSelected with the captured
 * fragment.
 */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

  private final ProductAddCommentFragment fragment;

  /**
   * Constructs ToolbarMenuListener instances given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   */
  private ToolbarMenuListener(ProductAddCommentFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Constructs a {@link Toolbar.OnMenuItemClickListener} instance given the {@code fragment} argument.
   *
   * @param fragment The given fragment.
   * @return The {@link Toolbar.OnMenuItemClickListener} instance.
   */
  public static Toolbar.OnMenuItemClickListener of(ProductAddCommentFragment fragment) {
    return new ToolbarMenuListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener create(ProductAddCommentFragment fragment) {
    return new ToolbarMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The handler's result is returned as is. True tells the toolbar the click was consumed, and
    // false lets other handling run.
    return ProductAddCommentFragment.onMenuItemSelected(fragment, item);
  }

}
