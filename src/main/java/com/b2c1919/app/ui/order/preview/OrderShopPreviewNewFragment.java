/*
 * Drives an order preview-and-submit screen. It builds the address, product, promotion, payment,
 * invoice, coupon, totals and bottom-bar sections inside the inherited container, then binds each
 * one to a stream from OrderSubmitPresenter so the presenter's values redraw the views. Loading
 * starts in loadContent with a preview request for the cached delivery location, and when
 * previewOrder invokes its first callback, bindListeners wires the invoice, coupon and order
 * callbacks. Choices made on other screens come back through onActivityResult (payment type,
 * address, wallet payment) and through EventBus handlers (promotion selections), and all of them
 * are forwarded to the presenter. A lazily created OrderPromotionPresenter serves promotion detail
 * requests and reports their errors, and it is destroyed together with the view.
 */
package com.b2c1919.app.ui.order.preview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.b2c1919.app.event.OrderAddPriceChangeProductEvent;
import com.b2c1919.app.event.OrderChangeCouponEvent;
import com.b2c1919.app.event.OrderChangeProductEvent;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.InvoiceTypeEnum;
import com.b2c1919.app.model.entity.OrderPreviewProductInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.model.entity.OrderPromotionTypeEnum;
import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.base.BaseArrayListAdapter;
import com.b2c1919.app.ui.drink.order.address.AddressListFragment;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.order.activity.CouponGetDialogFragment;
import com.b2c1919.app.ui.order.activity.FreeWineDialogFragment;
import com.b2c1919.app.ui.order.activity.SaleProductDialogFragment;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.HomeLocationCache;
import com.biz.http.HomeLocationInfo;
import com.biz.util.DrawableHelper;
import com.biz.util.GsonUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import unnamed.OrderPromotionPresenter;
import unnamed.OrderSubmitPresenter;

/**
 * Uses members not declared in this class, such as container, isInitialized, bindData, bindUi and
 * the add…View factories, which therefore come from BaseOrderPreviewFragment or its ancestors.
 */
