/*
 * Dialog button listener holding a settings activity and an upgrade record; when the button is
 * pressed it calls the static SettingsActivity.openUpgradeUrl with both, the dialog and the button
 * index.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.model.entity.UpgradeInfo;
import com.b2c1919.app.ui.settings.SettingsActivity;

public final class UpgradeUrlClickListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    private final UpgradeInfo info;

    private UpgradeUrlClickListener(SettingsActivity activity, UpgradeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static DialogInterface.OnClickListener create(SettingsActivity activity, UpgradeInfo info) {
        return new UpgradeUrlClickListener(activity,info);
    }

    private static DialogInterface.OnClickListener createPrivate(SettingsActivity activity, UpgradeInfo info) {
        return new UpgradeUrlClickListener(activity,info);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Its shape matches UpgradeLinkClickListener, but this one calls openUpgradeUrl rather
        // than openUpgradeLink.
        SettingsActivity.openUpgradeUrl(activity, info, dialogInterface, i);
    }
}
