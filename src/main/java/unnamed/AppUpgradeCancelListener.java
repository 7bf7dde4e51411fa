/*
 * Dialog button listener that ties one upgrade event to one activity. A click reaches
 * onAppUpgradeCancelClick together with the event the dialog was built for.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.event.AppUpgradeEvent;
import com.b2c1919.app.ui.base.BaseActivity;

public final class AppUpgradeCancelListener implements DialogInterface.OnClickListener {
  private final BaseActivity activity;

  private final AppUpgradeEvent event;

  private AppUpgradeCancelListener(BaseActivity activity, AppUpgradeEvent event) {
    this.activity = activity;
    this.event = event;
  }

  private static DialogInterface.OnClickListener newInstance(BaseActivity activity, AppUpgradeEvent event) {
    return new AppUpgradeCancelListener(activity, event);
  }

  public static DialogInterface.OnClickListener create(BaseActivity activity, AppUpgradeEvent event) {
    return new AppUpgradeCancelListener(activity, event);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The captured event is passed first, then the dialog and button index unchanged.
    activity.onAppUpgradeCancelClick(event, dialog, which);
  }
}
