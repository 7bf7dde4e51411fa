package com.b2c1919.app.ui.drink.order.detail;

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
import com.b2c1919.app.ui.order.detail.BaseOrderDetailFragment;
import com.b2c1919.app.ui.order.detail.DrinkDeliveryViewHolder;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.baidu.mapapi.model.LatLng;
import com.biz.util.GsonUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import unnamed.OrderDrinkDetailPresenter;

public class OrderDrinkDetailFragment extends BaseOrderDetailFragment {

    private OrderDrinkDetailPresenter presenter;

    private LinearLayout productContainer;


    private AddressViewHolder addressViewHolder;
    private OrderDetailDescriptionViewHolder descriptionViewHolder;
    private AppCompatButton payButton;

    DrinkDeliveryViewHolder drinkDelivery;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The presenter is created here so that it exists before setupContent runs in
        // onActivityCreated.
        presenter = new OrderDrinkDetailPresenter(this);

        setPresenter(presenter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        setupContent();
    }

    @Override
    protected void setupContent() {

        // Views are added to the container in this order. The pay button is added last, so it sits
        // after the service view.
        drinkDelivery = addDrinkDeliveryView();
        addressViewHolder = addAddressView();
        productContainer = addDividedLayout();
        descriptionViewHolder = OrderDetailDescriptionViewHolder.create(container);
        ServiceViewHolder serviceViewHolder = addServiceView();

        payButton = new AppCompatButton(getContext());
        payButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(50)));

        payButton.setSupportBackgroundTintList(getResources().getColorStateList(com.biz.http.R.color.base_color));
        payButton.setTextColor(getResources().getColor(R.color.color_button_selector));
        payButton.setText(R.string.text_go_pay);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        container.addView(payButton);
        // The button stays hidden until the presenter emits payment types, and showPayButton then
        // shows it.
        payButton.setVisibility(View.GONE);


        // The order code subject is bound twice. Here it wires the service chat, and the emitted
        // code is the value handed to openServiceChat. Below it fills the order number.
        bindData(presenter.getOrderCodeSubject(), orderCode -> bindServiceClick(serviceViewHolder, orderCode));

        // delivery
        bindData(presenter.getLatLngsSubject(), this::drawRoute);
        bindData(presenter.getLatLngSubject(), this::showDeliveryLocation);
        // address
        bindData(presenter.getAddressSubject(), this::showAddress);


        bindData(presenter.getOrderNameSubject(), RxUtil.text(drinkDelivery.orderName));
        bindData(presenter.getStateTextSubject(), RxUtil.text(drinkDelivery.stateText));
        bindData(presenter.getExpectDeliveryDateSubject(), this::showExpireTime);

        bindData(presenter.getItemsSubject(), this::renderProducts);

        // description
        bindData(presenter.getOrderCodeSubject(), this::showOrderNo);
        bindData(presenter.getOrderingDateSubject(), this::showOrderTime);
        // The handler names differ from the views they fill. Amount goes to goodsPriceView, coupon
        // amount to discountPriceView, and pay amount to the total price.
        bindData(presenter.getAmountSubject(), this::showDiscountPrice);
        bindData(presenter.getFreightSubject(), this::showShippingFee);
        bindData(presenter.getCouponAmountSubject(), this::showTotalPrice);
        bindData(presenter.getPayAmountSubject(), this::showPayAmount);
        bindData(presenter.getFirstOrderSubject(), this::showFirstOrderPrice);

        bindData(presenter.getShowPhaseSubject(), new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The phase flag shows or hides the whole delivery section.
                drinkDelivery.deliveryView.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

        bindData(presenter.getPhaseSubject(), this::applyDeliveryTime);

        bindData(presenter.getExpressNameSubject(), RxUtil.text(drinkDelivery.expressName));
        bindData(presenter.getExpressNumberSubject(), this::setDeliveryNote);


        bindData(presenter.getPaymentTypesSubject(), this::showPayButton);
        presenter.setPayCompleteCallback(this::handlePayComplete);

        presenter.setCreateOrderCallback(this::startWalletPay);

        // The progress indicator stays up until the detail load calls refreshOrder.
        setProgressVisible(true);
        presenter.loadOrderDetail(this::refreshOrder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10: payment type chosen, 107: wallet payment page closed
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int typeId = data.getIntExtra("KEY_ID", 0);
                // The extra is used as an index into PayTypeEnum.values(), so the picker must
                // return a declaration-order position. A missing extra falls back to 0, the first
                // constant.
                presenter.setPayType(PayTypeEnum.values()[typeId]);
                // This progress indicator is hidden again by startWalletPay or handlePayComplete,
                // whichever callback the presenter fires.
                setProgressVisible(true);
                presenter.pay();
            }
        } else if (requestCode == 107 && data != null) {

            long orderId = data.getLongExtra("KEY_ID", 0);

            // A missing extra reads as 0, so only positive ids reach the presenter. The result
            // code is passed on as is, whether or not it is RESULT_OK.
            if (orderId > 0) {
                presenter.handlePayResult(orderId, resultCode);
            }
        }
    }

    private void showPayButton(List payTypes) {

        payButton.setVisibility(View.VISIBLE);
        bindClick(RxUtil.click(payButton), o -> openPaymentSelection(payTypes, o));
    }

    private void openOrderList(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent("1919.intent.action.VIEW");
        intent.setData(Uri.parse("shopapp://app.shop.example/order/list/?index=1"));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        // Finishing after starting the next screen keeps this detail page off the back stack.
        finish();
    }

    private void showAddress(AddressInfo addressInfo) {
        addressViewHolder.nameView.setText(addressInfo.name);
        addressViewHolder.phoneView.setText(addressInfo.mobile);
        addressViewHolder.addressView.setText(addressInfo.detailAddress);
    }

    private void startWalletPay(CreateOrderInfo createOrderInfo) {

        setProgressVisible(false);

        Intent intent = new Intent(getActivity(), WalletPayWebViewActivity.class);
        intent.setData(Uri.parse(createOrderInfo.paymentPage));
        intent.putExtra("KEY_ID", createOrderInfo.orderId);
        // Request code 107 is matched in onActivityResult, which reads the order id back from
        // "KEY_ID".
        startActivityForResult(intent, 107);
    }

    private void showFirstOrderPrice(FirstOrderInfo firstOrderInfo) {
        if (descriptionViewHolder.orderFirstView != null) {
            ((View) descriptionViewHolder.orderFirstView.getParent()).setVisibility(View.VISIBLE);
            descriptionViewHolder.orderFirstView.setText(PriceUtil.formatRMB(firstOrderInfo.price));

            // When the title is empty, the title view keeps whatever text it already had.
            if (descriptionViewHolder.orderFirstTitleView != null && !TextUtils.isEmpty(firstOrderInfo.title)) {
                descriptionViewHolder.orderFirstTitleView.setText(firstOrderInfo.title);
            }
        }
    }

    private void handlePayComplete(PayCompleteInfo payCompleteInfo) {

        setProgressVisible(false);

        if (payCompleteInfo.isComplete) {
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", PaySuccessFragment.class);
            intent.putExtra("KEY_BOOLEAN", false);
            intent.putExtra("KEY_ID", payCompleteInfo.orderId);

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // The detail page is closed so that going back from the success screen skips it.
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.dialog_title_tips));
            builder.setMessage(payCompleteInfo.message);
            builder.setPositiveButton(R.string.btn_confirm, OrderDrinkDetailFragment::ignoreDialogClick);
            // The dismiss listener runs whether the dialog closes by the confirm button, back or
            // an outside touch. Every way out leads to the order list.
            builder.setOnDismissListener(this::openOrderList);
            builder.show();
        }
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int i) {
        // the dismiss listener handles the follow-up
    }

    private void showOrderNo(String orderNo) {

        Observable.just(orderNo).subscribe(RxUtil.text(descriptionViewHolder.orderIdView));
        RxUtil.click(descriptionViewHolder.copyView).subscribe(o -> copyOrderNo(orderNo, o));

    }

    private void showOrderTime(Long time) {
        descriptionViewHolder.orderTimeView.setText(TimeUtil.format(time, "yyyy-MM-dd HH:mm"));
    }

    private void showPayAmount(Long price) {
        descriptionViewHolder.setTotalPrice(price);
    }

    private void showTotalPrice(Long price) {
        descriptionViewHolder.discountPriceView.setText(PriceUtil.formatRMB(price));
    }

    private void showShippingFee(Long shippingFee) {
        descriptionViewHolder.deliveryPriceView.setText(PriceUtil.formatRMB(shippingFee));
    }

    private void showDiscountPrice(Long discountPrice) {
        descriptionViewHolder.goodsPriceView.setText(PriceUtil.formatRMB(discountPrice));
    }

    private void refreshOrder() {
        setProgressVisible(false);
    }

    private void showExpireTime(Long expectDeliveryDate) {

        // 0 means no expected delivery date, and then the view keeps its current visibility.
        if (expectDeliveryDate != 0) {

            drinkDelivery.expireTime.setVisibility(View.VISIBLE);

            drinkDelivery.expireTime.setText(getString(R.string.text_order_expire_delivery_time) + TimeUtil.format(expectDeliveryDate, "yyyy-MM-dd HH:mm"));

        }

    }

    private void renderProducts(List orderProduct) {
        addProductViews(productContainer, orderProduct);
    }

    private void openServiceChat(String mobile, Object o) {
        ServiceConversationActivity.startChatWithTarget(((BaseActivity) getActivity()), mobile);
    }

    private void setDeliveryNote(String deliveryNote) {
        Observable.just(deliveryNote).subscribe(RxUtil.text(drinkDelivery.deliveryNote));
    }

    private void drawRoute(List<LatLng> ll) {
        // Only a list of exactly two points draws a route, start at index 0 and end at index 1.
        // Any other size leaves the map unchanged.
        if (ll.size() == 2) {
            drinkDelivery.showRouteOnMap(ll.get(0), ll.get(1));
        }
    }

    private void copyOrderNo(String orderNo, Object o) {
        Utils.copyText(descriptionViewHolder.copyView.getContext(), orderNo);
    }

    private void openPaymentSelection(List drinkTypes, Object data) {

        Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);

        // The payment types are passed to the picker as a JSON string.
        intent.putExtra("KEY_LIST", GsonUtil.toJson(drinkTypes));
        // Request code 10 is matched in onActivityResult.
        startActivityForResult(intent, 10);
    }

    private void showDeliveryLocation(LatLng latLng) {
        // The location is marked only while the order detail is in phase 1. Emissions in other
        // phases are dropped.
        if (presenter.getOrderDetail().phase == 1) {
            drinkDelivery.addMarker(latLng);
        }
    }

    private void applyDeliveryTime(Integer time) {
        drinkDelivery.setDeliveryTime(time);
    }

    private void bindServiceClick(ServiceViewHolder

                                          serviceViewHolder, String consumePhone) {
        RxUtil.click(serviceViewHolder.itemView).subscribe(o -> openServiceChat(consumePhone, o));
    }


}
