/*
 * Dialog click listener that holds an OrderListAdapter and an OrderDetailPresenter2, the latter
 * kept in the field named adapter. Each click forwards both, plus the dialog and the pressed
 * button, to the static OrderListAdapter.onConfirmDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.b2c1919.app.ui.order.list.OrderListAdapter;

public final class OrderListConfirmClickListener implements DialogInterface.OnClickListener {
    private final OrderListAdapter orderListAdapter;
    private final OrderDetailPresenter2 adapter;

    private OrderListConfirmClickListener(OrderListAdapter orderListAdapter, OrderDetailPresenter2 adapter) {
        this.orderListAdapter = orderListAdapter;
        this.adapter = adapter;
    }

    public static DialogInterface.OnClickListener create(OrderListAdapter orderListAdapter, OrderDetailPresenter2 adapter) {
        return new OrderListConfirmClickListener(orderListAdapter, adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderListAdapter.onConfirmDialogClick(orderListAdapter, adapter, dialog, which);
    }
}
