/*
 * Bridges an Rx emission to TransferPictureDialogFragment's static
 * openServiceConversationFromCallback. It passes the fragment and the text captured by of(),
 * together with the emitted value, which is forwarded without a cast.
 */
package unnamed;

import com.b2c1919.app.ui.order.refund.TransferPictureDialogFragment;

import rx.functions.Action1;

public final class TransferPictureTextAction implements Action1 {
    private final TransferPictureDialogFragment fragment;
    private final String text;

    private TransferPictureTextAction(TransferPictureDialogFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public static Action1 of(TransferPictureDialogFragment fragment, String text) {
        return new TransferPictureTextAction(fragment, text);
    }

    @Override
    public void call(Object o) {
        TransferPictureDialogFragment.openServiceConversationFromCallback(fragment, text, o);
    }
}
