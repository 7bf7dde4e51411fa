/*
 * Rx Action1 bound to one settings adapter; each emission is cast to UpgradeInfo and passed with
 * the adapter to the static SettingsAdapter.onUpgradeInfo.
 */
package unnamed;

import com.b2c1919.app.model.entity.UpgradeInfo;
import com.b2c1919.app.ui.settings.SettingsActivity;

import rx.functions.Action1;

public final class UpgradeInfoCallback implements Action1 {
    private final SettingsActivity.SettingsAdapter adapter;

    private UpgradeInfoCallback(SettingsActivity.SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(SettingsActivity.SettingsAdapter adapter) {
        return new UpgradeInfoCallback(adapter);
    }

    private static Action1 createPrivate(SettingsActivity.SettingsAdapter adapter) {
        return new UpgradeInfoCallback(adapter);
    }

    @Override
    public void call(Object o) {
        // It fits as the success argument of SettingsViewModel.loadUpgradeSetting; any other
        // emitted type throws ClassCastException.
        SettingsActivity.SettingsAdapter.onUpgradeInfo(adapter, (UpgradeInfo) o);
    }
}
