package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.b2c1919.app.ui.pwd.PasswordFindActivity;

/**
 * Holds only the dialog, not the activity, and forwards each click on it to the static
 * dismissDialog.
 */
public final class PasswordFindDialogClickListener implements View.OnClickListener {
  private final AlertDialog dialog;

  private PasswordFindDialogClickListener(final AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    PasswordFindActivity.dismissDialog(dialog, v);
  }

  public static View.OnClickListener create(final AlertDialog dialog) {
    return new PasswordFindDialogClickListener(dialog);
  }
}
