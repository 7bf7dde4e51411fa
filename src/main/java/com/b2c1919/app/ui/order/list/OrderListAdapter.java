/*
 * Renders each order as a card with product rows, a summary line and the buttons the order lists,
 * and routes taps to screens or presenter calls. Navigation goes through the hosting fragment's
 * startActivityForResult, so results reach BaseOrderListFragment.onActivityResult, which reloads
 * the list. Confirm, delete and cancel first show a dialog, then call a per-order presenter made
 * by the list presenter, with refreshCallback passed as the completion action.
 */
package com.b2c1919.app.ui.order.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.b2c1919.app.model.entity.OrderButtonInfo;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.ui.base.BaseFragment;
import com.b2c1919.app.ui.base.BaseRecyclerViewAdapter;
import com.b2c1919.app.ui.holder.BaseViewHolder;
import com.b2c1919.app.ui.holder.OrderViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.order.comment.ProductAddCommentFragment;
import com.b2c1919.app.ui.order.detail.OrderDetailActivity;
import com.b2c1919.app.ui.order.refund.RefundDetailFragment;
import com.b2c1919.app.ui.order.refund.ShopRefundFragment;
import com.b2c1919.app.util.DialogUtil;
import com.biz.span.Span;
import com.biz.span.SpanUtil;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.torrelin.eshop.R;

import java.util.List;

import rx.functions.Action0;

import unnamed.OrderPresenter;
import unnamed.OrderListPresenter;

public class OrderListAdapter extends BaseRecyclerViewAdapter<OrderDetailInfo> {
    /**
     * Supplied by the list fragment; it hides the list's spinner and reloads from the first page.
     */
    private Action0 refreshCallback;
    private BaseFragment fragment;
    /**
     * When true, the summary uses the refund amount and refund label instead of the paid amount
     * and real-pay label.
     */
    private boolean isRefundList;

    public OrderListAdapter(OrderListPresenter presenter, Context context, Action0 refreshCallback, BaseFragment fragment, boolean isRefundList) {
        super(context);
        this.fragment = fragment;
        this.presenter = presenter;
        this.refreshCallback = refreshCallback;
        this.isRefundList = isRefundList;
    }

