/*
 * Shared, stateless dialog listener that forwards clicks to the static
 * BaseActivity.onErrorDialogClick, so one instance serves any dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.base.BaseActivity;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
  private static final ErrorDialogClickListener INSTANCE = new ErrorDialogClickListener();

  private ErrorDialogClickListener() {
    
  }

  /**
   * Returns the same instance on every call.
   */
  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseActivity.onErrorDialogClick(dialog, which);
  }
}
