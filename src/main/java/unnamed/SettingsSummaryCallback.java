/*
 * Rx Action1 tied to one settings activity; each emitted value is cast to String and handed, with
 * the activity, to the static SettingsActivity.setAdapterSummaryBridge.
 */
package unnamed;

import com.b2c1919.app.ui.settings.SettingsActivity;

import rx.functions.Action1;

public final class SettingsSummaryCallback implements Action1 {
    private final SettingsActivity activity;

    private SettingsSummaryCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SettingsActivity activity) {
        return new SettingsSummaryCallback(activity);
    }

    private static Action1 createPrivate(SettingsActivity activity) {
        return new SettingsSummaryCallback(activity);
    }

    @Override
    public void call(Object o) {
        // A non-String emission throws ClassCastException.
        SettingsActivity.setAdapterSummaryBridge(activity, (String) o);
    }
}
