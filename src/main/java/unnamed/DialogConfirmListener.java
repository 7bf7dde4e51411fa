/*
 * Routes a dialog button click to the fragment's static onDialogConfirmed, passing the dialog and
 * the button index through unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.OrderShopPreviewNewFragment;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state, so getInstance hands out this one shared object every time.
     */
    private static final DialogConfirmListener INSTANCE = new DialogConfirmListener();

    private DialogConfirmListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderShopPreviewNewFragment.onDialogConfirmed(dialog, which);
    }
}
