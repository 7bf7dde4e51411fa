/*
 * Dialog button listener that remembers a settings activity and an upgrade record; a click passes
 * both, plus the dialog and the pressed button index, to the static
 * SettingsActivity.openUpgradeLink.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.model.entity.UpgradeInfo;
import com.b2c1919.app.ui.settings.SettingsActivity;

public final class UpgradeLinkClickListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    private final UpgradeInfo info;

    private UpgradeLinkClickListener(SettingsActivity activity, UpgradeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static DialogInterface.OnClickListener create(SettingsActivity activity, UpgradeInfo info) {
        return new UpgradeLinkClickListener(activity,info);
    }

    private static DialogInterface.OnClickListener createPrivate(SettingsActivity activity, UpgradeInfo info) {
        return new UpgradeLinkClickListener(activity,info);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and index i come straight from the Android dialog callback and are passed
        // through unchanged.
        SettingsActivity.openUpgradeLink(activity, info, dialogInterface, i);
    }
}
