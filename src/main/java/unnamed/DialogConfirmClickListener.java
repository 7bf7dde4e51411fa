package unnamed;

import android.app.Dialog;
import android.view.View;

import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;

/**
 * Click handler for a dialog button that forwards the captured text and dialog to
 * ProductAddCommentFragment.onDeleteImageClick.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {

  private final ProductAddCommentFragment fragment;

  /**
   * Fixed at construction, so a new listener is needed whenever the text should change.
   */
  private final String text;

  private final Dialog dialog;

  /**
   * Constructs DialogConfirmClickListener instances given the {@code fragment}, {@code text} and {@code dialog} argument.
   *
   * @param fragment The given fragment.
   * @param text     The given text.
   * @param dialog   The given dialog.
   */
  private DialogConfirmClickListener(ProductAddCommentFragment fragment, String text, Dialog dialog) {
    this.fragment = fragment;
    this.text = text;
    this.dialog = dialog;
  }

  /**
   * Constructs a {@link View.OnClickListener} instance given the {@code fragment}, {@code text} and {@code dialog} argument.
   *
   * @param fragment The given fragment.
   * @param text     The given text.
   * @param dialog   The given dialog.
   * @return The {@link View.OnClickListener} instance.
   */
  public static View.OnClickListener of(ProductAddCommentFragment fragment, String text, Dialog dialog) {
    return new DialogConfirmClickListener(fragment, text, dialog);
  }

  private static View.OnClickListener create(ProductAddCommentFragment fragment, String text, Dialog dialog) {
    return new DialogConfirmClickListener(fragment, text, dialog);
  }

  @Override
  public void onClick(View v) {
    // Arguments go in the order fragment, text, dialog, then the clicked view. Nothing here
    // dismisses the dialog.
    ProductAddCommentFragment.onDeleteImageClick(fragment, text, dialog, v);
  }

}
