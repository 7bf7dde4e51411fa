/*
 * Turns a dialog button press into a call on the order-confirm presenter. create captures a
 * presenter and an activity. onClick passes both, plus the clicked dialog and button index, to a
 * static method on OrderConfirmPresenter2.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final OrderConfirmPresenter2 presenter;
    private final Activity activity;
    private ActivityDialogClickListener(OrderConfirmPresenter2 presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
    /**
     * Each call allocates a new listener, because the constructor is private and takes the pair to
     * bind.
     */
    public static DialogInterface.OnClickListener create(OrderConfirmPresenter2 presenter, Activity activity) {
        return new ActivityDialogClickListener(presenter, activity);
    }
    private static DialogInterface.OnClickListener createCopy(OrderConfirmPresenter2 presenter, Activity activity) {
        return new ActivityDialogClickListener(presenter, activity);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is passed on unchanged, so mapping a button to an action happens
        // entirely in handleDialogClick.
        OrderConfirmPresenter2.handleDialogClick(presenter, activity, dialog, which);
    }
}
