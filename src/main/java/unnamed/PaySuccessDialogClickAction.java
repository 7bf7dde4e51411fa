package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.success.PaySuccessFragment;

/**
 * Dialog button listener that passes the captured fragment, the dialog and the which button index
 * to PaySuccessFragment's static dismissAndFinishFromCallback; of() builds a new listener for each
 * fragment.
 */
public final class PaySuccessDialogClickAction implements DialogInterface.OnClickListener {
    private final PaySuccessFragment fragment;

    private PaySuccessDialogClickAction(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener of(PaySuccessFragment fragment) {
        return new PaySuccessDialogClickAction(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PaySuccessFragment.dismissAndFinishFromCallback(fragment, dialog, which);
    }
}
