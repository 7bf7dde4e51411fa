/*
 * Drives a drink order confirmation screen. loadContent builds the address, kuaihe and mall item
 * sections, promotion, payment, invoice, amount and bottom views inside the base container,
 * subscribes each OrderConfirmPresenter subject to a show or update method, and routes text
 * changes and clicks back into presenter actions. updateLocation requests the preview, and
 * bindListeners runs once it arrives to set the default radio choices, the invoice listeners and
 * the pay and create-order callbacks. Address, payment and wallet-pay screens return through
 * onActivityResult, and dialog choices arrive through the onEventMainThread handlers. Both
 * handlers call the presenter directly, so onAttach must create it before either runs.
 */
package com.b2c1919.app.ui.drink.order.preview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.b2c1919.app.event.OrderAddPriceChangeProductEvent;
import com.b2c1919.app.event.OrderChangeCouponEvent;
import com.b2c1919.app.event.OrderChangeProductEvent;
import com.b2c1919.app.event.OrderTicketEvent;
import com.b2c1919.app.event.OrderTimePickerEvent;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.DeliveryTime;
import com.b2c1919.app.model.entity.DeliveryTypeEnum;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.InvoiceTypeEnum;
import com.b2c1919.app.model.entity.OrderDeliveryTime;
import com.b2c1919.app.model.entity.OrderPreviewProductInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.model.entity.OrderPromotionTypeEnum;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.drink.order.address.AddressListFragment;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.order.activity.CouponGetDialogFragment;
import com.b2c1919.app.ui.order.activity.FreeWineDialogFragment;
import com.b2c1919.app.ui.order.activity.SaleProductDialogFragment;
import com.b2c1919.app.ui.order.preview.BaseOrderPreviewFragment;
import com.b2c1919.app.ui.order.preview.OrderTimePickerDialogFragment;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.HomeLocationCache;
import com.biz.http.HomeLocationInfo;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import unnamed.OrderConfirmPresenter;
import unnamed.OrderPromotionPresenter;

public class OrderDrinkPreviewNewFragment extends BaseOrderPreviewFragment {

    /**
     * Request codes that onActivityResult switches on; the wallet pay page is started with the
     * literal code 107 instead of a named constant.
     */
    public static final int REQUEST_SELECT_PAYMENT = 10;
    public static final int REQUEST_SELECT_ADDRESS = 11;

    private AddressNewViewHolder addressHolder;
    /**
     * Section for kuaihe items; the parent of its delivery-time view opens the time picker, and
     * showProductList binds its title to the depot name.
     */
    private ItemDetailViewHolder kuaiheHolder;
    /**
     * Section for mall items; its tag icon and background are switched by onDeliveryTypeChanged
     * and its title follows the warehouse depot name.
     */
    private ItemDetailViewHolder mallHolder;
    private TicketNewViewHolder ticketHolder;
    private OrderAmountViewHolder amountHolder;
    private BottomNewViewHolder bottomHolder;
    private SettingsViewHolder paymentHolder;
    /**
     * Created in loadContent but only put into the container by showPromotionList, which attaches
     * it as the fourth child.
     */
    private LinearLayout saleContainer;
    private OrderConfirmPresenter presenter;
    private OrderDrinkNewViewHelper viewHelper;
    /**
     * Created lazily by initContainer or passed in through setErrorHandler; onDestroyView calls
     * its onDestroy when it exists.
     */
    private OrderPromotionPresenter errorHandler;
    /**
     * Holds the checked radio button id of the delivery type group, not an enum value;
     * bindListeners starts it at delivery type 1, and setShipAddressText compares against it.
     */
    private int deliveryType;
    /**
     * Set in showAddress to city name plus destination and stripped from the front of detail
     * addresses so the prefix is not shown twice; it stays empty until an address with a nonzero
     * id is shown.
     */
    private String cityPrefix = "";//地址保存城市前缀

    /**
     * Dismiss listener of the unfinished-payment dialog: it opens the order list through a view
     * intent with index 1, then finishes this screen so back does not return to the order just
     * placed.
     */
    private void navigateToOrderList(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent("1919.intent.action.VIEW");
        intent.setData(Uri.parse("shopapp://app.shop.example/order/list/?index=1"));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }
    /**
     * Runs on every delivery-times emission and binds a new click handler that captures that
     * emission's list, so each click works on the list captured when it was bound.
     */
    private void subscribeClick(View view, List deliveryTimes) {
        bindUi(RxUtil.click(view), o -> switchDeliveryTime(deliveryTimes, o));
    }

    /**
     * Returns early when there is no error or no message. Otherwise it clears the error held by
     * the promotion presenter, then shows the code and message.
     */
    private void handleError(OrderPromotionPresenter promotionPresenter, RestErrorInfo info) {
        if (info == null || TextUtils.isEmpty(info.message)) {
            return;
        }
        if (promotionPresenter != null) {
            promotionPresenter.clearError();
        }
        showError(info.code, info.message);
    }

