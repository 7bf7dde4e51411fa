/*
 * Dismiss listener that hands the closed dialog and the captured presenter to
 * OrderConfirmPresenter.access$5200 on every dismissal, whatever caused it.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissAction implements DialogInterface.OnDismissListener {
    private final OrderConfirmPresenter presenter;

    private DialogDismissAction(OrderConfirmPresenter orderConfirmPresenter) {
        this.presenter = orderConfirmPresenter;
    }

    public static DialogInterface.OnDismissListener create(OrderConfirmPresenter presenter) {
        return new DialogDismissAction(presenter);
    }

    private static DialogInterface.OnDismissListener newInstance(OrderConfirmPresenter presenter) {
        return new DialogDismissAction(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The dialog keeps this listener, and so the presenter, reachable for as long as the
        // dialog holds it.
        OrderConfirmPresenter.access$5200(this.presenter, dialogInterface);
    }
}
