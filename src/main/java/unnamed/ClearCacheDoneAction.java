/*
 * Rx Action0 that carries the settings adapter, the tapped view, its row holder and a progress
 * dialog, and on call hands all four to the static SettingsAdapter.onClearCacheDone.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.settings.SettingsActivity;

import rx.functions.Action0;

/**
 * Because call takes no arguments, it can go anywhere an Action0 is expected, such as the onFinish
 * argument of SettingsViewModel.clearCache; everything it needs must therefore be captured
 * beforehand.
 */
public final class ClearCacheDoneAction implements Action0 {
    private final SettingsActivity.SettingsAdapter adapter;
    private final View view;
    private final SettingsViewHolder holder;
    private final ProgressDialog dialog;

    private ClearCacheDoneAction(SettingsActivity.SettingsAdapter adapter, View view, SettingsViewHolder holder, ProgressDialog dialog) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
        this.dialog = dialog;
    }

    public static Action0 create(SettingsActivity.SettingsAdapter adapter, View view, SettingsViewHolder holder, ProgressDialog dialog) {
        return new ClearCacheDoneAction(adapter, view, holder, dialog);
    }

    private static Action0 createPrivate(SettingsActivity.SettingsAdapter adapter, View view, SettingsViewHolder holder, ProgressDialog dialog) {
        return new ClearCacheDoneAction(adapter,view,holder,dialog);
    }

    @Override
    public void call() {
        SettingsActivity.SettingsAdapter.onClearCacheDone(adapter, view, holder, dialog);
    }
}
