/*
 * Rx Action1 that pairs a view and its settings row holder with an emitted text value and passes
 * all three to the static SettingsAdapter.showClearSuccess.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.settings.SettingsActivity;

import rx.functions.Action1;

public final class ClearSuccessCallback implements Action1 {
    private final View view;
    private final SettingsViewHolder holder;

    private ClearSuccessCallback(View view, SettingsViewHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    public static Action1 create(View view, SettingsViewHolder holder) {
        return new ClearSuccessCallback(view, holder);
    }

    private static Action1 createPrivate(View view, SettingsViewHolder holder) {
        return new ClearSuccessCallback(view,holder);
    }

    @Override
    public void call(Object o) {
        // The emission must be a String or null; any other type throws ClassCastException here, so
        // it suits string sources such as SettingsViewModel.loadCacheSize.
        SettingsActivity.SettingsAdapter.showClearSuccess(view, holder, (String) o);
    }
}
