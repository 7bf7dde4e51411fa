/*
 * Sends a dialog button press, meaning the dialog and the which index, to the static onDialogClick
 * method of OrderDrinkPreviewFragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

public final class DrinkPreviewDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * This is a single shared stateless instance, because onClick needs nothing beyond its own two
     * arguments.
     */
    private static final DrinkPreviewDialogClickListener INSTANCE = new DrinkPreviewDialogClickListener();

    private DrinkPreviewDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDrinkPreviewFragment.onDialogClick(dialog, which);
    }
}
