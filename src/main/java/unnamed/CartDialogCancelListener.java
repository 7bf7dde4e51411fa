/*
 * Shared dialog button listener that forwards the dialog and the button index to the static
 * CartFragment.onDialogCancelClick; it captures no fragment, so one instance serves every dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.cart.CartFragment;

public final class CartDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Created once when the class loads and returned by every getInstance call.
     */
    private static final CartDialogCancelListener INSTANCE = new CartDialogCancelListener();
    private CartDialogCancelListener() {}
    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CartFragment.onDialogCancelClick(dialogInterface, which);
    }
}
