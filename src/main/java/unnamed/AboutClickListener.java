/*
 * Click listener bound to one settings adapter; each click calls the static
 * SettingsAdapter.onAboutClickBridge2 with that adapter and the clicked view, so the handling
 * itself lives in the adapter.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.settings.SettingsActivity;

public final class AboutClickListener implements View.OnClickListener {
    private final SettingsActivity.SettingsAdapter adapter;

    private AboutClickListener(SettingsActivity.SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(SettingsActivity.SettingsAdapter adapter) {
        return new AboutClickListener(adapter);
    }

    private static View.OnClickListener createPrivate(SettingsActivity.SettingsAdapter adapter) {
        return new AboutClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The view passed on is whichever view this listener was attached to.
        SettingsActivity.SettingsAdapter.onAboutClickBridge2(adapter, view);
    }
}
