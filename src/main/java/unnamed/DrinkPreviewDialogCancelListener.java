/*
 * Routes a dialog button click to the static onDialogCancelClick handler, passing the dialog and
 * the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

public final class DrinkPreviewDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * The listener keeps no fields, so one eagerly created instance is reused by every caller of
     * getInstance.
     */
    private static final DrinkPreviewDialogCancelListener INSTANCE = new DrinkPreviewDialogCancelListener();

    private DrinkPreviewDialogCancelListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDrinkPreviewFragment.onDialogCancelClick(dialog, which);
    }
}