    private void showAddress(AddressInfo v) {
        //添加选择配送地点点击事件
        bindUi(RxUtil.click(addressHolder.arrowIcon), o -> openAddressList(v, o));
        // An address with a nonzero id is a saved one: the fields are locked, setChecked(false) is
        // passed to the presenter, and the id becomes the shipping address id.
        if (v != null && v.id != 0) {
            presenter.setChecked(false);
            addressHolder.setEditable(false);
            presenter.setShippingAddressId(v.id);
            addressHolder.usernameView.setText(v.consigneeName);
            addressHolder.phoneView.setText(v.mobile);
            String detailAddress = v.detailAddress == null ? "" : v.detailAddress;
            String areaName = v.destination == null ? "" : v.destination;
            cityPrefix = v.cityName + areaName;
            // Example: cityName "A", destination "B" and detailAddress "BC Road" give prefix "AB";
            // "BC Road" does not start with "AB", so it is kept whole. A detail of "ABC Road"
            // becomes "C Road", and the view then shows "ABC Road" in both cases.
            if(detailAddress.startsWith(cityPrefix)) {
                detailAddress = detailAddress.substring(cityPrefix.length(),detailAddress.length());
            }
            addressHolder.addressView.setText(v.cityName + areaName + detailAddress);
            bottomHolder.addressHintView.setText(getString(R.string.text_drink_home_ship_name) +  v.cityName + areaName + detailAddress);
            if (!TextUtils.isEmpty(areaName)) {
                // The title is changed only when a destination is present; otherwise it keeps the
                // text set in loadContent.
                addressHolder.titleView.setText(getString(R.string.text_deliver_to) + cityPrefix);
            }
        } else {
            // No address, or one with id 0: show the home location text, fill name and phone when
            // an object exists (using name, not consigneeName), and make the fields editable with
            // setChecked(true).
            addressHolder.addressView.setText(getDefaultAddressText());
            if (v != null) {
                addressHolder.usernameView.setText(v.name);
                addressHolder.phoneView.setText(v.mobile);
            }
            presenter.setChecked(true);
            addressHolder.setEditable(true);
        }
    }

    /**
     * Opens the address list with the current shipping address id and a pair of coordinates, taken
     * from the given address or else from the home location cache; the choice comes back under
     * REQUEST_SELECT_ADDRESS.
     */
    private void openAddressList(AddressInfo info, Object o) {
        hideKeyboard();
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressListFragment.class);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_KEY", "mall");
        intent.putExtra("KEY_ID", presenter.getShippingAddressId());
        if(info != null) {
            intent.putExtra("KEY_INFO", info.lat);
            intent.putExtra("KEY_TYPE", info.lon);
        } else {
            intent.putExtra("KEY_INFO", HomeLocationCache.getInstance().deliveryLat());
            intent.putExtra("KEY_TYPE", HomeLocationCache.getInstance().deliveryLon());
        }
        startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * With no payment page the pay result is reported at once with code 0. Otherwise the wallet
     * web page opens under request 107, and onActivityResult passes its outcome to onPayResult.
     */
    private void onOrderCreated(CreateOrderInfo info) {
        setProgressVisible(false);
        if (TextUtils.isEmpty(info.paymentPage)) {
            presenter.onPayResult(info.orderId, 0);
        } else {
            Intent intent = new Intent(getActivity(), WalletPayWebViewActivity.class);
            intent.setData(Uri.parse(info.paymentPage));
            intent.putExtra("KEY_ID", info.orderId);
            startActivityForResult(intent, 107);
        }
    }

    /**
     * Does nothing when the layout has no first-order view. Otherwise it reveals the row
     * containing it, and the title is replaced only when the first-order info brings a non-empty
     * one.
     */
    private void showFirstOrderDiscount(FirstOrderInfo first) {
        if (amountHolder.orderFirstView != null) {
            ((View) amountHolder.orderFirstView.getParent()).setVisibility(View.VISIBLE);
            amountHolder.orderFirstView.setText(PriceUtil.formatRMB(first.price));
            if (amountHolder.orderFirstTitleView != null && !TextUtils.isEmpty(first.title)) {
                amountHolder.orderFirstTitleView.setText(first.title);
            }
        }
    }

