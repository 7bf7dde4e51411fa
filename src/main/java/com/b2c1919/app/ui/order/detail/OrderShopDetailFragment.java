/*
 * Builds the detail of a non-quick-delivery order as stacked sections in container and fills them
 * from the presenter. setupContent adds the sections top to bottom, then binds each presenter
 * subject or callback to an action object built with this fragment. Those objects reach back into
 * the public static methods, which take the fragment as their first argument and read the holder
 * fields set in setupContent. Paying runs through two activity results: the picker's choice sets
 * the pay type and calls pay, and the wallet page's answer goes to onPayResult. The outcome then
 * either opens the pay result page or shows a message that leads to the order list.
 */
package com.b2c1919.app.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b2c1919.app.im.activity.ServiceConversationActivity;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.ui.base.BaseActivity;
import com.b2c1919.app.ui.holder.OrderDetailDescriptionViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.biz.util.GsonUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import unnamed.CreateOrderAction;
import unnamed.FirstOrderAction;
import unnamed.OrderDetailPresenter;
import unnamed.OrderShopAddressCallback;
import unnamed.OrderShopFifthLongCallback;
import unnamed.OrderShopFourthLongCallback;
import unnamed.OrderShopIdCallback;
import unnamed.OrderShopListCallback;
import unnamed.OrderShopSecondLongCallback;
import unnamed.OrderShopStringCallback;
import unnamed.OrderShopTextRefreshCallback;
import unnamed.OrderShopTextUpdateCallback;
import unnamed.OrderShopTextValueCallback;
import unnamed.OrderShopThirdLongCallback;
import unnamed.PayCompleteAction;
import unnamed.ShopDataAction;
import unnamed.ShopDialogClickListener;
import unnamed.ShopDismissListener;
import unnamed.ShopIntegerAction;
import unnamed.ShopPayButtonAction;
import unnamed.ShopRefreshAction;
import unnamed.ShopServiceAction;
import unnamed.ShopStringAction;

/**
 * The detail of a shop order (KEY_ID of the activity): its delivery phase and express number, the
 * consignee, the products and amounts, customer service, and paying it again while it is unpaid.
 * The static methods are what the presenter's callbacks and the listeners call.
 */
public class OrderShopDetailFragment extends BaseOrderDetailFragment {

    private OrderDetailPresenter presenter;
    /**
     * These fields are filled only by setupContent, and the static handlers dereference them, so
     * no handler may run before setupContent has.
     */
    private ShopDeliveryViewHolder deliveryHolder;
    private AddressViewHolder addressViewHolder;
    private LinearLayout productContainer;
    private OrderDetailDescriptionViewHolder descriptionViewHolder;
    private AppCompatButton payButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so that it exists when setupContent runs in onActivityCreated.
        presenter = new OrderDetailPresenter(this);
        setPresenter(presenter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paints the whole window white, behind the scroll view and any space the sections leave
        // unfilled.
        getActivity().getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setupContent();
    }

