/*
 * Runnable carrying the settings adapter, a view, a row holder and a progress dialog; run forwards
 * all four to the static SettingsAdapter.runClearCache.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.settings.SettingsActivity;

public final class ClearCacheRunnable implements Runnable {
    private final SettingsActivity.SettingsAdapter adapter;
    private final View view;
    private final SettingsViewHolder holder;
    private final ProgressDialog dialog;

    private ClearCacheRunnable(SettingsActivity.SettingsAdapter adapter, View view, SettingsViewHolder holder, ProgressDialog dialog) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
        this.dialog = dialog;
    }

    public static Runnable create(SettingsActivity.SettingsAdapter adapter, View view, SettingsViewHolder holder, ProgressDialog dialog) {
        return new ClearCacheRunnable(adapter, view, holder, dialog);
    }

    private static Runnable createPrivate(SettingsActivity.SettingsAdapter adapter, View view, SettingsViewHolder holder, ProgressDialog dialog) {
        return new ClearCacheRunnable(adapter,view,holder,dialog);
    }

    @Override
    public void run() {
        // Which thread executes this depends on who posts or runs the Runnable; runClearCache
        // always receives the same dialog instance that was captured at creation.
        SettingsActivity.SettingsAdapter.runClearCache(adapter, view, holder, dialog);
    }
}
