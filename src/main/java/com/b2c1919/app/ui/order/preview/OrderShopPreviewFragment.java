/*
 * Builds and drives a checkout preview screen for one order: the shipping address, the ordered
 * products, promotion rows, the payment method, invoice options, amount lines and a bottom submit
 * bar. loadContent creates the sections and binds each OrderSubmitPresenter subject to a view,
 * then asks the presenter for the preview. Taps and activity results call presenter methods, and
 * updated values come back through those subjects. The public static methods forward to private
 * methods so the listener and consumer objects built with create(this) can reach them. An
 * OrderPromotionPresenter is created only when first needed; it handles promotion requests and
 * reports their errors back to this fragment.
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
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.order.activity.CouponGetDialogFragment;
import com.b2c1919.app.ui.order.activity.FreeWineDialogFragment;
import com.b2c1919.app.ui.order.activity.SaleProductDialogFragment;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.user.address.AddressListFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.HomeLocationCache;
import com.biz.http.LocationCache;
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
import unnamed.ShopPreviewErrorAction;
import unnamed.ShopPayTypeAction;
import unnamed.ShopIdAction;
import unnamed.PreviewIntegerConsumer;
import unnamed.PreviewIntegerSecondConsumer;
import unnamed.PreviewLongConsumer;
import unnamed.PreviewLongAltConsumer;
import unnamed.PreviewLongDetailConsumer;
import unnamed.PreviewFirstOrderInfoConsumer;
import unnamed.PreviewLongDisplayConsumer;
import unnamed.PreviewVoidAction;
import unnamed.CouponDialogClickListener;
import unnamed.PreviewStringConsumer;
import unnamed.PreviewViewClickListener;
import unnamed.PreviewIntegerAltConsumer;
import unnamed.PreviewPayCompleteConsumer;
import unnamed.PreviewCreateOrderConsumer;
import unnamed.PreviewObjectConsumer;
import unnamed.PreviewAddressRunnable;
import unnamed.PreviewDialogPrimaryClickListener;
import unnamed.PreviewDialogDismissListener;
import unnamed.PreviewVoidAltAction;
import unnamed.PreviewViewSingletonClickListener;
import unnamed.PreviewDialogSecondaryClickListener;
import unnamed.PreviewListConsumer;
import unnamed.PreviewDialogTertiaryClickListener;
import unnamed.PreviewDialogAltDismissListener;
import unnamed.PreviewDialogClickWithDiListener;
import unnamed.PreviewListViewClickListener;
import unnamed.PreviewHolderClickListener;
import unnamed.PreviewPromotionClickListener;
import unnamed.PreviewDialogFourthClickListener;
import unnamed.PreviewArrayListConsumer;
import unnamed.PreviewBooleanConsumer;
import unnamed.PreviewPromotionDialogItemConsumer;
import unnamed.PreviewArrayListAltConsumer;
import unnamed.PreviewLongRemainingConsumer;
import unnamed.FragmentRefreshListener;
import unnamed.FragmentAddressAction;
import unnamed.FragmentBooleanAction;
import unnamed.FragmentListAction;
import unnamed.FragmentCouponListAction;
import unnamed.FragmentGoodsListAction;
import unnamed.OrderSubmitPresenter;

/**
 * Checkout preview fragment; its views are built in loadContent and its presenter is created in
 * onAttach, so onAttach must run before loadContent.
 */
public class OrderShopPreviewFragment extends BaseOrderPreviewFragment {

    public static final int REQUEST_PAYMENT_SELECT = 10;
    public static final int REQUEST_ADDRESS = 11;
    /**
     * 0x6b is 107, which keeps the payment web view's request code apart from 10 and 11.
     */
    public static final int REQUEST_PAY = 0x6b;

    /**
     * Created on first use by getErrorHelper or set through bindErrorController, so it may be null
     * until a promotion is tapped; onDestroyView releases it.
     */
    private OrderPromotionPresenter errorController;
    private OrderSubmitPresenter presenter;
    private AddressViewHolder addressHolder;
    private ItemDetailViewHolder itemDetailHolder;
    /**
     * Holds one row per promotion; showPromotionList inserts it into the container and loadContent
     * does not.
     */
    private LinearLayout saleContainer;
    private SettingsViewHolder paymentHolder;//支付方式
    private TicketViewHolder ticketHolder;
    private OrderAmountViewHolder amountHolder;
    private BottomViewHolder bottomHolder;
    private AlertDialog addressChangedDialog;//检测到新地址不在配送范围的dialog

