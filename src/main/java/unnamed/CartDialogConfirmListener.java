/*
 * Dialog button listener that captures one fragment and forwards each click, with the dialog and
 * the button index, to onDeleteConfirmClick. Each create call builds a new instance, unlike the
 * single shared cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.cart.CartFragment;

public final class CartDialogConfirmListener implements DialogInterface.OnClickListener {
    private final CartFragment fragment;

    private CartDialogConfirmListener(CartFragment fragment) {
        this.fragment = fragment;
    }
    public static DialogInterface.OnClickListener create(CartFragment fragment) {
        return new CartDialogConfirmListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CartFragment.onDeleteConfirmClick(fragment, dialogInterface, which);
    }
}
