/*
 * Click listener bound to one settings adapter; each click calls the static
 * SettingsAdapter.onLogoutClick with that adapter and the clicked view.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.settings.SettingsActivity;

public final class LogoutClickListener implements View.OnClickListener {
    private final SettingsActivity.SettingsAdapter adapter;

    private LogoutClickListener(SettingsActivity.SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(SettingsActivity.SettingsAdapter adapter) {
        return new LogoutClickListener(adapter);
    }

    private static View.OnClickListener createPrivate(SettingsActivity.SettingsAdapter adapter) {
        return new LogoutClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The adapter is fixed at construction, so a listener made for one adapter never reaches
        // another.
        SettingsActivity.SettingsAdapter.onLogoutClick(adapter, view);
    }
}
