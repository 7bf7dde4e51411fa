/*
 * Casts each emitted value to OrderStatusInfo and passes it, together with the captured fragment,
 * to PaySuccessFragment's static showOrderStatusFromCallback so a stream can update the order
 * status display.
 */
package unnamed;

import com.b2c1919.app.model.entity.OrderStatusInfo;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;

import rx.functions.Action1;

public final class PaySuccessOrderAction implements Action1 {
    private final PaySuccessFragment fragment;

    private PaySuccessOrderAction(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(PaySuccessFragment fragment) {
        return new PaySuccessOrderAction(fragment);
    }

    @Override
    public void call(Object o) {
        PaySuccessFragment.showOrderStatusFromCallback(fragment, (OrderStatusInfo)o);
    }
}
