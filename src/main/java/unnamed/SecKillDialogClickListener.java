/*
 * DialogInterface.OnClickListener bound to one SecKillActivity; each dialog click passes the
 * dialog and the clicked button's int value, unchanged, together with that activity to
 * SecKillActivity.handleDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.seckill.SecKillActivity;

public final class SecKillDialogClickListener implements DialogInterface.OnClickListener {
  private final SecKillActivity activity;

  private SecKillDialogClickListener(SecKillActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SecKillActivity activity) {
    return new SecKillDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    SecKillActivity.handleDialogClick(activity, dialogInterface, i);
  }
}
