/*
 * Click listener tied to one settings adapter and one settings row holder; each click forwards
 * both, plus the clicked view, to the static SettingsAdapter.onClearCacheClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.settings.SettingsActivity;

public final class ClearCacheClickListener implements View.OnClickListener {
    private final SettingsActivity.SettingsAdapter adapter;
    private final SettingsViewHolder holder;

    private ClearCacheClickListener(SettingsActivity.SettingsAdapter adapter, SettingsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(SettingsActivity.SettingsAdapter adapter, SettingsViewHolder holder) {
        return new ClearCacheClickListener(adapter, holder);
    }

    private static View.OnClickListener createPrivate(SettingsActivity.SettingsAdapter adapter, SettingsViewHolder holder) {
        return new ClearCacheClickListener(adapter,holder);
    }

    @Override
    public void onClick(View view) {
        // The holder is fixed when the listener is made, so reusing one listener across rows would
        // always report the first row's holder.
        SettingsActivity.SettingsAdapter.onClearCacheClick(adapter, holder, view);
    }
}
