/*
 * Casts each emitted value to String and passes it, together with the captured fragment, to
 * PaySuccessFragment's static showErrorFromCallback.
 */
package unnamed;

import com.b2c1919.app.ui.order.success.PaySuccessFragment;

import rx.functions.Action1;

public final class PaySuccessMessageAction implements Action1 {
    private final PaySuccessFragment fragment;

    private PaySuccessMessageAction(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(PaySuccessFragment fragment) {
        return new PaySuccessMessageAction(fragment);
    }

    @Override
    public void call(Object o) {
        PaySuccessFragment.showErrorFromCallback(fragment, (String)o);
    }
}
