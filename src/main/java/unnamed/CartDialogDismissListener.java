/*
 * View click listener that captures a Dialog instead of a fragment and passes it, with the clicked
 * view, to the static CartFragment.onDialogConfirmClick.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.b2c1919.app.ui.cart.CartFragment;

public final class CartDialogDismissListener implements View.OnClickListener {
    /**
     * Fixed at creation, so every click names this same dialog.
     */
    private final Dialog dialog;

    private CartDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
    public static View.OnClickListener create(Dialog dialog) {
        return new CartDialogDismissListener(dialog);
    }

    @Override
    public void onClick(View view) {
        CartFragment.onDialogConfirmClick(dialog, view);
    }
}
