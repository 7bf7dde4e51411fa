/*
 * Stateless dialog click listener shared through one static instance, since it captures nothing.
 * Every click forwards the dialog and the pressed button to
 * BaseOrderPreviewFragment.onCancelDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.preview.BaseOrderPreviewFragment;

public final class OrderPreviewCancelClickListener implements DialogInterface.OnClickListener {
    private static final OrderPreviewCancelClickListener INSTANCE = new OrderPreviewCancelClickListener();

    private OrderPreviewCancelClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseOrderPreviewFragment.onCancelDialogClick(dialog, which);
    }
}
