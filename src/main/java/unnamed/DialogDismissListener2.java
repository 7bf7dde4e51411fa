/*
 * Stateless dialog button listener that forwards every click to the static dismissDialog. Since it
 * holds no fields, the single instance from getInstance is shared by every dialog that uses it.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    private static final DialogDismissListener2 INSTANCE = new DialogDismissListener2();


    private DialogDismissListener2() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDrinkPreviewFragment.dismissDialog(dialog, which);
    }
}
