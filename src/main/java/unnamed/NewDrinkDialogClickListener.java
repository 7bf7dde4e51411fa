/*
 * Dialog button listener that holds one NewDrinkFragment. It forwards each click, meaning the
 * dialog and the index the platform passes, to the fragment's static retryClickFor.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.home.drink.NewDrinkFragment;

public final class NewDrinkDialogClickListener implements DialogInterface.OnClickListener {
    private final NewDrinkFragment fragment;

    private NewDrinkDialogClickListener(NewDrinkFragment newDrinkFragment) {
        this.fragment = newDrinkFragment;
    }

    public static DialogInterface.OnClickListener create(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkDialogClickListener(newDrinkFragment);
    }

    private static DialogInterface.OnClickListener newInstance(NewDrinkFragment newDrinkFragment) {
        return new NewDrinkDialogClickListener(newDrinkFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // n is the platform's which argument, a button constant such as
        // DialogInterface.BUTTON_POSITIVE (-1) or an item position, and it is passed through
        // unchanged.
        NewDrinkFragment.retryClickFor(this.fragment, dialogInterface, n);
    }
}
