/*
 * Click listener that keeps the settings adapter it was built with and, on every click, hands that
 * adapter and the clicked view to the static SettingsAdapter.onAboutClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.settings.SettingsActivity;

public final class AboutClickBridgeListener implements View.OnClickListener {
    private final SettingsActivity.SettingsAdapter adapter;

    private AboutClickBridgeListener(SettingsActivity.SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(SettingsActivity.SettingsAdapter adapter) {
        return new AboutClickBridgeListener(adapter);
    }

    private static View.OnClickListener createPrivate(SettingsActivity.SettingsAdapter adapter) {
        return new AboutClickBridgeListener(adapter);
    }

    @Override
    public void onClick(View view) {
        // The adapter captured at creation is passed explicitly, because the handler is static and
        // takes it as its first argument.
        SettingsActivity.SettingsAdapter.onAboutClick(adapter, view);
    }
}
