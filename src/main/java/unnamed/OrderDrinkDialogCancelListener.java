/*
 * Stateless dialog button listener shared through one static instance. Its onClick passes only the
 * dialog and the button index to the static handleDialogClick, since it holds no fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.drink.order.detail.OrderDrinkDetailFragment;

public final class OrderDrinkDialogCancelListener implements DialogInterface.OnClickListener {

    private static final OrderDrinkDialogCancelListener instance = new OrderDrinkDialogCancelListener();

    private OrderDrinkDialogCancelListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderDrinkDetailFragment.handleDialogClick(dialog, which);
    }
}
