/*
 * Dialog click listener bound to one activity. Each click on the dialog it is set on goes to that
 * activity's onEventDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.base.BaseActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  private final BaseActivity activity;

  private DialogDismissListener(BaseActivity activity) {
    this.activity = activity;
  }

  private static DialogInterface.OnClickListener newInstance(BaseActivity activity) {
    return new DialogDismissListener(activity);
  }

  public static DialogInterface.OnClickListener create(BaseActivity activity) {
    return new DialogDismissListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog and button index pass through unchanged.
    activity.onEventDialogClick(dialog, which);
  }
}
