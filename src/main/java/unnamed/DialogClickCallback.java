/*
 * Adapts a MyAccountActivity to DialogInterface.OnClickListener, forwarding each dialog click to
 * the static dispatchGenderSelected.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.user.MyAccountActivity;

public final class DialogClickCallback implements DialogInterface.OnClickListener {
    private final MyAccountActivity activity;

    private DialogClickCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(MyAccountActivity activity) {

        return new DialogClickCallback(activity);
    }

    private static DialogInterface.OnClickListener createInternal(MyAccountActivity activity) {
        return new DialogClickCallback(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Under the Android contract i is the index of the tapped list item, or a button constant
        // for a button click; it is passed on unchanged.
        MyAccountActivity.dispatchGenderSelected(this.activity, dialogInterface, i);
    }
}
