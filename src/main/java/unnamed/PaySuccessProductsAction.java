/*
 * Casts each emitted value to a raw List and passes it, together with the captured fragment, to
 * PaySuccessFragment's static setProductsFromCallback.
 */
package unnamed;

import com.b2c1919.app.ui.order.success.PaySuccessFragment;

import java.util.List;

import rx.functions.Action1;

public final class PaySuccessProductsAction implements Action1 {
    private final PaySuccessFragment fragment;

    private PaySuccessProductsAction(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(PaySuccessFragment fragment) {
        return new PaySuccessProductsAction(fragment);
    }

    @Override
    public void call(Object o) {
        PaySuccessFragment.setProductsFromCallback(fragment, (List)o);
    }
}