    private OrderListPresenter presenter;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(createItemView(R.layout.item_order_layout, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        final OrderDetailInfo order = (OrderDetailInfo) getItem2(position);
        orderViewHolder.orderId.setText(getFormattedString(R.string.text_order_code_replace, new Object[]{order.orderCode}));
        orderViewHolder.shopTitle.setText(order.orderName);
        if (order.orderType == OrderTypeEnum.kuaihe) {
            orderViewHolder.typeIcon.setImageResource(R.drawable.vector_order_drink_gray);
        } else {
            orderViewHolder.typeIcon.setImageResource(R.drawable.vector_order_shopstore);
        }
        orderViewHolder.payState.setText(order.stateText);
        orderViewHolder.refundType.setText(TextUtils.isEmpty(order.returnStateText) ? "" : order.returnStateText);
        orderViewHolder.totalPrice.setText(buildSummaryText(order.quantity, isRefundList ? order.returnAmount : order.payAmount));
        // Holders are reused, so the previous order's product rows and buttons must be cleared
        // first, or they would pile up.
        orderViewHolder.itemContainer.removeAllViews();
        orderViewHolder.buttonContainer.removeAllViews();
        for (OrderProductItemInfo itemInfo : order.items) {
            orderViewHolder.addProduct(itemInfo);
        }
        // A tap anywhere on the card opens the order detail.
        orderViewHolder.itemView.setOnClickListener(v -> openOrderDetail(order, v));

        if (order.displayedButtons != null && order.displayedButtons.size() > 0) {
            // One item presenter is made per bind and shared by all of this order's buttons. None
            // is made when the order has no buttons.
            final OrderPresenter itemPresenter = presenter.createItemPresenter(order);
            for (final OrderButtonInfo buttonInfo : order.displayedButtons) {
                orderViewHolder.addButton(buttonInfo.title, buttonInfo,
                        v -> handleButtonAction(buttonInfo, itemPresenter, order, v));
            }
        }
    }

    /**
     * Joins four spans through SpanUtil. The first two are the product count and the paid or
     * refund label, both grey at size 14. The last two are a sign at size 12 and the
     * PriceUtil-formatted total at 18, both in the money color. For example, with product 3 the
     * count string is formatted with "3" and followed by a comma and a space.
     */
    private CharSequence buildSummaryText(int product, long total) {
        List spans = Lists.newArrayList();
        spans.add(new Span.Builder(getFormattedString(R.string.text_total_count_product, new Object[]{"" + product}) + ", ")
                .foregroundColor(getColor2(R.color.color_666666))
                .absoluteSize(14)
                .build());
        if (isRefundList) {
            spans.add(new Span.Builder
                    (getFormattedString(R.string.text_pay_amount_refund_, new Object[]{product + ", "}))
                    .foregroundColor(getColor2(R.color.color_666666))
                    .absoluteSize(14)
                    .build());
        } else {
            spans.add(new Span.Builder
                    (getFormattedString(R.string.text_pay_amount_real, new Object[]{product + ", "}))
                    .foregroundColor(getColor2(R.color.color_666666))
                    .absoluteSize(14)
                    .build());
        }

        spans.add(new Span.Builder("\uffe5").foregroundColor(getColor2(R.color.color_money)).absoluteSize
                (12).build());
        spans.add(new Span.Builder(PriceUtil.format(total)).absoluteSize(18).foregroundColor(getColor2(R.color.color_money)).build());
        return SpanUtil.getFormattedText(spans);
    }

    private void handleButtonAction(OrderButtonInfo buttonInfo, OrderPresenter itemPresenter, OrderDetailInfo order, View itemView) {
        // Actions without a case here do nothing.
        switch (buttonInfo.action) {

            case cancel:
                // Cancellation starts only through the listener handed to the dialog.
                DialogUtil.createDialogView(itemView.getContext(), R.string.dialog_title_order_cancel, null,
                        R.string.btn_cancel, (dialog, which) -> dispatchTertiaryAction(itemPresenter, dialog, which), R.string.btn_confirm);
                break;

            case go_payment:
                // Started from the fragment with request 10, so the chosen pay type returns to the
                // list fragment, which creates the payment. The order's payment types are sent as
                // JSON.
                Intent intent = new Intent(getBaseActivity(), SelectPaymentActivity.class);
                intent.putExtra("KEY_LIST", GsonUtil.toJson(order.paymentTypes));
                intent.putExtra("KEY_ORDER_ID", order.id);
                fragment.startActivityForResult(intent, 10);
                getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case sign_delete:
                DialogUtil.createDialogView(itemView.getContext(), R.string.dialog_title_order_del, null,
                        R.string.btn_cancel, (dialog, which) -> dispatchSecondaryAction(itemPresenter, dialog, which), R.string.btn_confirm);
                break;

            case apply_returns:
                //申请退款退货
                Intent refundIntent = new Intent(itemView.getContext(), FragmentParentActivity.class);
                refundIntent.putExtra("KEY_FRAGMENT", ShopRefundFragment.class);
                refundIntent.putExtra("KEY_ID", order.id);
                // Request 1 makes the list reload if the refund screen returns RESULT_OK.
                fragment.startActivityForResult(refundIntent, 1);
                getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case lookup_progress:
                //查看协商进度
                Intent refundDetailIntent = new Intent(itemView.getContext(), FragmentParentActivity.class);
                refundDetailIntent.putExtra("KEY_FRAGMENT", RefundDetailFragment.class);
                // Sends the return id, not the order id. It is started from the activity without a
                // result, so the list does not reload afterwards.
                refundDetailIntent.putExtra("KEY_ID", order.orderReturnId);
                getBaseActivity().startActivity(refundDetailIntent);
                break;

            case check_logistics:
                Intent orderDetailIntent = new Intent(itemView.getContext(), OrderDetailActivity.class);
                orderDetailIntent.putExtra("KEY_ID", order.id);
                // KEY_BOOLEAN is true only for kuaihe orders, as in openOrderDetail.
                orderDetailIntent.putExtra("KEY_BOOLEAN", order.orderType == OrderTypeEnum.kuaihe);
                fragment.startActivityForResult(orderDetailIntent, 1);
                getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case go_comments:
                //订单评价
                Intent commentIntent = new Intent(itemView.getContext(), FragmentParentActivity.class);
                commentIntent.putExtra("KEY_FRAGMENT", ProductAddCommentFragment.class);
                // The whole order goes in as an extra, so OrderDetailInfo must be Serializable or
                // Parcelable for this putExtra overload.
                commentIntent.putExtra("KEY_INFO", order);
                fragment.startActivityForResult(commentIntent, 1);
                getBaseActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case conform_delivery:
                DialogUtil.createDialogView(itemView.getContext(), R.string.dialog_title_order_confirm, null,
                        R.string.btn_cancel, (dialog, which) -> dispatchPrimaryAction(itemPresenter, dialog, which), R.string.btn_confirm);
                break;

        }
    }

    /**
     * Card tap target. It uses the same extras and request code as check_logistics but no
     * transition animation.
     */
    private void openOrderDetail(OrderDetailInfo order, View itemView) {
        Intent orderDetailIntent = new Intent(itemView.getContext(), OrderDetailActivity.class);
        orderDetailIntent.putExtra("KEY_ID", order.id);
        orderDetailIntent.putExtra("KEY_BOOLEAN", order.orderType == OrderTypeEnum.kuaihe);
        fragment.startActivityForResult(orderDetailIntent, 1);
    }

    /**
     * Ignores dialog and which. Shows the activity's progress, then asks the item presenter to
     * confirm receipt with refreshCallback as the completion action.
     */
    private void dispatchPrimaryAction(OrderPresenter itemPresenter, DialogInterface dialog, int which) {
        getBaseActivity().setProgressVisible(true);
        itemPresenter.confirmReceipt(refreshCallback);
    }

    /**
     * Same pattern as dispatchPrimaryAction, but deletes the order.
     */
    private void dispatchSecondaryAction(OrderPresenter itemPresenter, DialogInterface dialog, int which) {
        getBaseActivity().setProgressVisible(true);
        itemPresenter.deleteOrder(refreshCallback);
    }

    /**
     * Same pattern as dispatchPrimaryAction, but cancels the order.
     */
    private void dispatchTertiaryAction(OrderPresenter itemPresenter, DialogInterface dialog, int which) {
        getBaseActivity().setProgressVisible(true);
        itemPresenter.cancelOrder(refreshCallback);
    }
}
