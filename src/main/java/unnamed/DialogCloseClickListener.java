package unnamed;

import android.app.Dialog;
import android.view.View;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

/**
 * Click handler that forwards the captured dialog and the clicked view to
 * ProductAddCommentFragment.onClearImagesClick.
 */
public final class DialogCloseClickListener implements View.OnClickListener {

  private final ProductAddCommentFragment fragment;

  private final Dialog dialog;

  /**
   * Constructs DialogCloseClickListener instances given the {@code fragment} and {@code dialog} argument.
   *
   * @param fragment The given fragment.
   * @param dialog   The given dialog.
   */
  private DialogCloseClickListener(ProductAddCommentFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  /**
   * Constructs a {@link View.OnClickListener} instance given the {@code fragment} and {@code dialog} argument.
   *
   * @param fragment The given fragment.
   * @param dialog   The given dialog.
   * @return The {@link View.OnClickListener} instance.
   */
  public static View.OnClickListener of(ProductAddCommentFragment fragment, Dialog dialog) {
    return new DialogCloseClickListener(fragment, dialog);
  }

  private static View.OnClickListener create(ProductAddCommentFragment fragment, Dialog dialog) {
    return new DialogCloseClickListener(fragment, dialog);
  }

  @Override
  public void onClick(View v) {
    // The dialog is only passed on, not dismissed here, so closing it is left to the static
    // handler.
    ProductAddCommentFragment.onClearImagesClick(fragment, dialog, v);
  }

}
