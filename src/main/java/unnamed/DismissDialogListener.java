/*
 * Stateless dialog button listener shared as one instance; each click forwards the dialog and the
 * button index to the static SettingsActivity.dismissDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.settings.SettingsActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    private static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface o, int i) {
        SettingsActivity.dismissDialog(o, i);
    }
}
