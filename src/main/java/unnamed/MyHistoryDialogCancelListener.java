/*
 * Dialog button listener that passes the dialog and the pressed button's which value, together
 * with the fragment captured at creation, to MyHistoryFragment.dispatchRemoveConfirm.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.user.MyHistoryFragment;

public final class MyHistoryDialogCancelListener implements DialogInterface.OnClickListener {
    private final MyHistoryFragment fragment;

    private MyHistoryDialogCancelListener(MyHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private static DialogInterface.OnClickListener createInstance(MyHistoryFragment fragment) {
        return new MyHistoryDialogCancelListener(fragment);
    }

    public static DialogInterface.OnClickListener create(MyHistoryFragment fragment) {
        return createInstance(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is forwarded unchanged, so if this one instance is attached to several buttons,
        // each button's identifier still reaches the fragment.
        MyHistoryFragment.dispatchRemoveConfirm(fragment, dialog, which);
    }
}
