/*
 * Dialog key listener bound to one NewDrinkFragment. Every key event, with its dialog and key
 * code, is forwarded to the static NewDrinkFragment.onBackKeyFor, and that method's result is
 * returned as is.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

public final class NewDrinkDialogKeyListener implements DialogInterface.OnKeyListener {
    private final NewDrinkFragment fragment;

    private NewDrinkDialogKeyListener(NewDrinkFragment newDrinkFragment) {
        this.fragment = newDrinkFragment;
    }

    public static DialogInterface.OnKeyListener create(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkDialogKeyListener(newDrinkFragment);
    }

    private static DialogInterface.OnKeyListener newInstance(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkDialogKeyListener(newDrinkFragment);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        // The returned boolean is the platform's consumed flag: true stops the dialog from
        // handling the key itself, and false lets its default handling run.
        return NewDrinkFragment.onBackKeyFor(this.fragment, dialogInterface, n, keyEvent);
    }
}
