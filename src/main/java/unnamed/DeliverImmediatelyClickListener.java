/*
 * View click listener that ties one DeliveryTimeAdapter to one BaseViewHolder. On each click it
 * passes both, together with the clicked view, to the static DeliveryTimeAdapter.onItemClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.order.preview.DeliverImmediatelyFragment;

public final class DeliverImmediatelyClickListener implements View.OnClickListener {
    private final DeliverImmediatelyFragment.DeliveryTimeAdapter adapter;
    private final BaseViewHolder baseViewHolder;

    private DeliverImmediatelyClickListener(DeliverImmediatelyFragment.DeliveryTimeAdapter adapter, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.baseViewHolder = baseViewHolder;
    }

    public static View.OnClickListener create(DeliverImmediatelyFragment.DeliveryTimeAdapter adapter, BaseViewHolder baseViewHolder) {
        return new DeliverImmediatelyClickListener(adapter, baseViewHolder);
    }

    @Override
    public void onClick(View v) {
        // The holder is captured when the listener is created, so every click reports that same
        // holder and never looks one up from the view.
        DeliverImmediatelyFragment.DeliveryTimeAdapter.onItemClick(adapter, baseViewHolder, v);
    }
}
