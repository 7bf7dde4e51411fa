/*
 * Rx action for one product row: of() captures the adapter, the row position and its view holder
 * when the row is bound. Each later emission is forwarded unchanged, together with those three
 * values, to PaySuccessAdapter's static onProductClickedFromCallback, so the handler learns which
 * row produced the event.
 */
package unnamed;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;

import rx.functions.Action1;

public final class PaySuccessAdapterItemAction implements Action1 {
    private final PaySuccessFragment.PaySuccessAdapter adapter;
    private final int position;
    private final BaseViewHolder holder;

    private PaySuccessAdapterItemAction(PaySuccessFragment.PaySuccessAdapter adapter, int position, BaseViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public static Action1 of(PaySuccessFragment.PaySuccessAdapter adapter, int position, BaseViewHolder holder) {
        return new PaySuccessAdapterItemAction(adapter, position, holder);
    }

    @Override
    public void call(Object o) {
        PaySuccessFragment.PaySuccessAdapter.onProductClickedFromCallback(adapter, position, holder, o);
    }
}