    @Override
    protected void loadContent() {
        // Clears the container first, so a repeated load rebuilds the sections instead of stacking
        // a second copy.
        container.removeAllViews();
        addressHolder = addAddressView();
        itemDetailHolder = addItemDetailView();
        // The arrow is hidden and the header gets a smaller right padding (8dp instead of 16dp),
        // so the product section shows no expand arrow.
        itemDetailHolder.arrowIcon.setVisibility(View.GONE);
        itemDetailHolder.headerContainer.setPadding(Utils.dip2px(16f), Utils.dip2px(16f), Utils.dip2px(8f), Utils.dip2px(16f));

        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, giving the promotion block
        // full width and the height of its rows.
        saleContainer = new LinearLayout(getContext());
        saleContainer.setOrientation(LinearLayout.VERTICAL);
        saleContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        // The payment row starts with a shared click listener; bindPaymentClick later sets a
        // listener that carries the list of payment types.
        paymentHolder = SettingsViewHolder.createPayItem(getLayoutInflater(null), container, //
                R.string.text_payment_type, null, PreviewViewSingletonClickListener.getInstance());
        // Keeps the row's left, top and bottom padding and only narrows the right padding to 8dp.
        paymentHolder.containerView.setPadding(paymentHolder.containerView.getPaddingLeft(), //
                paymentHolder.containerView.getPaddingTop(), Utils.dip2px(8f), paymentHolder.containerView.getPaddingBottom());

        ticketHolder = addTicketView();
        amountHolder = addAmountView();
        bottomHolder = addBottomView();

        // Kill mode is bound first, before the address, item, promotion and amount subjects bound
        // below.
        bindData(presenter.getKillModeSubject(), PreviewBooleanConsumer.create(this));//秒杀模式

        bindData(presenter.getAddressSubject(), FragmentAddressAction.create(this));//收货地址
        bindUi(RxUtil.textChanges(addressHolder.usernameView), presenter.addressErrorAction());
        bindUi(RxUtil.textChanges(addressHolder.phoneView), presenter.nameErrorAction2());
        bindUi(RxUtil.textChanges(addressHolder.addressView), presenter.phoneErrorAction2());
        bindData(presenter.killModeSubjectGetter(), FragmentBooleanAction.create(this));//自提
        bindData(presenter.getItemsSubject(), FragmentListAction.create(this));//订单商品列表
        bindData(presenter.getPromotionsSubject(), FragmentCouponListAction.create(this));//优惠活动


        bindData(presenter.getPayTypesSubject(), FragmentGoodsListAction.create(this));//支付方式
        bindData(presenter.getPayTypeSubject(), ShopPayTypeAction.create(this));
        // The coupon name text goes straight into the coupon row's text view, with no method of
        // this class in between.
        bindData(presenter.getCouponNameSubject(), RxUtil.text(ticketHolder.couponNumberView));
        bindData(presenter.getAmountSubject(), ShopIdAction.create(this));//实付款
        bindData(presenter.getPreviewQuantitySubject(), PreviewIntegerConsumer.create(this));//商品数量
        bindData(presenter.getTotalQuantitySubject(), PreviewIntegerSecondConsumer.create(this));
        bindData(presenter.getFreightSubject(), PreviewLongConsumer.create(this));//配送费
        bindData(presenter.getRedeemedAmountSubject(), PreviewLongAltConsumer.create(this));
        bindData(presenter.getPayableSubject(), PreviewLongDetailConsumer.create(this));
        bindData(presenter.getFirstOrderSubject(), PreviewFirstOrderInfoConsumer.create(this));
        bindData(presenter.getCouponAmountSubject(), PreviewLongDisplayConsumer.create(this));
        // The preview request starts only after every subject above is bound to its view.
        loadAddressAndCoupons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The payment selector returns the chosen type as an int under KEY_ID, and it is used as
        // an index into PayTypeEnum.values(). A missing extra gives 0, the first constant, and an
        // index outside the enum throws.
        if (requestCode == REQUEST_PAYMENT_SELECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int selected = data.getIntExtra("KEY_ID", 0);
                presenter.selectPayType(PayTypeEnum.values()[selected]);
            }
        } else if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final AddressInfo info = data.getParcelableExtra("KEY_INFO");
                // The address is not applied at once: a runnable holding it is posted on the
                // fragment's root view and runs 500 ms later.
                getView().postDelayed(PreviewAddressRunnable.create(this, info), 500);
            }
        } else if (requestCode == REQUEST_PAY && data != null) {
            long orderId = data.getLongExtra("KEY_ID", 0);
            // getLongExtra falls back to 0 when KEY_ID is missing, so a result without an order id
            // is dropped.
            if (orderId > 0) {
                presenter.onPayResult(orderId, resultCode);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created on attach so it exists before loadContent reads its subjects.
        presenter = new OrderSubmitPresenter(this);

        initViewModel(presenter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // errorController exists only if getErrorHelper or bindErrorController ran, hence the null
        // check.
        if (errorController != null) {
            errorController.onDestroy();
        }
    }

    /**
     * Wires the address row, invoice options, pay and order callbacks and the coupon row, then
     * checks whether an address tip is pending. It runs through reloadContent and reloadPageView,
     * not from loadContent.
     */
    private void bindListeners() {
        setProgressVisible(false);
        addressHolder.itemView.setOnClickListener(PreviewViewClickListener.create(this));
        // Checks the first invoice option (no invoice) before change events are subscribed, so the
        // group starts in a known state.
        Observable.just(R.id.radio_btn_way_1).subscribe(RxUtil.radioGroupChecked(ticketHolder.ticketGroup));
        bindUi(RxUtil.radioGroupCheckedChanges(ticketHolder.ticketGroup), PreviewIntegerAltConsumer.create(this));
        bindUi(RxUtil.textChanges(ticketHolder.titleEdit), presenter.phoneErrorAction());
        bindUi(RxUtil.textChanges(ticketHolder.noteEdit), presenter.nameErrorAction());

        // Registers the callbacks that onPayComplete and onOrderCreated receive through the
        // presenter.
        presenter.setPayCompleteCallback(PreviewPayCompleteConsumer.create(this));
        presenter.setCreateOrderCallback(PreviewCreateOrderConsumer.create(this));

        bindUi(RxUtil.click(ticketHolder.couponWrapper), this::chooseCoupon);

        // Runs last so a tip flagged by applyAddress or showAddress is shown after the page has
        // been rebound.
        showAddressChangedTips();
    }

    /**
     * isInitialized acts as a one-shot request flag. Callers set it true and call this method, the
     * tip is shown at most once per request, and the flag is reset whether or not a dialog
     * appeared.
     */
    private void showAddressChangedTips() {
        //如果订单页已初始化 则检测到新的地址不在正常配送范围之内就该显示tips
        if (isInitialized) {
            // A dialog that is still showing is not stacked again; a new one is built only when
            // there is none or the last one is gone.
            if (addressChangedDialog == null || (addressChangedDialog != null && !addressChangedDialog.isShowing())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.dialog_title_tips);
                builder.setMessage(R.string.dialog_address_changed_tips);
                builder.setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                addressChangedDialog = builder.create();
                addressChangedDialog.show();
            }
        }
        //检测过上次地址 就设置成false
        isInitialized = false;
    }

    /**
     * reloadContent and reloadPageView do the same thing: both only rebind the listeners.
     */
    private void reloadContent() {
        bindListeners();
    }

    private void reloadPageView() {
        bindListeners();
    }

    /**
     * Used when the flash-sale countdown ends: submit is disabled and the timer is frozen at
     * 00:00:00.
     */
    private void resetCountdownView() {
        bottomHolder.confirmButton.setEnabled(false);
        bottomHolder.secKillTimer.stop();
        bottomHolder.secKillTimer.setHour("00");
        bottomHolder.secKillTimer.setMinute("00");
        bottomHolder.secKillTimer.setSecond("00");
    }

    /**
     * Errors with no message are ignored. Otherwise the controller's stored error is cleared
     * before the message is shown through showError, which picks the dialog style from the code.
     */
    private void showRequestError(OrderPromotionPresenter controller, RestErrorInfo error) {

        if (error != null && !TextUtils.isEmpty(error.message)) {
            if (controller != null) {
                controller.clearError();
            }
            showError(error.code, error.message);
        }
    }

    @Override
    public void showError(int code, String message) {
        // Codes 4003, 4004, 4005, 4007 and 4008 get a dialog that can only be closed with its
        // button, and its dismiss listener calls back into this fragment. Any other code, such as
        // 4006, falls through to the base class handling.
        switch (code) {
            case 4003:
            case 4004:
            case 4005:
            case 4007:
            case 4008:
                setProgressVisible(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setPositiveButton(R.string.btn_confirm, PreviewDialogPrimaryClickListener.getInstance());
                builder.setCancelable(false);
                builder.setOnDismissListener(PreviewDialogDismissListener.create(this));
                builder.show();
                return;
        }
        super.showError(code, message);
    }

    /**
     * Shows progress and sets isInitialized so that the next bindListeners pass shows the
     * address-changed tip; the presenter then applies the address and calls back when done.
     */
    private void applyAddress(AddressInfo info) {
        setProgressVisible(true);
        isInitialized = true;
        presenter.selectAddress(info, PreviewVoidAltAction.create(this));
    }

    /**
     * The flag turns the empty-address placeholder on when true and off when false.
     */
    private void showNoAddressView(Boolean loading) {
        int vi = loading ? View.VISIBLE : View.GONE;
        addressHolder.noAddressView.setVisibility(vi);
    }

    /**
     * Each id maps to one invoice setting: way_1 turns the invoice off and hides the title and
     * note section, while way_2 and way_3 turn it on with personal or company type and show that
     * section. Any other id changes nothing.
     */
    private void onInvoiceWayChanged(Integer checkedId) {
        if (checkedId == R.id.radio_btn_way_1) {//不开发票
            presenter.setNeedInvoice(false);
            ticketHolder.ticketHeadView.setVisibility(View.GONE);
        } else if (checkedId == R.id.radio_btn_way_2) {//个人
            presenter.setNeedInvoice(true);
            presenter.selectInvoiceType(InvoiceTypeEnum.personal);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        }
        if (checkedId == R.id.radio_btn_way_3) {//公司
            presenter.setNeedInvoice(true);
            presenter.selectInvoiceType(InvoiceTypeEnum.company);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A prefix minus sign is added only for positive amounts, so 500 shows as "-" plus
     * formatRMB(500), while 0 shows unsigned.
     */
    private void showDiscount(Long discount) {
        amountHolder.couponPriceView.setText(new StringBuilder(discount > 0 ? "-" : "")
                .append(PriceUtil.formatRMB(discount)).toString());
    }

    private void onOrderCreated(CreateOrderInfo info) {
        setProgressVisible(false);
        // An empty payment page means nothing has to be paid on the web, so the result goes
        // straight to the presenter with result code 0, the value of Activity.RESULT_CANCELED.
        // Otherwise the page opens, and onActivityResult brings back the order id under
        // REQUEST_PAY.
        if (TextUtils.isEmpty(info.paymentPage)) {
            presenter.onPayResult(info.orderId, 0);
        } else {
            Intent intent = new Intent(getActivity(), WalletPayWebViewActivity.class);
            intent.setData(Uri.parse(info.paymentPage));
            intent.putExtra("KEY_ID", info.orderId);
            startActivityForResult(intent, REQUEST_PAY);
        }
    }

    private void showFirstOrderPrice(FirstOrderInfo info) {
        // The price row's parent layout is made visible before the text is set. The title changes
        // only when a non-empty one is given, so otherwise the layout's own title stays.
        if (amountHolder.orderFirstView != null) {
            ((View) amountHolder.orderFirstView.getParent()).setVisibility(View.VISIBLE);
            amountHolder.orderFirstView.setText(PriceUtil.formatRMB(info.price));
            if (amountHolder.orderFirstTitleView != null) {

                if (!TextUtils.isEmpty(info.title)) {
                    amountHolder.orderFirstTitleView.setText(info.title);
                }
            }
        }
    }

    /**
     * Does nothing when the preview reports no coupons. The coupon list is loaded only when none
     * of the selected extras forbids coupons; otherwise a tip dialog is shown.
     */
    private void chooseCoupon(Object object) {
        //选券前校验加价购、换购和赠券是否可以用券
        if (presenter.getPreview().couponsCount > 0) {//如果用户有券
            ProductInfo mProduct = presenter.getSelectedProduct();
            ProductInfo mGift = presenter.getSelectedGiftProduct();
            OrderPromotionDialogItemInfo coupon = presenter.getSelectedCouponPromotion();
            // An add-price or exchange product counts only when it is also selected, while a
            // chosen coupon-gift promotion blocks coupons whenever its useCoupon is false.
            if ((mProduct != null && mProduct.isSelected && !mProduct.useCoupon)//加价购商品存在并且被选中，但是没有使用券
                    || (mGift != null && mGift.isSelected && !mGift.useCoupon)//换购商品存在并且被选中，但是没有使用券
                    || (coupon != null && !coupon.useCoupon)) {//赠券不能用券
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.dialog_title_tips);
                builder.setMessage(R.string.dialog_message_add_price_product_coupon);
                builder.setPositiveButton(getString(R.string.btn_confirm), PreviewDialogSecondaryClickListener.getInstance());
                builder.show();
            } else {//满足条件
                setProgressVisible(true);
                // Progress stays visible until showCoupons gets the list and hides it.
                presenter.loadCoupons(PreviewListConsumer.create(this));
            }
        }
    }

    private void showPayAmount(Long amount) {
        amountHolder.deliveryPriceView.setText(PriceUtil.formatRMB(amount));
    }

    /**
     * The count is turned into a string and put into a format resource, for example 3 becomes the
     * text for three products.
     */
    private void showTotalCount(Integer count) {
        amountHolder.totalNumberView.setText(getString(R.string.text_total_count_product, String.valueOf(count)));
    }

    /**
     * The label text is set first, and PriceUtil then writes the formatted amount into the same
     * view.
     */
    private void showTotalPrice(Long totalPrice) {
        amountHolder.totalPriceView.setText(getString(R.string.text_total_price));
        PriceUtil.formatRMBStyleNoBeginIsAppend(amountHolder.totalPriceView, totalPrice, true);
    }

    /**
     * Shows the free-item picker as a fragment added over android.R.id.content with fade
     * animations. commitAllowingStateLoss lets the commit go through even after the activity state
     * is saved.
     */
    private void showFreeWineDialog(ArrayList list) {
        setProgressVisible(false);
        Bundle args = new Bundle();
        FreeWineDialogFragment fragment = new FreeWineDialogFragment();
        args.putParcelableArrayList("KEY_INFO", list);
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, fragment, FreeWineDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Same overlay mechanism as showFreeWineDialog, but passes a single promotion item under
     * KEY_INFO.
     */
    private void showCouponGetDialog(OrderPromotionDialogItemInfo list) {
        setProgressVisible(false);
        Bundle args = new Bundle();
        CouponGetDialogFragment fragment = new CouponGetDialogFragment();
        args.putParcelable("KEY_INFO", list);
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, fragment, CouponGetDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * The enum is kept as the subtitle's tag so openPaymentSelector can send its ordinal; the text
     * comes from the enum's string resource.
     */
    private void showPayType(PayTypeEnum payTypes) {
        paymentHolder.subtitleView.setTag(payTypes);
        paymentHolder.subtitleView.setText(payTypes.getR());
    }

    /**
     * On success the pay-success screen opens with the order id and this screen finishes.
     * Otherwise the message appears in a dialog whose dismiss listener calls back into this
     * fragment.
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
            builder.setPositiveButton(R.string.btn_confirm, PreviewDialogTertiaryClickListener.getInstance());
            builder.setOnDismissListener(PreviewDialogAltDismissListener.create(this));
            builder.show();
        }
    }

    private void onPromotionClick(OrderPromotionInfo promotionInfo,//单个优惠活动
                                  View v) {
        // A promotion that cannot be combined with coupons is blocked while a coupon is already
        // chosen, whatever its type.
        if (presenter.getSelectedCoupon() != null && !promotionInfo.useCoupon) {//已选优惠券但该活动不能用券
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.dialog_message_user_coupon_sale);
            builder.setPositiveButton(getString(R.string.btn_confirm), PreviewDialogFourthClickListener.getInstance());
            builder.show();
        } else if (promotionInfo.type == OrderPromotionTypeEnum.redemption) {//加价购
            setProgressVisible(true);
            getErrorHelper().requestProductRows(presenter.buildPurchaseJson(OrderPromotionTypeEnum.redemption),
                    PreviewArrayListConsumer.create(this));
        } else if (promotionInfo.type == OrderPromotionTypeEnum.coupons) {//赠券
            setProgressVisible(true);
            getErrorHelper().requestPromotionItem(presenter.buildPurchaseJson(OrderPromotionTypeEnum.coupons),
                    PreviewPromotionDialogItemConsumer.create(this));

        } else if (promotionInfo.type == OrderPromotionTypeEnum.gift) {//换购
            setProgressVisible(true);
            getErrorHelper().requestProducts(presenter.buildPurchaseJson(OrderPromotionTypeEnum.gift),
                    PreviewArrayListAltConsumer.create(this));
        }
    }

    /**
     * 点击优惠商品加购
     *
     * @param itemHolder
     */
    private void onSaleProductChecked(ProductViewHolder itemHolder, View v) {
        // Reads the checkbox after the click has toggled it, so the presenter gets the new state.
        presenter.setProductSelected(itemHolder.saleSelectBox.isChecked());
    }

    private void onCouponSelected(CouponDialogAdapter couponAdapter,
                                  DialogInterface dialog, int which) {
        // Row 0 of CouponDialogAdapter is the "no coupon" row, so the coupon index is which - 1;
        // with three coupons, row 2 selects coupon index 1.
        if (which == 0) {
            presenter.selectCoupon((CouponInfo) null);
        } else {
            presenter.selectCoupon(couponAdapter.getItem(which - 1));
        }
        // The null check allows this to be called without a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void reloadPage(OrderShopPreviewFragment paramFragment) {
        paramFragment.reloadPageView();
    }

    public static void dismissAndExitStatic(OrderShopPreviewFragment paramFragment, DialogInterface paramObject)
    {
        paramFragment.dismissAndExit(paramObject);
    }

    public static void exitOnBackStatic(OrderShopPreviewFragment paramFragment, DialogInterface paramDialogInterface, int paramInt)
    {
        paramFragment.exitOnBack(paramDialogInterface, paramInt);
    }

    public static void openAddressListStatic(OrderShopPreviewFragment paramFragment, View v)
    {
        paramFragment.openAddressList(v);
    }

    public static void showRequestErrorStatic(OrderShopPreviewFragment paramFragment, OrderPromotionPresenter paramErrorDialogHelper, RestErrorInfo paramRestErrorInfo)
    {
        paramFragment.showRequestError(paramErrorDialogHelper, paramRestErrorInfo);
    }

    public static void showAddressStatic(OrderShopPreviewFragment paramFragment, AddressInfo paramAddressInfo)
    {
        paramFragment.showAddress(paramAddressInfo);
    }

    public static void onOrderCreatedStatic(OrderShopPreviewFragment paramFragment, CreateOrderInfo paramCreateOrderInfo)
    {
        paramFragment.onOrderCreated(paramCreateOrderInfo);
    }

    public static void showFirstOrderPriceStatic(OrderShopPreviewFragment paramFragment, FirstOrderInfo paramFirstOrderInfo)
    {
        paramFragment.showFirstOrderPrice(paramFirstOrderInfo);
    }

    public static void showCouponGetDialogStatic(OrderShopPreviewFragment paramFragment, OrderPromotionDialogItemInfo paramOrderPromotionDialogItemInfo)
    {
        paramFragment.showCouponGetDialog(paramOrderPromotionDialogItemInfo);
    }

    public static void onPromotionClickStatic(OrderShopPreviewFragment paramFragment, OrderPromotionInfo paramOrderPromotionInfo, View paramView)
    {
        paramFragment.onPromotionClick(paramOrderPromotionInfo, paramView);
    }

    public static void onPayCompleteStatic(OrderShopPreviewFragment paramFragment, PayCompleteInfo paramPayCompleteInfo)
    {
        paramFragment.onPayComplete(paramPayCompleteInfo);
    }

    public static void showPayTypeStatic(OrderShopPreviewFragment paramFragment, PayTypeEnum paramPayTypeEnum)
    {
        paramFragment.showPayType(paramPayTypeEnum);
    }

    public static void onSaleProductCheckedStatic(OrderShopPreviewFragment paramFragment, ProductViewHolder paramProductViewHolder, View v)
    {
        paramFragment.onSaleProductChecked(paramProductViewHolder, v);
    }

    public static void onCouponSelectedStatic(OrderShopPreviewFragment paramFragment, CouponDialogAdapter paramCouponDialogAdapter, DialogInterface paramDialogInterface, int paramInt)
    {
        paramFragment.onCouponSelected(paramCouponDialogAdapter, paramDialogInterface, paramInt);
    }

    public static void rebindBottomStatic(OrderShopPreviewFragment paramFragment, Boolean paramBoolean)
    {
        paramFragment.rebindBottom(paramBoolean);
    }

    public static void showProductQuantityStatic(OrderShopPreviewFragment paramFragment, Integer paramInteger)
    {
        paramFragment.showProductQuantity(paramInteger);
    }

    public static void showProductPriceStatic(OrderShopPreviewFragment paramFragment, Long paramLong)
    {
        paramFragment.showProductPrice(paramLong);
    }

    public static void chooseCouponStatic(OrderShopPreviewFragment paramFragment, Object paramObject)
    {
        paramFragment.chooseCoupon(paramObject);
    }

    public static void showErrorMessageStatic(OrderShopPreviewFragment paramFragment, String paramString)
    {
        paramFragment.showErrorMessage(paramString);
    }

    public static void showSaleProductDialogStatic(OrderShopPreviewFragment paramFragment, ArrayList paramArrayList)
    {
        paramFragment.showSaleProductDialog(paramArrayList);
    }

    public static void openPaymentSelectorStatic(OrderShopPreviewFragment paramFragment, List paramList, View v)
    {
        paramFragment.openPaymentSelector(paramList, v);
    }

    private void openPaymentSelector(List paramList, View v)
    {
        Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);
        // KEY_VALUE is first set to the shown text and then replaced by the enum ordinal when the
        // subtitle carries a PayTypeEnum tag, so the selector gets an int in that case.
        intent.putExtra("KEY_VALUE", this.paymentHolder.subtitleView.getText().toString());
        intent.putExtra("KEY_LIST", GsonUtil.toJson(paramList));
        if ((this.paymentHolder.subtitleView.getTag() instanceof PayTypeEnum)) {
            intent.putExtra("KEY_VALUE", ((PayTypeEnum)this.paymentHolder.subtitleView.getTag()).ordinal());
        }
        // 10 is REQUEST_PAYMENT_SELECT, so the result is handled by the first branch of
        // onActivityResult.
        startActivityForResult(intent, 10);
    }

    private void goToOrderList(DialogInterface dialog) {
        dialog.dismiss();

        // Opens the order list through an implicit intent with a custom action and a URI, plays a
        // slide animation, and closes this screen.
        Intent intent = new Intent("1919.intent.action.VIEW");
        intent.setData(Uri.parse("shopapp://app.example/order/list/?index=1"));
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    private void showAddress(AddressInfo info) {
        //选择的地址不在当前定位城市 弹窗提示
        if (info != null) {
            if (LocationCache.getInstance().cityId() != info.cityId) {
                isInitialized = true;
                showAddressChangedTips();
            }
        }

        // A null address clears the three fields, and the empty-address placeholder is hidden
        // either way.
        addressHolder.usernameView.setText(info == null ? "" : info.name);
        addressHolder.phoneView.setText(info == null ? "" : info.mobile);
        addressHolder.addressView.setText(info == null ? "" : info.provinceText + info.cityText //
                + info.districtText + info.detailAddress);
        addressHolder.noAddressView.setVisibility(View.GONE);
    }

    public static void reloadContentStatic(OrderShopPreviewFragment paramFragment) {
        paramFragment.reloadContent();
    }

    public static void goToOrderListStatic(OrderShopPreviewFragment paramFragment, DialogInterface paramDialogInterface) {
        paramFragment.goToOrderList(paramDialogInterface);
    }

    public static void applyAddressStatic(OrderShopPreviewFragment paramFragment, AddressInfo paramAddressInfo) {
        paramFragment.applyAddress(paramAddressInfo);
    }

    public static void showNoAddressViewStatic(OrderShopPreviewFragment paramFragment, Boolean paramObject) {
        paramFragment.showNoAddressView(paramObject);
    }

    public static void showTotalCountStatic(OrderShopPreviewFragment paramFragment, Integer paramObject) {
        paramFragment.showTotalCount(paramObject);
    }

    public static void showPayAmountStatic(OrderShopPreviewFragment paramFragment, Long paramObject) {
        paramFragment.showPayAmount(paramObject);
    }

    public static void submitOrderStatic(OrderShopPreviewFragment paramFragment, Object paramObject) {
        paramFragment.submitOrder(paramObject);
    }

    /**
     * The argument is the click event and is not used; the presenter builds and sends the order
     * from its own state.
     */
    private void submitOrder(Object paramObject) {
        setProgressVisible(true);
        presenter.submitOrder(getActivity());
    }

    public static void showFreeWineDialogStatic(OrderShopPreviewFragment paramFragment, ArrayList paramArrayList) {
        paramFragment.showFreeWineDialog(paramArrayList);
    }

    /**
     * Same overlay mechanism as showFreeWineDialog, for the add-price product picker.
     */
    private void showSaleProductDialog(ArrayList list) {
        setProgressVisible(false);
        Bundle args = new Bundle();
        SaleProductDialogFragment fragment = new SaleProductDialogFragment();
        args.putParcelableArrayList("KEY_INFO", list);
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, fragment, SaleProductDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void showPromotionList(List list) {
        // A null or empty list returns early and leaves any promotion rows already shown in place.
        if (list == null ||//如果为空
                list.size() == 0) {//或者长度为0
            return;
        }
        // Removing before adding avoids adding a view that already has a parent, which Android
        // rejects. Index 2 puts the block third among the container's children.
        container.removeView(saleContainer);
        container.addView(saleContainer, 2);
        saleContainer.removeAllViews();
        Iterator iterator = list.iterator();
        // Every promotion in the list is rendered, one view each.
        while (iterator.hasNext()) {

            OrderPromotionInfo promotionInfo = (OrderPromotionInfo) iterator.next();
            SaleViewHolder saleHolder = addSaleView(saleContainer);
            saleHolder.saleItemContainer.removeAllViews();
            saleHolder.bindPromotion(promotionInfo);
            saleHolder.saleInfoView.setText(promotionInfo.message);
            // An unavailable promotion shows only its message and gets no click listener, so it
            // cannot be opened.
            if (!promotionInfo.available) {//如果优惠不可用 则不能点击进入详情
                saleHolder.saleInfoView.setText(promotionInfo.message);
            } else {
                if (promotionInfo.type == OrderPromotionTypeEnum.redemption) {//加价购
                    if (promotionInfo.addSaleProduct != null) {//有加价购商品
                        ProductViewHolder itemHolder = addProductView(saleHolder.saleItemContainer, false);
                        itemHolder.saleSelectBox.setVisibility(View.VISIBLE);
                        itemHolder.saleSelectBox.setChecked(promotionInfo.addSaleProduct.isSelected);
                        // Only the add-price product's checkbox can be clicked; the click goes to
                        // onSaleProductChecked with this holder.
                        itemHolder.saleSelectBox.setOnClickListener(PreviewHolderClickListener.create(this, itemHolder));
                        itemHolder.newPrice.setText(PriceUtil.formatRMBStyle(promotionInfo.addSaleProduct.addSalePrice));
                        itemHolder.name.setText(promotionInfo.addSaleProduct.name);
                        LoadImageUtil.Builder().load(promotionInfo.addSaleProduct.getLogo()).defaultBack().build().//
                                imageOptions(R.mipmap.product_square_placeholder).displayImage(itemHolder.icon);
                        itemHolder.buyNumber.setVisibility(View.GONE);
                    }
                } else if (promotionInfo.type == OrderPromotionTypeEnum.gift) {//换购
                    if (promotionInfo.changeProduct != null) {
                        ProductViewHolder itemHolder = addProductView(saleHolder.saleItemContainer, false);
                        itemHolder.saleSelectBox.setVisibility(View.VISIBLE);
                        itemHolder.saleSelectBox.setChecked(promotionInfo.changeProduct.isSelected);
                        // The exchange product's checkbox only shows whether it is selected; it is
                        // changed through the promotion's own dialog.
                        itemHolder.saleSelectBox.setEnabled(false);
                        itemHolder.newPrice.setText(PriceUtil.formatRMBStyle(promotionInfo.changeProduct.addSalePrice));
                        itemHolder.name.setText(promotionInfo.changeProduct.name);
                        LoadImageUtil.Builder().load(promotionInfo.changeProduct.getLogo()).defaultBack().build().//
                                imageOptions(R.mipmap.product_square_placeholder).displayImage(itemHolder.icon);
                        itemHolder.buyNumber.setVisibility(View.GONE);
                    }
                }
                // Tapping the row runs onPromotionClick for this promotion, even when there is no
                // product to show.
                saleHolder.saleContainer.setOnClickListener(PreviewPromotionClickListener.create(this, promotionInfo));
            }
        }
    }

    /**
     * Static dialog button handler that only dismisses; dismissDialogQuietly and dismissDialog
     * below do the same.
     */
    public static void closeDialog(DialogInterface dialog, int which) {
        closeDialogOnly(dialog, which);
    }

    private static void closeDialogOnly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static click handler that does nothing, for rows that must accept taps without acting on
     * them.
     */
    public static void onIgnoredClick(View v) {
        noOpClick(v);
    }

    private static void noOpClick(View v) {
    }


    public static void resetCountdown(OrderShopPreviewFragment paramFragment) {
        paramFragment.resetCountdownView();
    }

    public static void onInvoiceWayChangedStatic(OrderShopPreviewFragment paramFragment, Integer paramInteger) {
        paramFragment.onInvoiceWayChanged(paramInteger);
    }


    public static void bindPaymentClickStatic(OrderShopPreviewFragment paramFragment, List paramList) {
        paramFragment.bindPaymentClick(paramList);
    }

    public static void showDiscountTextStatic(OrderShopPreviewFragment paramFragment, Long paramLong) {
        paramFragment.showDiscountText(paramLong);
    }

    /**
     * Shows the quantity with an "x" prefix, for example 2 becomes "x2".
     */
    private void showProductQuantity(Integer quantity) {
        amountHolder.numberView.setText("x" + quantity);
    }

    private void showProductPrice(Long amount) {
        amountHolder.priceView.setText(PriceUtil.formatRMB(amount));
    }

    /**
     * Same formatting as showDiscount: a minus sign only for amounts above zero.
     */
    private void showDiscountText(Long discount) {
        amountHolder.couponPriceView.setText(new StringBuilder(discount > 0 ? "-" : "").
                append(PriceUtil.formatRMB(discount)).toString());
    }

    /**
     * Not cancelable, so the only way out is the button, whose listener calls back into this
     * fragment.
     */
    private void showErrorMessage(String msg) {
        setProgressVisible(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.btn_confirm, PreviewDialogClickWithDiListener.create(this));
        builder.setCancelable(false);
        builder.show();
    }

    private void showProductList(List orderPriceList) {
        itemDetailHolder.productContainer.removeAllViews();
        // Rebuilds the product list from scratch each time, one view per preview item, in list
        // order.
        for (Iterator iterator = orderPriceList.iterator(); iterator.hasNext(); ) {
            // 遍历订单商品列表
            OrderPreviewProductInfo orderPriceItem = (OrderPreviewProductInfo) iterator.next();
            addProductView(itemDetailHolder.productContainer, false).bindPreview(orderPriceItem);
        }
    }

    public static void showProductListStatic(OrderShopPreviewFragment paramFragment, List paramList) {
        paramFragment.showProductList(paramList);
    }

    public static void dismissDialogQuietly(DialogInterface dialog, int which) {
        dismissDialogSilently(dialog, which);
    }

    private static void dismissDialogSilently(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void startCountdownStatic(OrderShopPreviewFragment paramFragment, Long paramObject) {
        paramFragment.startCountdown(paramObject);
    }

    /**
     * The end time is now plus remaining, so remaining is taken as milliseconds: 90000 ends the
     * timer 90 seconds from now. Nothing starts if the bottom bar has no timer.
     */
    private void startCountdown(Long remaining) {
        if (bottomHolder.secKillTimer != null) {
            bottomHolder.secKillTimer.setEndTimes(System.currentTimeMillis(), System.currentTimeMillis() + remaining,
                    FragmentRefreshListener.create(this));
            bottomHolder.secKillTimer.run();
        }
    }


    public static void showDiscountStatic(OrderShopPreviewFragment paramFragment, Long paramLong) {
        paramFragment.showDiscount(paramLong);
    }

    /**
     * Shows progress and requests the preview with the cached delivery latitude and longitude. The
     * first argument is -1L, and separate callbacks handle completion and an error string.
     */
    private void loadAddressAndCoupons() {
        setProgressVisible(true);
        presenter.previewOrder(-1L,
                HomeLocationCache.getInstance().deliveryLat(),//
                HomeLocationCache.getInstance().deliveryLon(),//
                PreviewVoidAction.create(this),
                PreviewStringConsumer.create(this));
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dismissDialogOnly(dialog, which);
    }

    private static void dismissDialogOnly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Both arguments are ignored; the button simply acts as the back key.
     */
    private void exitOnBack(DialogInterface dialog, int which) {
        getActivity().onBackPressed();
    }

    private void openAddressList(View v) {
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressListFragment.class);
        // KEY_BOOLEAN is passed as true to the address list, and the chosen address comes back
        // under KEY_INFO to REQUEST_ADDRESS.
        intent.putExtra("KEY_BOOLEAN", true);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    /**
     * Button handler that leaves the dialog as it is; ignoreDialog forwards here.
     */
    private static void ignoreDialogOnly(DialogInterface dialog, int which) {

    }

    public static void ignoreDialog(DialogInterface dialog, int which) {
        ignoreDialogOnly(dialog, which);
    }

    public static void showTotalPriceStatic(OrderShopPreviewFragment paramFragment, Long paramObject) {
        paramFragment.showTotalPrice(paramObject);
    }

    public static void showCouponsStatic(OrderShopPreviewFragment paramFragment, List paramList) {
        paramFragment.showCoupons(paramList);
    }

    /**
     * Hides the progress shown by chooseCoupon before the list or the no-coupon message appears.
     */
    private void showCoupons(List list) {
        setProgressVisible(false);
        showCouponDialog(list);
    }

    /**
     * Keeps the controller and routes its error stream to showRequestError through this fragment;
     * null clears the field and binds nothing.
     */
    public void bindErrorController(OrderPromotionPresenter controller) {
        errorController = controller;
        if (errorController != null) {
            bindData(controller.getError(), ShopPreviewErrorAction.create(this, controller));
        }
    }

    /**
     * Adds a "no coupon" row before the coupons: getCount is the number of coupons plus 1, row 0
     * is that extra row, and row n shows coupon n - 1.
     */
    public static class CouponDialogAdapter extends BaseArrayListAdapter<CouponInfo> {
        public CouponDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is created for every row and convertView is not reused, so each row gets
            // the custom radio check mark.
            View itemView = createView(android.R.layout.simple_list_item_single_choice, parent);
            CheckedTextView textView = (CheckedTextView) itemView.findViewById(android.R.id.text1);
            textView.setCheckMarkDrawable(DrawableHelper.getDrawableWithBounds(parent.getContext(),
                    R.drawable.ic_radio_selector));
            if (position == 0) {
                textView.setText(R.string.text_user_not_use_coupon);
            } else {
                textView.setText(getItem(position - 1).couponName);
            }
            return itemView;
        }
    }

    public void showCouponDialog(List<CouponInfo> couponList) {
        // A null or empty list shows a message instead of a dialog.
        if (couponList == null || couponList.size() == 0) {
            error(getString(R.string.text_not_usable_coupon));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            CouponDialogAdapter couponAdapter = new CouponDialogAdapter(getContext());
            couponAdapter.setItems(couponList);
            // Initial selection 0 marks the "no coupon" row; a tap goes to onCouponSelected with
            // the same adapter for the index mapping.
            builder.setSingleChoiceItems(couponAdapter, 0, CouponDialogClickListener.create(this, couponAdapter));
            builder.setTitle(R.string.title_dialog_select_coupon);
            builder.show();
        }
    }

    /**
     * Creates the controller on first call and binds its errors once; later calls return the same
     * instance.
     */
    public OrderPromotionPresenter getErrorHelper() {
        if (errorController == null) {
            errorController = new OrderPromotionPresenter(this);
            bindErrorController(errorController);
        }
        return errorController;
    }

    private void bindPaymentClick(List list) {
        // The listener keeps the payment-type list so openPaymentSelector can send it as JSON.
        paymentHolder.itemView.setOnClickListener(PreviewListViewClickListener.create(this, list));
    }

    public static void showPromotionListStatic(OrderShopPreviewFragment paramFragment, List paramList) {
        paramFragment.showPromotionList(paramList);
    }

    /**
     * Swaps the bottom bar for kill mode or normal mode. The old bar is removed from the
     * fragment's root view and the new one is bound to the valid, click and remaining-time
     * subjects.
     */
    private void rebindBottom(Boolean killMode) {
        if (bottomHolder.itemView != null) {
            ((ViewGroup) getView()).removeView(bottomHolder.itemView);
        }
        if (killMode) {
            bottomHolder = addSecKillBottomView();
        } else {
            bottomHolder = addBottomView();
        }
        bindData(presenter.getValidSubject(), RxUtil.enabled(bottomHolder.confirmButton));
        bindUi(RxUtil.click(bottomHolder.confirmButton), PreviewObjectConsumer.create(this));
        bindData(presenter.getRemainingTimeSubject(), PreviewLongRemainingConsumer.create(this));
    }

    private void dismissAndExit(DialogInterface dialog) {
        dialog.dismiss();
        // In kill mode, closing the dialog also leaves the screen; otherwise the user stays on the
        // preview.
        if (presenter.isKillMode()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Event handlers that pass a picked add-price product, coupon promotion or exchange product to
     * the presenter. They skip a null event and a presenter that does not exist yet.
     */
    public void onEventMainThread(OrderAddPriceChangeProductEvent event) {
        if (event != null && presenter != null) {
            presenter.selectProduct(event.productInfo);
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

}
