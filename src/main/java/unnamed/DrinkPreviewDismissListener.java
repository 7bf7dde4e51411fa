/*
 * Connects a dialog's dismiss event to the preview fragment. When dismissed, the captured fragment
 * and the dismissed dialog are handed to the static onDialogDismiss method.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

public final class DrinkPreviewDismissListener implements DialogInterface.OnDismissListener {
    private final OrderDrinkPreviewFragment fragment;

    private DrinkPreviewDismissListener(OrderDrinkPreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to one fragment. The fragment stays reachable for as
     * long as whatever holds this listener does.
     */
    public static DialogInterface.OnDismissListener create(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewDismissListener(fragment);
    }

    private static DialogInterface.OnDismissListener createInternal(OrderDrinkPreviewFragment fragment) {
        return new DrinkPreviewDismissListener(fragment);
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        OrderDrinkPreviewFragment.onDialogDismiss(fragment, arg0);
    }
}