    /**
     * Overlays the dialog fragment on android.R.id.content without a back stack entry;
     * commitAllowingStateLoss lets the commit go through even after the activity state was saved.
     */
    private void showCouponGetDialog(OrderPromotionDialogItemInfo data) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        CouponGetDialogFragment couponGetDialogFragment = new CouponGetDialogFragment();
        bundle.putParcelable("KEY_INFO", data);
        couponGetDialogFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, couponGetDialogFragment, CouponGetDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * When a coupon is already selected and this promotion does not allow coupons, only a notice
     * is shown. Otherwise redemption, coupon and gift promotions each request their data from
     * initContainer's presenter and open the matching dialog, which hides the progress again;
     * other types do nothing.
     */
    private void onPromotionClick(OrderPromotionInfo v, View ignored) {
        if (presenter.getSelectedCoupon() != null && !v.useCoupon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.dialog_message_user_coupon_sale);
            builder.setPositiveButton(getString(R.string.btn_confirm), OrderDrinkPreviewNewFragment::dismissDialogOnDismiss);
            builder.show();
        } else {
            if (v.type == OrderPromotionTypeEnum.redemption) {
                setProgressVisible(true);
                initContainer().requestProductRows(presenter.buildPurchasedProductsJson(OrderPromotionTypeEnum.redemption), this::showSaleProductDialog);
            } else if (v.type == OrderPromotionTypeEnum.coupons) {
                setProgressVisible(true);
                initContainer().requestPromotionItem(presenter.buildPurchasedProductsJson(OrderPromotionTypeEnum.coupons), this::showCouponGetDialog);
            } else if (v.type == OrderPromotionTypeEnum.gift) {
                setProgressVisible(true);
                initContainer().requestProducts(presenter.buildPurchasedProductsJson(OrderPromotionTypeEnum.gift), this::showFreeWineDialog);
            }
        }
    }

    /**
     * A completed payment opens the success page with the order id and finishes this screen.
     * Otherwise the message is shown, and dismissing the dialog by any means leads to
     * navigateToOrderList.
     */
    private void onPayComplete(PayCompleteInfo info) {
        setProgressVisible(false);
        if (info.isComplete) {
            Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
            intent.putExtra("KEY_FRAGMENT", PaySuccessFragment.class);
            intent.putExtra("KEY_ID", info.orderId);
            startActivity(intent);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.dialog_title_tips));
            builder.setMessage(info.message);
            builder.setPositiveButton(R.string.btn_confirm, OrderDrinkPreviewNewFragment::ignoreDialog);
            builder.setOnDismissListener(this::navigateToOrderList);
            builder.show();
        }
    }

    /**
     * The enum is kept as the view's tag so both payment-select launches can pass its ordinal as
     * the current choice.
     */
    private void showPayType(PayTypeEnum type) {
        paymentHolder.subtitleView.setTag(type);
        paymentHolder.subtitleView.setText(type.getR());
    }

    /**
     * Reads the checkbox after the click has toggled it and passes that state as the redemption
     * selection.
     */
    private void onProductChecked(ProductViewHolder v, View c) {
        presenter.setRedemptionSelected(v.saleSelectBox.isChecked());
    }

    private void setLayerVisible(Boolean aBoolean) {
        if (aBoolean) {
            addressHolder.deliveryTypeLayout.setVisibility(View.VISIBLE);
        } else {
            addressHolder.deliveryTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A value of 1 means the invoice box is checked: invoice fields show and an invoice is
     * requested. Any other value hides them and turns the invoice off.
     */
    private void toggleInvoiceVisible(Integer invoiceType) {
        if (invoiceType == 1) {
            presenter.setNeedInvoice(true);
            ticketHolder.ticketTypeView.setVisibility(View.VISIBLE);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        } else {
            ticketHolder.ticketTypeView.setVisibility(View.GONE);
            ticketHolder.ticketHeadView.setVisibility(View.GONE);
            presenter.setNeedInvoice(false);
        }
    }

    /**
     * Bound to the coupon row click. Nothing happens while couponsCount is 0. A selected
     * redemption or gift product or a coupon promotion that forbids coupons only brings up a
     * notice; otherwise coupons are requested and handed to the view helper's dialog.
     */
    private void checkBeforeSubmit(Object o) {
        if (presenter.getPreviewInfo().couponsCount > 0) {
            ProductInfo redemptionProduct = presenter.getRedemptionProduct();
            ProductInfo giftProduct = presenter.getGiftProduct();
            OrderPromotionDialogItemInfo coupon = presenter.getCouponPromotion();
            if ((redemptionProduct != null && redemptionProduct.isSelected && !redemptionProduct.useCoupon) ||
                    (giftProduct != null && giftProduct.isSelected && !giftProduct.useCoupon) ||
                    (coupon != null && !coupon.useCoupon)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.dialog_title_tips);
                builder.setMessage(R.string.dialog_message_add_price_product_coupon);
                builder.setPositiveButton(getString(R.string.btn_confirm), OrderDrinkPreviewNewFragment::dismissDialog);
                builder.show();
            } else {
                setProgressVisible(true);
                presenter.requestCoupons(this::updateHelperProducts);
            }
        }
    }

    /**
     * Only clears the progress indicator; passed as the failure callback of the delivery time
     * request.
     */
    private void onError(Throwable e) {
        setProgressVisible(false);
    }

    /**
     * Same overlay pattern as the coupon dialog, carrying the gift product list as a parcelable
     * list.
     */
    private void showFreeWineDialog(ArrayList data) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        FreeWineDialogFragment freeWineDialogFragment = new FreeWineDialogFragment();
        bundle.putParcelableArrayList("KEY_INFO", data);
        freeWineDialogFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, freeWineDialogFragment, FreeWineDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Callback of requestCoupons: hides the progress started in checkBeforeSubmit and lets the
     * view helper show the coupon choice.
     */
    private void updateHelperProducts(List ns) {
        setProgressVisible(false);
        viewHelper.showCouponDialog(ns);
    }

    /**
     * Sends the pay types as JSON plus the ordinal of the current type when the tag holds one; the
     * chosen type returns under REQUEST_SELECT_PAYMENT.
     */
    private void openPaymentSelect(List data, View view) {
        Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);
        intent.putExtra("KEY_LIST", GsonUtil.toJson(data));
        if (paymentHolder.subtitleView.getTag() instanceof PayTypeEnum) {
            intent.putExtra("KEY_VALUE", ((PayTypeEnum) paymentHolder.subtitleView.getTag()).ordinal());
        }
        startActivityForResult(intent, REQUEST_SELECT_PAYMENT);
    }

    /**
     * Receives the time list passed to switchDeliveryTime and the presenter's delivery time info.
     */
    private void showDeliveryTimePicker(List list, OrderDeliveryTime info) {
        setProgressVisible(false);
        long nowTime = info.nowTime;
        // The earliest selectable time is the server's current time plus minTime minutes in
        // milliseconds; for example, minTime 30 adds 1,800,000 ms to nowTime.
        long limitTime = nowTime + info.minTime * 60 * 1000;
        String startTime = info.deliveryStartTime;
        String endTime = info.deliveryEndTime;
        OrderTimePickerDialogFragment fragment = OrderTimePickerDialogFragment.newInstance(list, limitTime, info.deliveryDateNum, startTime, endTime);
        // Unlike the promotion dialogs, the picker is put on the back stack, so the back key
        // removes it.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, 0, 0, R.anim.translate_alpha_out_from_top)
                .add(android.R.id.content, fragment, OrderTimePickerDialogFragment.class.getName())
                .addToBackStack(OrderTimePickerDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Logs the click, then asks for delivery times for the period of the first entry in the list;
     * the picker opens on success, and failures only hide the progress.
     */
    private void switchDeliveryTime(List list, Object o) {
        setProgressVisible(true);
        AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_switch_delivery), 0, this.getClass().getSimpleName(), null);
        presenter.requestDeliveryTime(((DeliveryTime) list.get(0)).period,
                time -> showDeliveryTimePicker(list, time),
                this::onError);
    }

    /**
     * Requests the mall preview for the given address and coordinates; bindListeners runs once it
     * has loaded.
     */
    private void updateLocation(boolean checked, long addressId, double lat, double lng) {
        setProgressVisible(true);
        presenter.requestMallPreview(checked, addressId, lat, lng, this::bindListeners);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Maps the two invoice radio ids to personal or company; any other id leaves the invoice type
     * unchanged.
     */
    private void setInvoiceType(Integer i) {
        if (i == R.id.radio_btn_way_1) {
            presenter.setInvoiceType(InvoiceTypeEnum.personal);
        } else if (i == R.id.radio_btn_way_2) {
            presenter.setInvoiceType(InvoiceTypeEnum.company);
        }
    }

    /**
     * Writes the label first, then PriceUtil formats the payable amount into the same view with
     * its flag set to true.
     */
    private void showTotalPrice(Long aLong) {
        amountHolder.totalPriceView.setText(getString(R.string.text_total_price));
        PriceUtil.formatRMBStyleNoBeginIsAppend(amountHolder.totalPriceView, aLong, true);
    }

    /**
     * Logs the click, shows progress and submits; the outcome arrives through the create-order and
     * pay-complete callbacks set in bindListeners.
     */
    private void onConfirmOrder(Object o) {
        AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_order_confirm), 0, this.getClass().getSimpleName(), null);
        setProgressVisible(true);
        presenter.submitOrder(getActivity());
    }

    private void showSaleProductDialog(ArrayList data) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        SaleProductDialogFragment saleProductDialogFragment = new SaleProductDialogFragment();
        bundle.putParcelableArrayList("KEY_INFO", data);
        saleProductDialogFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, saleProductDialogFragment, SaleProductDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void bindTicketList(List list) {
        ticketHolder.setInvoices(list);
    }

    /**
     * The positive button adds nothing of its own; the dialog's dismiss listener leads on to the
     * order list.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * Registered in loadContent as the pay item's click handler. Unlike openPaymentSelect it sends
     * no list of pay types, only the current ordinal when there is one.
     */
    private void onPaymentTypeClick(View view) {
        AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_switch_paytype), 0, this.getClass().getSimpleName(), null);
        Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);
        if (paymentHolder.subtitleView.getTag() instanceof PayTypeEnum) {
            intent.putExtra("KEY_VALUE", ((PayTypeEnum) paymentHolder.subtitleView.getTag()).ordinal());
        }
        startActivityForResult(intent, REQUEST_SELECT_PAYMENT);
    }

    /**
     * The first delivery type sends to the chosen address: the address arrow and bottom hint show
     * and the address is rebound. The second is pick-up: the arrow hides and the address text is
     * bound to the depot name.
     */
    private void onDeliveryTypeChanged(Integer integer) {
        deliveryType = integer;
        if (integer == R.id.radio_btn_delivery_type_1) {
            addressHolder.arrowIcon.setVisibility(View.VISIBLE);
            presenter.setDeliveryType(DeliveryTypeEnum.default_delivery);
            addressHolder.setDeliveryMode(true);
            mallHolder.mallTagIcon.setVisibility(View.GONE);
            mallHolder.itemView.setBackgroundResource(android.R.color.white);
            bottomHolder.addressHintView.setVisibility(View.VISIBLE);
            refreshDeliveryTypes();
        } else if (integer == R.id.radio_btn_delivery_type_2) {
            presenter.setDeliveryType(DeliveryTypeEnum.take_their);
            addressHolder.setDeliveryMode(false);
            addressHolder.arrowIcon.setVisibility(View.INVISIBLE);
            bindData(presenter.getDepotNameSubject(), this::setShipAddressText);
            mallHolder.mallTagIcon.setVisibility(View.VISIBLE);
            mallHolder.itemView.setBackgroundResource(com.biz.http.R.color.color_background);
            bottomHolder.addressHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes a minus sign only for positive amounts; 0 or a negative value is formatted without
     * one. It is bound to both the original amount and the coupon amount subjects.
     */
    private void showDiscountAmount(Long aLong) {
        amountHolder.couponPriceView.setText((aLong > 0 ? "-" : "") + PriceUtil.formatRMB(aLong));
    }

    /**
     * The depot name subject can still emit after the user switches back to delivery, so only the
     * pick-up radio id lets it overwrite the address text.
     */
    private void setShipAddressText(String shipAddress) {
        if(deliveryType == R.id.radio_btn_delivery_type_2)
            addressHolder.addressView.setText(shipAddress);
    }

    /**
     * Sets a new click listener on the pay item once the pay types arrive, so the list passed to
     * openPaymentSelect is the latest one.
     */
    private void bindItemClick(List payTypes) {
        paymentHolder.itemView.setOnClickListener(view -> openPaymentSelect(payTypes, view));

    }

    private static void dismissDialogOnDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showProductCount(Integer integer) {
        amountHolder.totalNumberView.setText(getString(R.string.text_total_count_product, "" + integer));
    }

    /**
     * Shows only the first promotion of a non-empty list; a null or empty list leaves any earlier
     * promotion view as it was.
     */
    private void showPromotionList(List list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // The view is removed before being added because a view that already has a parent cannot
        // be added again; index 3 makes it the fourth child of the container.
        container.removeView(saleContainer);
        container.addView(saleContainer, 3);
        saleContainer.removeAllViews();
        // only the first promotion is shown
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            OrderPromotionInfo info = (OrderPromotionInfo) iterator.next();
            SaleViewHolder saleViewHolder = addSaleView(saleContainer);
            saleViewHolder.saleItemContainer.removeAllViews();
            saleViewHolder.bindPromotion(info);
            saleViewHolder.saleInfoView.setText(info.message);
            // An unavailable promotion shows its message only and gets no click handler, so it
            // cannot open a dialog.
            if (!info.available) {
                saleViewHolder.saleInfoView.setText(info.message);
            } else {
                // A redemption product gets a checkbox the user can toggle, which updates the
                // presenter through onProductChecked. A gift product's checkbox only shows its
                // selection and is disabled.
                if (info.type == OrderPromotionTypeEnum.redemption) {
                    if (info.addSaleProduct != null) {
                        ProductViewHolder productViewHolder = addProductView(saleViewHolder.saleItemContainer, false);
                        productViewHolder.saleSelectBox.setVisibility(View.VISIBLE);
                        productViewHolder.saleSelectBox.setChecked(info.addSaleProduct.isSelected);
                        productViewHolder.saleSelectBox.setOnClickListener(view -> onProductChecked(productViewHolder, view));
                        productViewHolder.newPrice.setText(PriceUtil.formatRMB(info.addSaleProduct.addSalePrice));
                        productViewHolder.name.setText(info.addSaleProduct.name);
                        LoadImageUtil.Builder().load(info.addSaleProduct.getLogo()).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(productViewHolder.icon);
                        productViewHolder.buyNumber.setVisibility(View.GONE);
                    }
                } else if (info.type == OrderPromotionTypeEnum.gift) {
                    if (info.changeProduct != null) {
                        ProductViewHolder productViewHolder = addProductView(saleViewHolder.saleItemContainer, false);
                        productViewHolder.saleSelectBox.setVisibility(View.VISIBLE);
                        productViewHolder.saleSelectBox.setChecked(info.changeProduct.isSelected);
                        productViewHolder.saleSelectBox.setEnabled(false);
                        productViewHolder.newPrice.setText(PriceUtil.formatRMBStyle(info.changeProduct.addSalePrice));
                        productViewHolder.name.setText(info.changeProduct.name);
                        LoadImageUtil.Builder().load(info.changeProduct.getLogo()).defaultBack().build().imageOptions(R.mipmap.product_square_placeholder).displayImage(productViewHolder.icon);
                        productViewHolder.buyNumber.setVisibility(View.GONE);
                    }
                }
                // Tapping the promotion row runs onPromotionClick, which picks the dialog by
                // promotion type.
                saleViewHolder.saleContainer.setOnClickListener(view -> onPromotionClick(info, view));
            }
        }
    }

    private void showProductPrice(Long aLong) {
        amountHolder.deliveryPriceView.setText(PriceUtil.formatRMB(aLong));
    }

    private void showProductAmount(Long aLong) {
        amountHolder.priceView.setText(PriceUtil.formatRMB(aLong));
    }

    private void showMallTitle(String mallProductTitle) {
        mallHolder.shopTitleView.setText(mallProductTitle);
    }

    private void showKuaiheTitle(String kuaiheProductTitle) {
        kuaiheHolder.shopTitleView.setText(kuaiheProductTitle);
    }

    private void showProductQuantity(Integer integer) {
        amountHolder.numberView.setText("x" + integer);
    }

    /**
     * Sorts preview items into the kuaihe or mall section and rebuilds both from scratch on each
     * emission; items of any other type are not shown.
     */
    private void showProductList(List list) {
        ProductViewHolder productViewHolder1 = null;
        ProductViewHolder productViewHolder2 = null;
        kuaiheHolder.productContainer.removeAllViews();
        mallHolder.productContainer.removeAllViews();
        for (Object aList : list) {
            OrderPreviewProductInfo productInfo = (OrderPreviewProductInfo) aList;
            if (productInfo.orderItemType == OrderTypeEnum.kuaihe) {
                productViewHolder2 = addProductView(kuaiheHolder.productContainer, false);
                productViewHolder2.bindPreview(productInfo);
            } else if (productInfo.orderItemType == OrderTypeEnum.mall) {
                productViewHolder1 = addProductView(mallHolder.productContainer, false);
                productViewHolder1.bindPreview(productInfo);
            }
        }
        // Kuaihe items enable the pick-up button and set delivery mode 1; without them the pick-up
        // button hides and the mode is 2.
        if (productViewHolder2 != null) {
            kuaiheHolder.itemView.setVisibility(View.VISIBLE);
            addressHolder.deliveryType2Button.setVisibility(View.VISIBLE);
            bindData(presenter.getDepotNameSubject(), this::showKuaiheTitle);
            presenter.setDeliveryMode(1);
        } else {
            kuaiheHolder.itemView.setVisibility(View.GONE);
            addressHolder.deliveryType2Button.setVisibility(View.GONE);
            presenter.setDeliveryMode(2);
        }
        if (productViewHolder1 != null) {
            mallHolder.itemView.setVisibility(View.VISIBLE);
            bindData(presenter.getWarehouseDepotNameSubject(), this::showMallTitle);
        } else {
            mallHolder.itemView.setVisibility(View.GONE);
        }
        // The split-order title, passed the count 2, appears only when both sections hold items.
        if (productViewHolder2 != null && productViewHolder1 != null) {
            amountHolder.orderAmountTitleView.setText(getString(R.string.text_order_amount_title, 2));
            amountHolder.orderAmountTitleView.setVisibility(View.VISIBLE);
        } else {
            amountHolder.orderAmountTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Each text change of the address view binds updateShipName to the detail-address subject
     * again; the typed text is not read here.
     */
    private void loadPromotions(String promotions) {
        bindData(presenter.getDetailAddressSubject(), this::updateShipName);
    }

    /**
     * Works only while the bottom hint is visible, that is, in delivery mode. It strips cityPrefix
     * from the front and adds it back once, so "AB" plus "ABC Road" shows as "ABC Road".
     */
    private void updateShipName(String shipAddress) {
        if(bottomHolder.addressHintView.getVisibility() == View.VISIBLE) {
            if(shipAddress.startsWith(cityPrefix)) {
                shipAddress = shipAddress.substring(cityPrefix.length(),shipAddress.length());
            }
            bottomHolder.addressHintView.setText(getString(R.string.text_drink_home_ship_name) +cityPrefix + shipAddress);
        }
    }

    /**
     * Binds the address subject to showAddress; it is called from loadContent and whenever
     * delivery type 1 is chosen.
     */
    private void refreshDeliveryTypes() {
        bindData(presenter.getAddressSubject(), this::showAddress);
    }

    /**
     * Joins the cached delivery city name and address with no separator; used when no saved
     * address is shown.
     */
    private String getDefaultAddressText() {
        HomeLocationInfo info = HomeLocationCache.getInstance().getLocationInfo();
        return  info.deliveryCityName + info.deliveryAddress;
    }

    /**
     * Runs once the preview has loaded. It checks delivery type 1 and the company invoice option,
     * records the delivery type before the change listener is bound, and only then registers the
     * payment and order callbacks.
     */
    private void bindListeners() {
        setProgressVisible(false);
        Observable.just(R.id.radio_btn_delivery_type_1).subscribe(RxUtil.radioGroupChecked(addressHolder.deliveryTypeGroup));
        deliveryType = R.id.radio_btn_delivery_type_1;
        bindUi(RxUtil.radioGroupCheckedChanges(addressHolder.deliveryTypeGroup), this::onDeliveryTypeChanged);
        Observable.just(R.id.radio_btn_way_2).subscribe(RxUtil.radioGroupChecked(ticketHolder.ticketGroup));
        bindUi(RxUtil.radioGroupCheckedChanges(ticketHolder.ticketGroup), this::setInvoiceType);
        bindUi(RxUtil.checkBoxCheckedChanges(ticketHolder.agreeCheckBox), this::toggleInvoiceVisible);
        bindUi(RxUtil.textChanges(ticketHolder.titleEdit), presenter.getInvoiceTitleAction());
        bindUi(RxUtil.textChanges(ticketHolder.noteEdit), presenter.getMemoAction());
        presenter.setPayCompleteCallback(this::onPayComplete);
        presenter.setCreateOrderCallback(this::onOrderCreated);
        bindUi(RxUtil.click(ticketHolder.couponWrapper), this::checkBeforeSubmit);
    }

    /**
     * Stores the presenter and, when it is not null, subscribes to its error stream so that each
     * error goes to handleError.
     */
    public void setErrorHandler(OrderPromotionPresenter paramPresenter) {
        errorHandler = paramPresenter;
        if (errorHandler != null) {
            bindData(paramPresenter.getError(), info -> handleError(paramPresenter, info));
        }
    }

    /**
     * Creates the promotion presenter the first time it is needed and returns that same instance
     * on later calls.
     */
    public OrderPromotionPresenter initContainer() {
        if (errorHandler == null) {
            errorHandler = new OrderPromotionPresenter(this);
            setErrorHandler(errorHandler);
        }
        return errorHandler;
    }

    @Override
    protected void loadContent() {
        container.removeAllViews();
        addressHolder = createAddressHolder();
        addressHolder.titleView.setText(getString(R.string.text_deliver_to) + HomeLocationCache.getInstance().deliveryAddress());
        presenter.setDestination(HomeLocationCache.getInstance().deliveryAddress());
        kuaiheHolder = addItemDetailView();
        kuaiheHolder.typeIcon.setImageResource(R.drawable.ic_order_confirm_kuaihe_tag);
        kuaiheHolder.shopTitleView.setText(R.string.text_wine_drink);
        // The parent row of the kuaihe delivery time view becomes the tap target that opens the
        // delivery time picker.
        View warehouseContainer = (View) kuaiheHolder.deliveryTimeView.getParent();
        mallHolder = addItemDetailView();
        mallHolder.typeIcon.setImageResource(R.drawable.ic_order_confirm_mall_tag);
        mallHolder.shopTitleView.setText(R.string.text_wine_shop);
        mallHolder.arrowIcon.setVisibility(View.GONE);
        mallHolder.itemView.setVisibility(View.GONE);
        kuaiheHolder.itemView.setVisibility(View.GONE);
        saleContainer = new LinearLayout(getContext());
        saleContainer.setOrientation(LinearLayout.VERTICAL);
        saleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        paymentHolder = SettingsViewHolder.createPayItem(getLayoutInflater(null), container, R.string.text_payment_type, null, this::onPaymentTypeClick);
        ticketHolder = addTicketNewView();
        amountHolder = addAmountView();
        bottomHolder = addBottomNewView();
        // The confirm button is enabled only while the presenter's valid subject says so.
        bindData(presenter.getValidSubject(), RxUtil.enabled(bottomHolder.confirmButton));
        bindData(presenter.getHasProductsSubject(), this::setLayerVisible);
        bindUi(RxUtil.click(bottomHolder.confirmButton), this::onConfirmOrder);
        refreshDeliveryTypes();
        bindUi(RxUtil.textChanges(addressHolder.usernameView), presenter.getConsigneeNameAction());
        bindUi(RxUtil.textChanges(addressHolder.phoneView), presenter.getMobileAction());
        // The address view feeds two subscribers: the presenter's detail-address action and
        // loadPromotions.
        bindUi(RxUtil.textChanges(addressHolder.addressView), presenter.getDetailAddressAction());
        bindUi(RxUtil.textChanges(addressHolder.addressView), this::loadPromotions);
        bindData(presenter.getDeliveryTimesSubject(), list -> subscribeClick(warehouseContainer, list));
        bindData(presenter.getDeliveryTimeTitleSubject(), RxUtil.text(kuaiheHolder.deliveryTimeView));
        bindData(presenter.getItemsSubject(), this::showProductList);
        bindData(presenter.getPromotionsSubject(), this::showPromotionList);
        bindData(presenter.getPayTypesSubject(), this::bindItemClick);
        bindData(presenter.getSelectedPayTypeSubject(), this::showPayType);
        bindData(presenter.getCouponTextSubject(), RxUtil.text(ticketHolder.couponNumberView));
        bindData(presenter.getInvoicesSubject(), this::bindTicketList);
        bindData(presenter.getAmountSubject(), this::showProductAmount);
        bindData(presenter.getOriginalQuantitySubject(), this::showProductQuantity);
        bindData(presenter.getPayQuantitySubject(), this::showProductCount);
        bindData(presenter.getFreightSubject(), this::showProductPrice);
        bindData(presenter.getOriginalAmountSubject(), this::showDiscountAmount);
        bindData(presenter.getPayableAmountSubject(), this::showTotalPrice);
        bindData(presenter.getFirstOrderSubject(), this::showFirstOrderDiscount);
        bindData(presenter.getCouponAmountSubject(), this::showDiscountAmount);
        // The first preview request passes false, address id -1 and the cached home coordinates;
        // later address choices call this again from onActivityResult.
        updateLocation(false, -1, HomeLocationCache.getInstance().deliveryLat(), HomeLocationCache.getInstance().deliveryLon());
    }

    public AddressNewViewHolder createAddressHolder() {
        // Inflated with attachToRoot false and then added by hand, so the new view becomes the
        // container's first child after removeAllViews.
        View itemView = getLayoutInflater(null).inflate(R.layout.item_order_address_choose_layout_new, container, false);
        container.addView(itemView);
        return new AddressNewViewHolder(itemView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned KEY_ID is used as an index into PayTypeEnum.values(); it defaults to 0 when
        // missing.
        if (requestCode == REQUEST_SELECT_PAYMENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int type = data.getIntExtra("KEY_ID", 0);
                presenter.setPayType(PayTypeEnum.values()[type]);
            }
        } else if (requestCode == 107) {
            if (data != null) {
                long id = data.getLongExtra("KEY_ID", 0);
                if (id > 0) {
                    presenter.onPayResult(id, resultCode);
                }
            }
        } else if(requestCode == REQUEST_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                AddressInfo info = data.getParcelableExtra("KEY_INFO");
                data.getStringExtra("KEY_VALUE");
                if(info != null) {
                    // The returned address's isRefresh flag becomes the checked argument of a
                    // fresh preview request.
                    updateLocation(info.isRefresh, info.id, info.lat, info.lon);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter and view helper are created here, so every later use, including
        // loadContent and the event handlers, finds them set.
        presenter = new OrderConfirmPresenter(this);
        initViewModel(presenter);
        viewHelper = new OrderDrinkNewViewHelper(this,presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the promotion presenter only if initContainer or setErrorHandler ever set one.
        if (errorHandler != null) {
            errorHandler.onDestroy();
        }
    }

    /**
     * The event handlers ignore null events and events that arrive before the presenter exists.
     */
    public void onEventMainThread(OrderAddPriceChangeProductEvent event) {
        if (event != null && presenter != null) {
            presenter.selectRedemptionProduct(event.productInfo);
        }
    }

    public void onEventMainThread(OrderChangeCouponEvent event) {
        if (event != null && presenter != null) {
            presenter.selectCouponPromotion(event.info);
        }
    }

    public void onEventMainThread(OrderChangeProductEvent event) {
        if (event != null && presenter != null) {
            presenter.selectGiftProduct(event.productInfo);
        }
    }

    /**
     * Applies the chosen invoice only when it has a title: it fills the title field, stores id and
     * type, and checks the radio button that matches the type.
     */
    public void onEventMainThread(OrderTicketEvent event) {
        if (event != null && event.invoice != null && event.invoice.invoiceTitle != null) {
            ticketHolder.titleEdit.setText(event.invoice.invoiceTitle);
            presenter.setInvoiceId(event.invoice.id);
            presenter.setInvoiceType(event.invoice.invoiceType);
            if (event.invoice.invoiceType == InvoiceTypeEnum.company) {
                Observable.just(R.id.radio_btn_way_2).subscribe(RxUtil.radioGroupChecked(ticketHolder.ticketGroup));
            } else {
                Observable.just(R.id.radio_btn_way_1).subscribe(RxUtil.radioGroupChecked(ticketHolder.ticketGroup));
            }
        }
    }

    public void onEventMainThread(OrderTimePickerEvent event) {
        if (event != null) {
            // A reservation formats the chosen day as yyyy-MM-dd and appends ":00" to the hour and
            // minute, so "14:30" becomes "14:30:00". It then switches to delivery mode 2 with a
            // fixed label.
            if (event.isReservation) {
                String selectData = TimeUtil.format(event.selTimeMillis, "yyyy-MM-dd");
                String selectTime = event.reservationDate + ":00";
                String time = selectData + " " + selectTime;
                kuaiheHolder.deliveryTimeView.setText("预约送");
                presenter.setDeliveryMode(2);
                presenter.setAppointmentTime(time);
            } else {
                // For immediate delivery the chosen time is pushed into the presenter's
                // delivery-time action.
                Observable.just(event.immediatelyTime).subscribe(presenter.getDeliveryTimeAction());
            }
        }
    }
}
