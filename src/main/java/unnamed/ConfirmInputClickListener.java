/*
 * Binds an activity, an EditText and the AlertDialog that holds it into one View.OnClickListener,
 * so a click passes all three plus the clicked view to the static dispatchNicknameConfirm.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.b2c1919.app.ui.user.MyAccountActivity;

public final class ConfirmInputClickListener implements View.OnClickListener {
    private final MyAccountActivity activity;
    /**
     * The text is read only when the click arrives, not when the listener is built, so it reflects
     * whatever was typed up to that moment.
     */
    private final EditText text;
    /**
     * Passed along with the text so the dispatch method has the dialog in hand alongside the
     * input.
     */
    private final AlertDialog dialog;

    private ConfirmInputClickListener(MyAccountActivity activity, EditText editText, AlertDialog alertDialog) {
        this.activity = activity;
        this.text = editText;
        this.dialog = alertDialog;
    }

    public static View.OnClickListener create(MyAccountActivity activity, EditText editText, AlertDialog alertDialog) {

        return new ConfirmInputClickListener(activity, editText, alertDialog);
    }

    private static View.OnClickListener createInternal(MyAccountActivity activity, EditText editText, AlertDialog alertDialog) {
        return new ConfirmInputClickListener(activity, editText, alertDialog);
    }

    @Override
    public void onClick(View view) {
        MyAccountActivity.dispatchNicknameConfirm(this.activity, this.text, this.dialog, view);
    }
}