    @Override
    protected void setupContent() {
        // Each add call appends to the vertical container, so the call order here is the order the
        // sections appear on screen.
        deliveryHolder = addShopDeliveryView();
        addressViewHolder = addAddressView();
        productContainer = addDividedLayout();
        // Unlike the other sections, this one is built by the holder's own factory from container
        // rather than by an add method of the base class.
        descriptionViewHolder = OrderDetailDescriptionViewHolder.create(container);
        ServiceViewHolder serviceViewHolder = addServiceView();

        payButton = new AppCompatButton(getContext());
        // Full width, with a fixed 50dp height converted to pixels for the current screen density.
        payButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(50)));
        payButton.setSupportBackgroundTintList(getResources().getColorStateList(com.biz.http.R.color.base_color));
        payButton.setTextColor(getResources().getColor(R.color.color_button_selector));
        payButton.setText(R.string.text_go_pay);
        // A dip-based size ignores the user's font scale, unlike sp, so the label keeps one size.
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        container.addView(payButton);
        // Shown only when the presenter emits the pay types of an unpaid order.
        payButton.setVisibility(View.GONE);

        // The order code subject is subscribed to twice: here for the service row's chat, and
        // again below for the description's code and copy button.
        bindData(presenter.getOrderCodeSubject(), ShopServiceAction.of(this, serviceViewHolder));
        bindData(presenter.getAddressSubject(), OrderShopAddressCallback.create(this));
        bindData(presenter.getOrderNameSubject(), RxUtil.text(deliveryHolder.orderName));
        bindData(presenter.getStateTextSubject(), RxUtil.text(deliveryHolder.payStatus));
        // Maps the boolean to visibility; GONE also frees the space the phase block would take.
        bindData(presenter.getShowPhaseSubject(),
                show -> deliveryHolder.deliveryView.setVisibility(show ? View.VISIBLE : View.GONE));
        bindData(presenter.getPhaseSubject(), ShopIntegerAction.of(this));
        bindData(presenter.getExpressNameSubject(), RxUtil.text(deliveryHolder.deliverySubtitle));
        bindData(presenter.getExpressNumberSubject(), ShopStringAction.of(this));
        // Product rows go into the divided block made above; a new emission replaces the rows
        // instead of adding to them.
        bindData(presenter.getItemsSubject(), OrderShopListCallback.create(this));

        bindData(presenter.getOrderCodeSubject(), OrderShopStringCallback.create(this));
        bindData(presenter.getOrderingDateSubject(), OrderShopIdCallback.create(this));
        bindData(presenter.getAmountSubject(), OrderShopFourthLongCallback.create(this));
        bindData(presenter.getFreightSubject(), OrderShopThirdLongCallback.create(this));
        bindData(presenter.getCouponAmountSubject(), OrderShopSecondLongCallback.create(this));
        bindData(presenter.getPayAmountSubject(), OrderShopFifthLongCallback.create(this));
        bindData(presenter.getFirstOrderSubject(), FirstOrderAction.of(this));

        bindData(presenter.getPaymentTypesSubject(), ShopPayButtonAction.of(this));
        // These are plain callbacks, not subjects, and they are set before loading starts.
        presenter.setPayCompleteCallback(PayCompleteAction.of(this));
        presenter.setCreateOrderCallback(CreateOrderAction.of(this));

        // The progress stays up until the detail has loaded.
        setProgressVisible(true);
        // Loading starts last, after every binding is in place, so the first emissions find their
        // sections ready.
        presenter.loadDetail(ShopRefreshAction.of(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: a pay type was chosen, 107: the wallet payment page closed
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK that carries no data is ignored, and the progress is not shown.
            if (data != null) {
                // The extra is an index into the enum's constants, defaulting to 0, the first one.
                // For example, 2 picks the third constant; an index past the last constant throws
                // ArrayIndexOutOfBoundsException.
                presenter.setPayType(PayTypeEnum.values()[data.getIntExtra("KEY_ID", 0)]);
                setProgressVisible(true);
                presenter.pay();
            }
        } else if (requestCode == 107 && data != null) {
            // A missing id reads as 0 and fails the check below. The result code is passed on
            // whatever it is, RESULT_OK or cancelled.
            long orderId = data.getLongExtra("KEY_ID", 0);
            if (orderId > 0) {
                presenter.onPayResult(orderId, resultCode);
            }
        }
    }

    /**
     * The counterpart of the setProgressVisible(true) call made before loadDetail.
     */
    public static void hideLoadingFor(OrderShopDetailFragment fragment) {
        fragment.setProgressVisible(false);
    }

    /**
     * Fills the three consignee fields straight from the entity's name, mobile and detailAddress.
     */
    public static void showAddress(OrderShopDetailFragment fragment, AddressInfo addressInfo) {
        fragment.addressViewHolder.nameView.setText(addressInfo.name);
        fragment.addressViewHolder.phoneView.setText(addressInfo.mobile);
        fragment.addressViewHolder.addressView.setText(addressInfo.detailAddress);
    }

    public static void updateDeliveryStatus(OrderShopDetailFragment fragment, Integer phase) {
        fragment.deliveryHolder.updateStatus(phase);
    }

    /**
     * The express number, which the copy button next to it copies.
     */
    public static void bindShopOrderActions(OrderShopDetailFragment fragment, String expressNumber) {
        // The number is captured in the click callback, so a copy tap copies the value this call
        // received.
        fragment.deliveryHolder.deliveryId.setText(expressNumber);
        fragment.bindClick(RxUtil.click(fragment.deliveryHolder.copyDeliveryId),
                OrderShopTextValueCallback.create(fragment, expressNumber));
    }

    /**
     * The third argument is the click event and is unused; text is the value captured when the
     * click was bound.
     */
    public static void copyShopText(OrderShopDetailFragment fragment, String text, Object o) {
        Utils.copyText(fragment.getContext(), text);
    }

    /**
     * productContainer is the white block returned by addDividedLayout in setupContent.
     */
    public static void showProducts(OrderShopDetailFragment fragment, List products) {
        fragment.addProductViews(fragment.productContainer, products);
    }

    public static void bindOrderCode(OrderShopDetailFragment fragment, String orderCode) {
        // The same pattern as the express number: the shown code is also captured for its copy
        // button.
        fragment.descriptionViewHolder.orderIdView.setText(orderCode);
        fragment.bindClick(RxUtil.click(fragment.descriptionViewHolder.copyView),
                OrderShopTextUpdateCallback.create(fragment, orderCode));
    }

    public static void copyDescriptionText(OrderShopDetailFragment fragment, String text, Object o) {
        Utils.copyText(fragment.getContext(), text);
    }

    public static void showOrderTime(OrderShopDetailFragment fragment, Long time) {
        // The pattern gives year-month-day and 24-hour hours:minutes, for example a four-digit
        // year and HH from 00 to 23.
        fragment.descriptionViewHolder.orderTimeView.setText(TimeUtil.format(time, "yyyy-MM-dd HH:mm"));
    }

    public static void showProductPrice(OrderShopDetailFragment fragment, Long price) {
        // Every amount in the description goes through formatRMB, so all of them share one
        // currency format.
        fragment.descriptionViewHolder.goodsPriceView.setText(PriceUtil.formatRMB(price));
    }

    public static void showShippingFee(OrderShopDetailFragment fragment, Long price) {
        fragment.descriptionViewHolder.deliveryPriceView.setText(PriceUtil.formatRMB(price));
    }

    public static void showDiscountPrice(OrderShopDetailFragment fragment, Long price) {
        fragment.descriptionViewHolder.discountPriceView.setText(PriceUtil.formatRMB(price));
    }

    public static void updateDescriptionTotal(OrderShopDetailFragment fragment, Long price) {
        // The total goes through the holder's own setter instead of a plain setText.
        fragment.descriptionViewHolder.setTotalPrice(price);
    }

    /**
     * The row stays hidden unless the order is a first order; an empty title keeps the default.
     */
    public static void showFirstOrderPrice(OrderShopDetailFragment fragment, FirstOrderInfo info) {
        OrderDetailDescriptionViewHolder holder = fragment.descriptionViewHolder;
        // The holder's layout may lack the first-order row, so a null view skips the whole update.
        // The row's parent is made visible, not only the amount text.
        if (holder.orderFirstView != null) {
            ((View) holder.orderFirstView.getParent()).setVisibility(View.VISIBLE);
            holder.orderFirstView.setText(PriceUtil.formatRMB(info.price));
            // A null or empty title keeps whatever title the layout already holds.
            if (holder.orderFirstTitleView != null && !TextUtils.isEmpty(info.title)) {
                holder.orderFirstTitleView.setText(info.title);
            }
        }
    }

    public static void bindServiceClick(OrderShopDetailFragment fragment, ServiceViewHolder holder, String orderCode) {
        // The tap target is the whole service row, that is, its itemView.
        fragment.bindClick(RxUtil.click(holder.itemView), OrderShopTextRefreshCallback.create(fragment, orderCode));
    }

    public static void openServiceChat(OrderShopDetailFragment fragment, String orderCode, Object o) {
        // The cast holds because OrderDetailActivity, which hosts this fragment, extends
        // BaseActivity.
        ServiceConversationActivity.startChatWithTarget((BaseActivity) fragment.getActivity(), orderCode);
    }

    public static void bindPayButton(OrderShopDetailFragment fragment, List payTypes) {
        // The button appears only once the pay types arrive, and its click captures that list for
        // the picker.
        fragment.payButton.setVisibility(View.VISIBLE);
        fragment.bindClick(RxUtil.click(fragment.payButton), ShopDataAction.of(fragment, payTypes));
    }

    /**
     * The picker gets the pay types as JSON and answers under request 10.
     */
    public static void openPaymentSelection(OrderShopDetailFragment fragment, List payTypes, Object o) {
        Intent intent = new Intent(fragment.getActivity(), SelectPaymentActivity.class);
        // The picker receives the pay types serialized to a JSON string under KEY_LIST.
        intent.putExtra("KEY_LIST", GsonUtil.toJson(payTypes));
        fragment.startActivityForResult(intent, 10);
    }

    /**
     * The wallet balance is paid on its payment page, which answers under request 107.
     */
    public static void handleCreateOrder(OrderShopDetailFragment fragment, CreateOrderInfo info) {
        // Hides the progress shown before pay() before leaving for the wallet page.
        fragment.setProgressVisible(false);
        Intent intent = new Intent(fragment.getActivity(), WalletPayWebViewActivity.class);
        intent.setData(Uri.parse(info.paymentPage));
        // onActivityResult reads KEY_ID back from the result and skips it when the id is not
        // positive.
        intent.putExtra("KEY_ID", info.orderId);
        fragment.startActivityForResult(intent, 107);
    }

    /**
     * A paid order goes on to the pay result and this page closes; otherwise the message is shown,
     * and closing it in any way leads to the order list.
     */
    public static void handlePayComplete(OrderShopDetailFragment fragment, PayCompleteInfo info) {
        fragment.setProgressVisible(false);
        if (info.isComplete) {
            Intent intent = new Intent(fragment.getActivity(), FragmentParentActivity.class);
            // The fragment's Class object is passed as a Serializable extra.
            intent.putExtra("KEY_FRAGMENT", PaySuccessFragment.class);
            intent.putExtra("KEY_BOOLEAN", false);
            intent.putExtra("KEY_ID", info.orderId);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // Finishing means back from the result page does not return to this unpaid detail.
            fragment.finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(info.message);
            builder.setPositiveButton(R.string.btn_confirm, ShopDialogClickListener.instance());
            builder.setOnDismissListener(ShopDismissListener.of(fragment));
            builder.show();
        }
    }

    /**
     * The dismiss listener does the follow-up.
     */
    public static void ignoreDialog(DialogInterface dialog, int which) {
    }

    public static void navigateToOrderList(OrderShopDetailFragment fragment, DialogInterface dialog) {
        dialog.dismiss();
        // An implicit intent: the system picks the activity whose filter matches this action and
        // URI, and startActivity throws ActivityNotFoundException if none does.
        Intent intent = new Intent("1919.intent.action.VIEW");
        intent.setData(Uri.parse("shopapp://app.shop.example/order/list/?index=1"));
        fragment.getActivity().startActivity(intent);
        // The reverse of the slide used for the pay result, so this page appears to move back.
        fragment.getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        fragment.finish();
    }
}
