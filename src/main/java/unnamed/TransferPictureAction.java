package unnamed;

import com.b2c1919.app.ui.order.refund.TransferPictureDialogFragment;

import rx.functions.Action1;

/**
 * Closes the dialog fragment captured at creation through its onBackPressed; the emitted value
 * is not read.
 */
public final class TransferPictureAction implements Action1 {
    private final TransferPictureDialogFragment fragment;

    private TransferPictureAction(TransferPictureDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(TransferPictureDialogFragment fragment) {
        return new TransferPictureAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onBackPressed();
    }
}