public class OrderShopPreviewNewFragment extends BaseOrderPreviewFragment {
    /**
     * Each request code selects one branch in onActivityResult, so a code must stay unique and
     * must match the startActivityForResult call that uses it.
     */
    public static final int REQUEST_SELECT_PAYMENT = 10;
    public static final int REQUEST_SELECT_ADDRESS = 11;
    public static final int REQUEST_WALLET_PAY = 107;
    /**
     * Created in onAttach, so it is null until the fragment is attached; the EventBus handlers
     * check for that before forwarding.
     */
    private OrderSubmitPresenter presenter;
    private TicketViewHolder ticketHolder;
    private OrderAmountViewHolder amountHolder;
    private BottomViewHolder bottomHolder;
    private LinearLayout saleContainer;
    private SettingsViewHolder paymentHolder;
    private AddressViewHolder addressHolder;
    private ItemDetailViewHolder itemDetailHolder;
    /**
     * Lazily created by initContainer and released in onDestroyView, so it lives only as long as
     * the current view.
     */
    private OrderPromotionPresenter errorPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter must exist before loadContent runs, because that method subscribes to its
        // subjects and starts the preview request through it.
        presenter = new OrderSubmitPresenter(this);
        initViewModel(presenter);
    }

    public void bindErrorPresenter(OrderPromotionPresenter presenter) {
        errorPresenter = presenter;
        if (errorPresenter != null) {
            // The lambda captures the parameter rather than the field, so later changes to
            // errorPresenter do not change which presenter gets its error cleared.
            bindData(presenter.getError(), error -> showRequestError(presenter, error));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying and nulling the presenter here lets initContainer build a fresh one if the
        // view is created again.
        if (errorPresenter != null) {
            errorPresenter.onDestroy();
            errorPresenter = null;
        }
    }

    public OrderPromotionPresenter initContainer() {
        // Promotion clicks call this instead of reading the field directly, so a request made
        // after onDestroyView still gets a bound presenter.
        if (errorPresenter == null) {
            errorPresenter = new OrderPromotionPresenter(this);
            bindErrorPresenter(errorPresenter);
        }
        return errorPresenter;
    }

    @Override
    protected void loadContent() {
        // Clearing first keeps a repeated loadContent from stacking a second copy of every
        // section.
        container.removeAllViews();
        addressHolder = addAddressView();
        // Until bindAddress receives a saved address with a destination, the header shows the
        // cached home delivery city and address.
        addressHolder.titleView.setText(getString(R.string.text_deliver_to) + HomeLocationCache
                        .getInstance().deliveryCityName() + HomeLocationCache.getInstance()
                        .deliveryAddress());
        // The cached delivery address is given to the presenter as the receiver note before any
        // saved address is known.
        presenter.setReceiverNote(HomeLocationCache.getInstance().deliveryAddress());

        itemDetailHolder = addItemDetailView();
        itemDetailHolder.arrowIcon.setVisibility(View.GONE);
        itemDetailHolder.headerContainer.setPadding(Utils.dip2px(16), Utils.dip2px(16), Utils
                .dip2px(8), Utils.dip2px(16));

        // The promotion block is built detached; showSalePromotions inserts it into the container
        // only when there is at least one promotion.
        saleContainer = new LinearLayout(getContext());
        saleContainer.setOrientation(LinearLayout.VERTICAL);
        saleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The no-op click handler is only a placeholder, because bindPaymentList later sets the
        // real listener on itemView once the pay types arrive.
        paymentHolder = SettingsViewHolder.createPayItem(getLayoutInflater(null), container,
                R.string.text_payment_type, null, OrderShopPreviewNewFragment::ignoreViewClick);
        // Only the right padding is narrowed to 8dp; the left, top and bottom keep whatever the
        // layout gave.
        paymentHolder.containerView.setPadding(paymentHolder.containerView.getPaddingLeft(),
                paymentHolder.containerView.getPaddingTop(), Utils.dip2px(8), paymentHolder
                        .containerView.getPaddingBottom());

        ticketHolder = addTicketView();
        amountHolder = addAmountView();
        bottomHolder = addBottomView();
        // The kill-mode flag decides which bottom bar is shown, and refreshBottomBar rebinds the
        // confirm button every time it swaps the bar.
        bindData(presenter.getKillModeSubject(), this::refreshBottomBar);
        loadCouponList();
        // Each text field's changes are pushed into the presenter action named beside it, so the
        // presenter sees the current consignee fields as they are typed.
        bindUi(RxUtil.textChanges(addressHolder.usernameView), presenter.addressErrorAction());
        bindUi(RxUtil.textChanges(addressHolder.phoneView), presenter.nameErrorAction2());
        bindUi(RxUtil.textChanges(addressHolder.addressView), presenter.phoneErrorAction2());
        // From here on each presenter subject redraws one view, so a value pushed later by the
        // presenter, for example after a coupon change, updates the screen without further calls
        // here.
        bindData(presenter.getItemsSubject(), this::showProductList);
        bindData(presenter.getPromotionsSubject(), this::showSalePromotions);
        bindData(presenter.getPayTypesSubject(), this::bindPaymentList);
        bindData(presenter.getPayTypeSubject(), this::showPayType);
        bindData(presenter.getCouponNameSubject(), RxUtil.text(ticketHolder.couponNumberView));
        bindData(presenter.getAmountSubject(), this::showProductTotal);
        bindData(presenter.getFirstOrderSubject(), this::showFirstOrderPrice);
        bindData(presenter.getFreightSubject(), this::showFreight);
        bindData(presenter.getCouponAmountSubject(), this::showDiscountAmount);
        bindData(presenter.getPreviewQuantitySubject(), this::showProductQuantity);
        bindData(presenter.getTotalQuantitySubject(), this::showProductCount);
        bindData(presenter.getRedeemedAmountSubject(), this::showCouponDiscount);
        bindData(presenter.getPayableSubject(), this::showTotalPrice);
        // The first preview uses -1L as the address id and the cached home coordinates;
        // saveAddressLocation later repeats the request with a chosen address's id and
        // coordinates.
        saveDeliveryLocation(-1L, HomeLocationCache.getInstance()
                .deliveryLat(), HomeLocationCache.getInstance().deliveryLon());

    }

    @Override
    public AddressViewHolder addAddressView() {
        // The inflated view is attached to container right away, so call order in loadContent
        // decides where the address section appears.
        View view = getLayoutInflater(null).inflate(R.layout
                .item_order_address_choose_layout, container, false);
        container.addView(view);
        return new AddressViewHolder(view);
    }

    private void loadCouponList() {

        // Every address the presenter emits rebinds the address section and its arrow click, so
        // the click always opens the list with the latest address.
        bindData(presenter.getAddressSubject(), this::bindAddress);
    }

    private void bindListeners() {
        // Runs as the first callback of previewOrder, so the progress indicator raised by
        // saveDeliveryLocation is hidden here.
        setProgressVisible(false);
        // The invoice group is set to the first option, meaning no invoice, before its change
        // stream is bound to onInvoiceTypeChecked.
        Observable.just(R.id.radio_btn_way_1).subscribe(RxUtil.radioGroupChecked(ticketHolder
                .ticketGroup));
        bindUi(RxUtil.radioGroupCheckedChanges(ticketHolder.ticketGroup),
                this::onInvoiceTypeChecked);
        bindUi(RxUtil.textChanges(ticketHolder.titleEdit), presenter.phoneErrorAction());
        bindUi(RxUtil.textChanges(ticketHolder.noteEdit), presenter.nameErrorAction());
        // The presenter reports order creation and payment results through these callbacks, so
        // they must be set before submitOrder can be used.
        presenter.setPayCompleteCallback(this::handlePayComplete);
        presenter.setCreateOrderCallback(this::handleOrderCreated);
        bindUi(RxUtil.click(ticketHolder.couponWrapper), this::checkCouponBeforeSubmit);
        // Only shows anything when the inherited isInitialized flag is true, and it clears that
        // flag.
        showAddressChangedDialog();
    }

    /**
     * Kept so a second call cannot open another tips dialog while one is still on screen.
     */
    private AlertDialog addressDialog;

    private void showAddressChangedDialog() {
        // The condition reduces to isInitialized being true and no dialog currently showing.
        if (isInitialized && (addressDialog == null || (addressDialog != null && !addressDialog
                .isShowing()))) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.dialog_address_changed_tips);
            builder.setPositiveButton(getString(R.string.btn_confirm), new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(true);
            addressDialog = builder.create();
            addressDialog.show();
        }
        // The flag is cleared whether or not the dialog was shown, so later preview callbacks do
        // not raise it again until isInitialized is set true elsewhere.
        isInitialized = false;
    }

    private String defaultDeliveryAddress() {
        HomeLocationInfo info = HomeLocationCache.getInstance().getLocationInfo();
        // Plain concatenation of the cached city name and address, with no separator, used when no
        // saved address is bound.
        return info.deliveryCityName + info.deliveryAddress;
    }

    private void bindAllListeners() {
        bindListeners();
    }

    private void saveAddressLocation(AddressInfo info) {
        saveDeliveryLocation(info.id, info.lat, info.lon);
    }

    private void saveDeliveryLocation(long id, double lat, double lon) {
        setProgressVisible(true);
        // showErrorMessage receives failures and leaves the screen through exitOnCancel.
        presenter.previewOrder(id, lat, lon, this::bindAllListeners,
                this::showErrorMessage);


    }

    private void checkCouponBeforeSubmit(Object o) {
        // Nothing happens when the preview reports zero coupons, so a tap on the coupon row is
        // silently ignored then.
        if (presenter.getPreview().couponsCount > 0) {
            ProductInfo mProduct = presenter.getSelectedProduct();
            ProductInfo mProduct2 = presenter.getSelectedGiftProduct();
            OrderPromotionDialogItemInfo item = presenter.getSelectedCouponPromotion();
            // Coupons are blocked if any selected add-price product, selected gift product or
            // chosen coupon promotion has useCoupon false; only then is the warning shown instead
            // of the list.
            if ((mProduct != null && mProduct.isSelected && !mProduct
                    .useCoupon) || (mProduct2 != null && mProduct2.isSelected && !mProduct2
                    .useCoupon) || (item != null && !item.useCoupon)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.dialog_title_tips);
                builder.setMessage(R.string.dialog_message_add_price_product_coupon);
                builder.setPositiveButton(getString(R.string.btn_confirm),
                        OrderShopPreviewNewFragment::dismissDialogOnClick);
                builder.show();

            } else {
                setProgressVisible(true);
                // The progress indicator stays visible until showSaleProducts receives the coupon
                // list.
                presenter.loadCoupons(this::showSaleProducts);
            }
        }
    }

    private void refreshBottomBar(Boolean show) {
        // The old bar is removed from the fragment's root view before a new one is added, so only
        // one bottom bar exists at a time.
        if (bottomHolder.itemView != null) {
            ((ViewGroup) getView()).removeView(bottomHolder.itemView);
        }
        if (show) {
            // Kill mode gets the variant with a countdown timer; the normal bar may have no timer,
            // which startCountdown checks for.
            bottomHolder = addSecKillBottomView();
        } else {
            bottomHolder = addBottomView();
        }
        // These bindings are made again because the holder was just replaced, and the old button
        // no longer exists in the layout.
        bindData(presenter.getValidSubject(), RxUtil.enabled(bottomHolder.confirmButton));
        bindUi(RxUtil.click(bottomHolder.confirmButton), this::submitOrder);
        bindData(presenter.getRemainingTimeSubject(), this::startCountdown);
    }

    private void resetCountdown() {
        // Called when the countdown ends: the confirm button is disabled and the timer shows all
        // zeros.
        bottomHolder.confirmButton.setEnabled(false);
        bottomHolder.secKillTimer.stop();
        bottomHolder.secKillTimer.setHour("00");
        bottomHolder.secKillTimer.setMinute("00");
        bottomHolder.secKillTimer.setSecond("00");
    }

    private void closeDialogAndExit(final DialogInterface dialog) {
        dialog.dismiss();
        // Outside kill mode the error dialog only closes; in kill mode the screen is also left.
        if (presenter.isKillMode()) {
            getActivity().onBackPressed();
        }
    }

    private void bindAddress(AddressInfo info) {
        // The lambda captures this emission's info, which may be null, and openAddressList then
        // falls back to the cached home coordinates.
        bindUi(RxUtil.click(addressHolder.arrowIcon), o -> openAddressList(info, o));
        // A non-null address with id 0 is handled like no address: the default delivery text is
        // shown and the coupon is kept.
        if ((info != null) && (info.id != 0L)) {
            // The presenter receives the address id through setRemainingTime, and openAddressList
            // later reads it back through getRemainingTime.
            presenter.setKeepCoupon(false);
            presenter.setRemainingTime(info.id);
            addressHolder.usernameView.setText(info.consigneeName);
            addressHolder.phoneView.setText(info.mobile);

            String detailAddress = info.detailAddress == null ? "" : info.detailAddress;
            String destination = info.destination == null ? "" : info.destination;
            // The city name plus destination forms the prefix stripped from the detail text; for
            // example, cityName "A", destination "B" and detail "ABroad 1" give "AB", and the
            // detail becomes "road 1".
            String cityName = info.cityName + info.destination;

            if (detailAddress.startsWith(cityName)) {
                detailAddress = detailAddress.substring(cityName.length(), detailAddress.length());
            }

            // Continuing the example, the field shows "A" + "B" + "road 1", so the city part is
            // not doubled when the detail already began with it.
            addressHolder.addressView.setText(info.cityName + destination + detailAddress);
            if (!TextUtils.isEmpty(destination)) {
                addressHolder.titleView.setText(getString(R.string.text_deliver_to) + cityName);
            }
        } else {
            // The detail field shows the cached home address, while the name and phone still come
            // from info when it exists.
            addressHolder.addressView.setText(defaultDeliveryAddress());
            if (info != null) {
                addressHolder.usernameView.setText(info.consigneeName);
                addressHolder.phoneView.setText(info.mobile);
            }
            presenter.setKeepCoupon(true);
        }
    }

    private void showFirstOrderPrice(FirstOrderInfo info) {
        // The first-order row is hidden by default; its parent is made visible only when a
        // first-order price arrives and the view exists in this layout.
        if (amountHolder.orderFirstView != null) {
            ((View) amountHolder.orderFirstView.getParent()).setVisibility(View.VISIBLE);
            amountHolder.orderFirstView.setText(PriceUtil.formatRMB(info.price));
            if (amountHolder.orderFirstTitleView != null && !TextUtils.isEmpty(info.title)) {
                amountHolder.orderFirstTitleView.setText(info.title);
            }
        }
    }

    private void showPayType(PayTypeEnum payTypeEnum) {
        // The enum is stored in the view's tag so openPaymentSelect can send its ordinal instead
        // of the displayed text.
        paymentHolder.subtitleView.setTag(payTypeEnum);
        paymentHolder.subtitleView.setText(payTypeEnum.getR());
    }

    private void showErrorMessage(String message) {
        setProgressVisible(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        // The dialog cannot be cancelled, so its only way out is the confirm button, which leaves
        // the screen.
        builder.setPositiveButton(R.string.btn_confirm, this::exitOnCancel);
        builder.setCancelable(false);
        builder.show();
    }

    private void showProductCount(Integer num) {
        amountHolder.totalNumberView.setText(getString(R.string.text_total_count_product, String
                .valueOf(num)));
    }

    private void submitOrder(Object o) {
        setProgressVisible(true);
        presenter.submitOrder(getActivity());
    }

    private void showCouponDiscount(Long price) {
        // A minus sign is added only for positive amounts; for example 500 shows as "-" followed
        // by formatRMB(500), while 0 shows without a sign.
        amountHolder.couponPriceView.setText((price > 0 ? "-" : "") + PriceUtil.formatRMB
                (price));
    }

    private void startCountdown(Long mapBySecond) {
        if (bottomHolder.secKillTimer != null) {
            // The value is added straight to currentTimeMillis, so it is treated as milliseconds;
            // resetCountdown runs when the end time is reached.
            bottomHolder.secKillTimer.setEndTimes(System.currentTimeMillis(), System
                    .currentTimeMillis() + mapBySecond, this::resetCountdown);
            bottomHolder.secKillTimer.run();
        }
    }

    private void handleOrderCreated(CreateOrderInfo info) {
        setProgressVisible(false);
        // With no payment page the result is reported at once, with 0 in the result-code slot that
        // the wallet page's result fills in onActivityResult.
        if (TextUtils.isEmpty(info.paymentPage)) {
            presenter.onPayResult(info.orderId, 0);
        } else {
            Intent intent = new Intent(getActivity(), WalletPayWebViewActivity.class);
            intent.setData(Uri.parse(info.paymentPage));
            // The order id travels with the wallet page and must come back under the same key,
            // because onActivityResult reads KEY_ID to report the result.
            intent.putExtra("KEY_ID", info.orderId);
            startActivityForResult(intent, REQUEST_WALLET_PAY);
        }
    }

    private void showProductQuantity(Integer quantity) {
        amountHolder.numberView.setText("x" + quantity);
    }

    private void showTotalPrice(Long totalPrice) {
        amountHolder.totalPriceView.setText(this.getString(R.string.text_total_price));
        // The label is written first, and the PriceUtil call then writes the price into the same
        // view with its append flag set to true.
        PriceUtil.formatRMBStyleNoBeginIsAppend(amountHolder.totalPriceView, totalPrice, true);
    }

    private void showCouponGetDialog(OrderPromotionDialogItemInfo info) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        CouponGetDialogFragment fragment = new CouponGetDialogFragment();
        bundle.putParcelable("KEY_INFO", info);
        fragment.setArguments(bundle);
        // The dialog is a fragment added on top of the activity content; commitAllowingStateLoss
        // lets the transaction go through even after the activity state has been saved.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim
                        .alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out).add
                (android.R.id.content, fragment, CouponGetDialogFragment.class
                        .getName()).commitAllowingStateLoss();
    }

    private void goToOrderList(final DialogInterface dialog) {
        dialog.dismiss();
        // Opens the order list through the app's custom view action and deep link, then finishes
        // this screen, so the user cannot return to the submitted preview.
        Intent intent = new Intent("1919.intent.action.VIEW");
        intent.setData(Uri.parse("shopapp://app.shopapp.example/order/list/?index=1"));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Same overlay mechanism as showCouponGetDialog, but with the list of gift products from a
     * gift promotion request.
     */
    private void showFreeWineDialog(ArrayList list) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        FreeWineDialogFragment fragment = new FreeWineDialogFragment();
        bundle.putParcelableArrayList("KEY_INFO", list);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim
                        .alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out).add
                (android.R.id.content, fragment, FreeWineDialogFragment.class
                        .getName()).commitAllowingStateLoss();
    }

    /**
     * Same overlay mechanism, with the add-price product rows from a redemption promotion request.
     */
    private void showSaleProductDialog(ArrayList list) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        SaleProductDialogFragment fragment = new SaleProductDialogFragment();
        bundle.putParcelableArrayList("KEY_INFO", list);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim
                        .alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out).add
                (android.R.id.content, fragment, SaleProductDialogFragment.class
                        .getName()).commitAllowingStateLoss();
    }

    /**
     * Used as the confirm action of the preview error dialog, so a failed preview leaves the
     * screen.
     */
    private void exitOnCancel(DialogInterface dialog, int which) {
        getActivity().onBackPressed();
    }

    /**
     * These three helpers do the same thing; each is referenced by a different dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialogOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialogOnDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The button needs no action here, because the dialog's dismiss listener does the work.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Placeholder handler for createPayItem, replaced once bindPaymentList runs.
     */
    private static void ignoreViewClick(View view) {
    }

    private void openAddressList(AddressInfo info, Object o) {
        hideKeyboard();
        final Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressListFragment.class);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_KEY", "mall");
        // The address list receives the value the presenter was given through setRemainingTime in
        // bindAddress.
        intent.putExtra("KEY_ID", presenter.getRemainingTime());
        if (info != null) {
            // Coordinates go under the keys KEY_INFO and KEY_TYPE, taken from the bound address
            // or, without one, from the home location cache.
            intent.putExtra("KEY_INFO", info.lat);
            intent.putExtra("KEY_TYPE", info.lon);
        } else {
            intent.putExtra("KEY_INFO", HomeLocationCache.getInstance().deliveryLat());
            intent.putExtra("KEY_TYPE", HomeLocationCache.getInstance().deliveryLon());
        }
        startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void openPaymentSelect(List infoList, View view) {
        final Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);
        // KEY_VALUE is first set to the displayed text and then replaced with the enum ordinal
        // when the tag holds a PayTypeEnum, because a later putExtra with the same key replaces
        // the earlier value.
        intent.putExtra("KEY_VALUE", paymentHolder.subtitleView.getText().toString());
        intent.putExtra("KEY_LIST", GsonUtil.toJson(infoList));
        if (paymentHolder.subtitleView.getTag() instanceof PayTypeEnum) {
            intent.putExtra("KEY_VALUE", ((PayTypeEnum) paymentHolder.subtitleView.getTag
                    ()).ordinal());
        }
        startActivityForResult(intent, REQUEST_SELECT_PAYMENT);
    }

    private void onCouponSelected(final CouponDialogAdapter adapter, DialogInterface dialog,
                                  int which) {
        // Row 0 is the adapter's extra "do not use coupon" row, so real coupons are shifted by
        // one; for example which = 2 selects adapter item 1.
        if (which == 0) {
            presenter.selectCoupon((CouponInfo) null);
        } else {
            presenter.selectCoupon(adapter.getItem(which - 1));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showCouponDialog(List<CouponInfo> list) {
        if (list == null || list.size() == 0) {
            error(getString(R.string.text_not_usable_coupon));
        } else {
            // Removes in place every coupon whose used flag is false, so the caller's list is
            // changed too.
            for (Iterator<CouponInfo> iter = list.iterator(); iter.hasNext(); ) {
                CouponInfo temp = iter.next();
                if (!temp.used) {
                    iter.remove();
                }
            }

            if (list == null || !list.iterator().hasNext()) {
                error(getString(R.string.text_not_usable_coupon));
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                final CouponDialogAdapter adapter = new CouponDialogAdapter(getContext());
                adapter.setItems(list);
                // Row 0, the no-coupon choice, is pre-checked, and tapping any row selects it and
                // closes the dialog.
                builder.setSingleChoiceItems(adapter, 0,
                        (dialog, which) -> onCouponSelected(adapter, dialog, which));
                builder.setTitle(R.string.title_dialog_select_coupon);
                builder.show();
            }
        }
    }

    private void showDiscountAmount(Long discount) {
        amountHolder.couponPriceView.setText((discount > 0 ? "-" : "") + PriceUtil.formatRMB
                (discount));
    }

    private void showFreight(Long price) {
        amountHolder.deliveryPriceView.setText(PriceUtil.formatRMB(price));
    }

    private void showSaleProducts(List<CouponInfo> list) {
        setProgressVisible(false);
        showCouponDialog(list);
    }

    private void showSalePromotions(List<OrderPromotionInfo> list) {
        if (list != null && list.size() != 0) {
            // The block is removed before it is added at index 2, because addView throws if the
            // view already has a parent; an empty or null list leaves the previous block on
            // screen.
            container.removeView(saleContainer);
            container.addView(saleContainer, 2);
            saleContainer.removeAllViews();

            // only the first promotion gets a row
            Iterator<OrderPromotionInfo> iterator = list.iterator();
            // Only the first promotion is ever shown, even when the list holds more.
            if (iterator.hasNext()) {
                final OrderPromotionInfo promotion = iterator.next();
                final SaleViewHolder holder = addSaleView(saleContainer);
                holder.saleItemContainer.removeAllViews();
                holder.bindPromotion(promotion);
                holder.saleInfoView.setText(promotion.message);

                // Unavailable promotions get only their message, with no product row and no click
                // handler.
                if (!promotion.available) {
                    holder.saleInfoView.setText(promotion.message);
                } else {
                    if (promotion.type == OrderPromotionTypeEnum.redemption) {
                        if (promotion.addSaleProduct != null) {
                            ProductViewHolder productViewHolder = addProductView(holder
                                    .saleItemContainer, false);
                            // For redemption the checkbox can be toggled, and each tap reports the
                            // new state to the presenter.
                            productViewHolder.saleSelectBox.setVisibility(View.VISIBLE);
                            productViewHolder.saleSelectBox.setChecked(promotion.addSaleProduct
                                    .isSelected);
                            productViewHolder.saleSelectBox.setOnClickListener(
                                    v -> onSaleProductChecked(productViewHolder, v));
                            productViewHolder.newPrice.setText(PriceUtil.formatRMBStyle
                                    (promotion.addSaleProduct.addSalePrice));
                            productViewHolder.name.setText(promotion.addSaleProduct.name);
                            LoadImageUtil.Builder().load(promotion.addSaleProduct.getLogo())
                                    .defaultBack().build().imageOptions(R.mipmap
                                    .product_square_placeholder).displayImage(productViewHolder
                                    .icon);
                            productViewHolder.buyNumber.setVisibility(View.GONE);
                        }
                    } else if (promotion.type == OrderPromotionTypeEnum.gift) {
                        if (promotion.changeProduct != null) {
                            ProductViewHolder productViewHolder = addProductView(holder
                                    .saleItemContainer, false);
                            productViewHolder.saleSelectBox.setVisibility(View.VISIBLE);
                            productViewHolder.saleSelectBox.setChecked(promotion.changeProduct
                                    .isSelected);
                            // For gifts the checkbox is disabled and only reflects the product's
                            // isSelected state.
                            productViewHolder.saleSelectBox.setEnabled(false);
                            productViewHolder.newPrice.setText(PriceUtil.formatRMBStyle
                                    (promotion.changeProduct.addSalePrice));
                            productViewHolder.name.setText(promotion.changeProduct.name);
                            LoadImageUtil.Builder().load(promotion.changeProduct.getLogo())
                                    .defaultBack().build().imageOptions(R.mipmap
                                    .product_square_placeholder).displayImage(productViewHolder
                                    .icon);
                            productViewHolder.buyNumber.setVisibility(View.GONE);
                        }
                    }
                    // The whole block opens the promotion's detail dialog; onPromotionClick
                    // chooses the request by promotion type.
                    holder.saleContainer.setOnClickListener(v -> onPromotionClick(promotion, v));


                }
            }
        }
    }

    private void onSaleProductChecked(ProductViewHolder holder, View view) {
        // Reads the checkbox after the click has toggled it, so the presenter receives the state
        // the user now sees.
        presenter.setProductSelected(holder.saleSelectBox.isChecked());
    }

    private void onPromotionClick(OrderPromotionInfo info, View view) {
        // A promotion that disallows coupons is refused while a coupon is selected, which mirrors
        // the check in checkCouponBeforeSubmit.
        if (presenter.getSelectedCoupon() != null && !info.useCoupon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.dialog_message_user_coupon_sale);
            builder.setPositiveButton(getString(R.string.btn_confirm),
                    OrderShopPreviewNewFragment::dismissDialogOnDismiss);
            builder.show();
        } else if (info.type == OrderPromotionTypeEnum.redemption) {
            setProgressVisible(true);
            // The request goes through initContainer so a presenter exists, and the dialog
            // callback hides the progress indicator again.
            initContainer().requestProductRows(presenter.buildPurchaseJson
                    (OrderPromotionTypeEnum.redemption), this::showSaleProductDialog);
        } else if (info.type == OrderPromotionTypeEnum.coupons) {
            setProgressVisible(true);
            initContainer().requestPromotionItem(presenter.buildPurchaseJson
                    (OrderPromotionTypeEnum.coupons), this::showCouponGetDialog);

        } else if (info.type == OrderPromotionTypeEnum.gift) {
            setProgressVisible(true);
            initContainer().requestProducts(presenter.buildPurchaseJson(OrderPromotionTypeEnum
                    .gift), this::showFreeWineDialog);
        }
    }

    private void showProductTotal(Long totalPrice) {
        amountHolder.priceView.setText(PriceUtil.formatRMB(totalPrice));
    }

    private void showProductList(List<OrderPreviewProductInfo> list) {
        itemDetailHolder.productContainer.removeAllViews();
        // Rows are rebuilt from scratch on every emission, after the old ones were removed above,
        // so the list always matches the presenter's latest items.
        for (OrderPreviewProductInfo product : list) {
            addProductView(itemDetailHolder.productContainer, false).bindPreview(product);
        }
    }

    private void bindPaymentList(final List infoList) {
        // Each emission replaces the listener, so the payment screen always receives the newest
        // pay-type list.
        paymentHolder.itemView.setOnClickListener(v -> openPaymentSelect(infoList, v));
    }

    private void showRequestError(OrderPromotionPresenter presenter, RestErrorInfo error) {
        // Errors without a message are ignored entirely, and a shown error is cleared on its
        // presenter before the dialog appears.
        if ((error != null) && (!TextUtils.isEmpty(error.message))) {
            if (presenter != null) {
                presenter.clearError();
            }
            showError(error.code, error.message);
        }
    }

    @Override
    public void showError(int code, String message) {
        // These codes get a non-cancellable dialog here; every other code falls through to the
        // base class handling.
        switch (code) {
            case 4003:
            case 4004:
            case 4005:
            case 4007:
            case 4008:
                setProgressVisible(false);
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setPositiveButton(R.string.btn_confirm,
                        OrderShopPreviewNewFragment::dismissDialog);
                builder.setCancelable(false);
                // Closing the dialog runs closeDialogAndExit, which leaves the screen only in kill
                // mode.
                builder.setOnDismissListener(this::closeDialogAndExit);
                builder.show();
                break;
            default:
                super.showError(code, message);
        }
    }

    private void handlePayComplete(PayCompleteInfo info) {
        setProgressVisible(false);
        // On success the payment success screen opens with the order id and this screen finishes;
        // otherwise a message is shown and dismissing it leads to the order list.
        if (info.isComplete) {
            final Intent detailIntent = new Intent(getActivity(), FragmentParentActivity.class);
            detailIntent.putExtra("KEY_FRAGMENT", PaySuccessFragment.class);
            detailIntent.putExtra("KEY_ID", info.orderId);
            startActivity(detailIntent);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.dialog_title_tips));
            builder.setMessage(info.message);
            builder.setPositiveButton(R.string.btn_confirm,
                    OrderShopPreviewNewFragment::ignoreDialogClick);
            // The route to the order list hangs on dismissal, so it runs after the confirm button
            // and also after any other way the dialog closes.
            builder.setOnDismissListener(this::goToOrderList);
            builder.show();
        }
    }

    private void onInvoiceTypeChecked(Integer radioId) {
        // 不开发票
        if (radioId == R.id.radio_btn_way_1) {
            presenter.setNeedInvoice(false);
            ticketHolder.ticketHeadView.setVisibility(View.GONE);
        }
        // 个人发票
        else if (radioId == R.id.radio_btn_way_2) {
            presenter.setNeedInvoice(true);
            presenter.selectInvoiceType(InvoiceTypeEnum.personal);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        }
        // 公司发票
        if (radioId == R.id.radio_btn_way_3) {
            presenter.setNeedInvoice(true);
            presenter.selectInvoiceType(InvoiceTypeEnum.company);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PAYMENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra defaults to index 0, which selects the first PayTypeEnum value.
                int index = data.getIntExtra("KEY_ID", 0);
                presenter.selectPayType(PayTypeEnum.values()[index]);
            }
        } else if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AddressInfo info = data.getParcelableExtra("KEY_INFO");
                if (info != null) {
                    // The presenter applies the chosen address first, then its callback repeats
                    // the preview with that address's id and coordinates.
                    presenter.selectAddress(info, () -> saveAddressLocation(info));
                }
            }
        } else if (requestCode == REQUEST_WALLET_PAY) {
            if (data != null) {
                // Any result code is passed on, but only when the wallet page returned a positive
                // order id.
                long id = data.getLongExtra("KEY_ID", 0);
                if (id > 0) {
                    presenter.onPayResult(id, resultCode);
                }
            }
        }
    }

    public static class CouponDialogAdapter extends BaseArrayListAdapter<CouponInfo> {

        public CouponDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // One extra row is counted for the leading "do not use coupon" entry.
            return super.getCount() + 1;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            convertView = createView(android.R.layout.simple_list_item_single_choice, parent);
            CheckedTextView checkedTextView = (CheckedTextView) convertView.findViewById(android
                    .R.id.text1);
            checkedTextView.setCheckMarkDrawable(DrawableHelper.getDrawableWithBounds(parent
                    .getContext(), R.drawable.ic_radio_selector));
            // Position 0 is the no-coupon row, and later positions map to item position - 1,
            // matching onCouponSelected.
            if (position == 0) {
                checkedTextView.setText(R.string.text_user_not_use_coupon);
            } else {
                checkedTextView.setText(getItem(position - 1).couponName);
            }
            return convertView;
        }
    }

    // region EventBus

    public void onEventMainThread(OrderChangeCouponEvent event) {
        // Handlers use EventBus's onEventMainThread naming, so they run on the main thread; each
        // ignores null events and calls made before onAttach created the presenter.
        if (event != null && presenter != null) {
            presenter.selectCouponPromotion(event.info);
        }
    }

    public void onEventMainThread(OrderChangeProductEvent event) {
        if (event != null && presenter != null) {
            presenter.selectGiftProduct(event.productInfo);
        }
    }

    public void onEventMainThread(OrderAddPriceChangeProductEvent event) {
        if (event != null && presenter != null) {
            presenter.selectProduct(event.productInfo);
        }
    }
}
