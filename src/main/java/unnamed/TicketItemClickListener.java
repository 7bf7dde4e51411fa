/*
 * View click listener that captures an InvoiceAdapter and an item position when it is created.
 * Each click passes both, with the clicked view, to the static InvoiceAdapter.onTicketItemClick.
 */
package unnamed;

import android.view.View;

import com.b2c1919.app.ui.order.preview.BaseOrderPreviewFragment;

public final class TicketItemClickListener implements View.OnClickListener {
    private final BaseOrderPreviewFragment.TicketNewViewHolder.InvoiceAdapter callback;
    /**
     * The position is fixed at construction, so each click reports this value, not the position
     * the view holds later.
     */
    private final int position;

    private TicketItemClickListener(BaseOrderPreviewFragment.TicketNewViewHolder.InvoiceAdapter callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public static View.OnClickListener create(BaseOrderPreviewFragment.TicketNewViewHolder.InvoiceAdapter callback, int position) {
        return new TicketItemClickListener(callback, position);
    }

    @Override
    public void onClick(View v) {
        BaseOrderPreviewFragment.TicketNewViewHolder.InvoiceAdapter.onTicketItemClick(callback, position, v);
    }
}
