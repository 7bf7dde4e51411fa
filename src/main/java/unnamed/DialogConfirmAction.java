/*
 * Dialog button listener that passes each click, along with the presenter and activity captured at
 * creation, to OrderConfirmPresenter.access$4400.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class DialogConfirmAction implements DialogInterface.OnClickListener {
    private final OrderConfirmPresenter presenter;
    private final Activity activity;

    private DialogConfirmAction(OrderConfirmPresenter orderConfirmPresenter, Activity activity) {
        this.presenter = orderConfirmPresenter;
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(OrderConfirmPresenter presenter, Activity activity) {
        return new DialogConfirmAction(presenter, activity);
    }

    private static DialogInterface.OnClickListener newInstance(OrderConfirmPresenter presenter, Activity activity) {
        return new DialogConfirmAction(presenter, activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the button int from DialogInterface go through unchanged, and no button
        // is filtered here, so every button wired to this listener reaches the same call.
        OrderConfirmPresenter.access$4400(this.presenter, this.activity, dialogInterface, i);
    }
}
