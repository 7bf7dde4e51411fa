/*
 * Builds and drives the drink order confirmation screen. loadContent inflates the address, item,
 * invoice, amount and bottom sections into the container. It binds each presenter stream to a
 * setter that updates a view, while text inputs feed back into the presenter's setters. The
 * presenter is created in onAttach, so it exists before loadContent runs; loadContent ends by
 * asking it to load the preview, and only when that finishes does bindListeners wire the invoice,
 * memo, coupon and payment callbacks. Submitting calls presenter.submitOrder; handleCreateOrder
 * then pays at once or through a web page whose result returns via onActivityResult, and
 * handlePayComplete ends the flow.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b2c1919.app.event.DrinkAddressDelEvent;
import com.b2c1919.app.event.OrderAddPriceChangeProductEvent;
import com.b2c1919.app.event.OrderChangeCouponEvent;
import com.b2c1919.app.event.OrderChangeProductEvent;
import com.b2c1919.app.model.entity.AddressInfo;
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
import com.b2c1919.app.ui.drink.order.address.AddressListFragment;
import com.b2c1919.app.ui.holder.ProductViewHolder;
import com.b2c1919.app.ui.holder.SettingsViewHolder;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.order.SelectPaymentActivity;
import com.b2c1919.app.ui.order.activity.CouponGetDialogFragment;
import com.b2c1919.app.ui.order.activity.FreeWineDialogFragment;
import com.b2c1919.app.ui.order.activity.SaleProductDialogFragment;
import com.b2c1919.app.ui.order.preview.BaseOrderPreviewFragment;
import com.b2c1919.app.ui.order.success.PaySuccessFragment;
import com.b2c1919.app.ui.webview.WalletPayWebViewActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.baidu.location.BDLocation;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.MathUtil;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.torrelin.eshop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import unnamed.LocationCache2;
import unnamed.OrderConfirmPresenter2;
import unnamed.OrderPromotionPresenter;
import unnamed.OrderPromotionPresenter2;

/**
 * Relies on the inherited container, bindData/bindUi subscription helpers and add*View factories;
 * this subclass decides what goes into them and how presenter output maps onto the views.
 */
public class OrderDrinkPreviewFragment extends BaseOrderPreviewFragment {
    /**
     * Request code for SelectPaymentActivity, used by both openPaymentSelect and openPaymentList;
     * the result carries a PayTypeEnum ordinal under KEY_ID.
     */
    public static final int requestCodePayment = 10;
    /**
     * Request code for the address list opened by openAddressList; a result carries the chosen
     * AddressInfo under KEY_INFO.
     */
    public static final int requestCodeAddress = 11;

    private OrderConfirmPresenter2 presenter;
    private AddressViewHolder addressHolder;
    private ItemDetailViewHolder itemHolder;
    private LinearLayout promotionContainer;
    private TicketViewHolder ticketHolder;
    private OrderAmountViewHolder amountHolder;
    private SettingsViewHolder settingsHolder;
    private BottomViewHolder bottomHolder;
    private OrderDrinkViewHelper viewHelper;
    /**
     * Created lazily by getErrorHelper, so it stays null until a promotion is clicked, which is
     * why onDestroyView checks it before calling onDestroy.
     */
    private OrderPromotionPresenter errorHelper;
    private TextView deliverToText;

    /**
     * Replaces the helper and subscribes to its error stream, so every helper set here, including
     * the one getErrorHelper builds, has its errors shown through handleError. Passing null only
     * clears the field.
     */
    public void setErrorHelper(OrderPromotionPresenter errorHelper) {
        this.errorHelper = errorHelper;
        if (this.errorHelper != null) {
            bindData(errorHelper.getError(),
                    error -> handleError(errorHelper, error));
        }
    }

    /**
     * Builds the default helper on first use; later calls return the same instance.
     */
    public OrderPromotionPresenter getErrorHelper() {
        if (errorHelper == null) {
            setErrorHelper(new OrderPromotionPresenter2(this));
        }

        return errorHelper;
    }

    @Override
    protected void loadContent() {
        // Clears the container first so a repeated call rebuilds the screen instead of stacking a
        // second copy of every section.
        container.removeAllViews();

        //// 按照页面顺序绑定订单全部设置
        // 地址
        addressHolder = addAddressView();

        // 送达至
        deliverToText = (TextView) addressHolder.itemView.findViewById(R.id.title);

        // 判断是否已经调用过定位
        BDLocation locationInfo =
                getActivity().getIntent().getParcelableExtra("KEY_INFO");
        // The location passed in the launching intent decides whether the deliver-to title is
        // filled now. When it has a description, the title uses the city plus cached address, and
        // the presenter's destination is seeded from the cached address text.
        if (!TextUtils.isEmpty(locationInfo.getLocationDescribe())) {
            deliverToText.setText(getString(R.string.text_deliver_to) +
                    buildDeliveryAddress(null));
            presenter.setDestination(LocationCache2.getInstance().getAddress());
        }

        // 酒钞item
        itemHolder = addItemDetailView();
        itemHolder.typeIcon.setImageResource(R.drawable.vector_order_drink);
        itemHolder.shopTitleView.setText(R.string.text_wine_drink);

        // 送货时间的父View，点击后切换配送方式
        View deliveryTimeParent = (View) itemHolder.deliveryTimeView.getParent();

        // 优惠信息容器
        promotionContainer = new LinearLayout(getContext());
        // The promotion container is created but not attached here; showPromotions adds it only
        // when at least one promotion arrives.
        promotionContainer.setOrientation(LinearLayout.VERTICAL);
        promotionContainer.setLayoutParams(
                new LinearLayout.LayoutParams(-1, -2));

        // 支付方式
        settingsHolder = SettingsViewHolder.createPayItem(
                getLayoutInflater(null), container, R.string.text_payment_type,
                null, this::openPaymentSelect);

        // 发票
        ticketHolder = addTicketView();
        amountHolder = addAmountView();
        bottomHolder = addBottomView();
        // 底部视图先从根布局移除，再重新添加
        if (bottomHolder.itemView != null) {
            ((ViewGroup) getView()).removeView(bottomHolder.itemView);
        }
        bottomHolder = addBottomView();

        // Confirm is enabled only while the presenter's validity stream allows it, and a tap goes
        // to submitOrder.
        bindData(presenter.getValid(),
                RxUtil.enabled(bottomHolder.confirmButton));
        bindUi(RxUtil.click(bottomHolder.confirmButton),
                this::submitOrder);

        //// 绑定数据，更新界面
        // 地址
        bindData(presenter.getAddressList(), this::updateAddress);

        // 输入框数据绑定
        bindUi(RxUtil.textChanges(addressHolder.usernameView), presenter.getNameSetter());
        bindUi(RxUtil.textChanges(addressHolder.phoneView), presenter.getMobileSetter());
        bindUi(RxUtil.textChanges(addressHolder.addressView), presenter.getAddressSetter());

        // 时间列表
        bindData(presenter.getDeliveryTimeList(),
                list -> bindViewAndList(deliveryTimeParent, list));

        // 时间显示
        bindData(presenter.getDeliveryTimeTitleSubject(),
                RxUtil.text(itemHolder.deliveryTimeView));

        // 商品信息
        bindData(presenter.getItemList(), this::showProducts);

        // 优惠信息
        bindData(presenter.getPromotionList(), this::showPromotions);

        // 支持的支付方式
        bindData(presenter.getPayTypeList(), this::bindPaymentClick);

        //  选中的支付方式
        bindData(presenter.getPayType(), this::setPayType);

        // 优惠券
        bindData(presenter.getCouponText(),
                RxUtil.text(ticketHolder.couponNumberView));

        // 商品金额
        bindData(presenter.getAmount(), this::setProductPrice);

        // 商品总数
        bindData(presenter.getCartQuantity(), this::setProductCount);

        // The cart quantity above feeds the item count line ("x" plus count), while this total
        // feeds the summary count text.
        bindData(presenter.getTotalQuantity(),
                this::setTotalCount);

        // 配送费
        bindData(presenter.getFreight(), this::setDeliveryPrice);

        // 优惠费
        bindData(presenter.getDiscount(), this::setDiscountPrice);

        // 实付
        bindData(presenter.getPayable(), this::setTotalPrice);

        // 首单优惠
        bindData(presenter.getFirstOrder(),
                this::showFirstOrderInfo);

        // 优惠券优惠
        bindData(presenter.getCouponAmount(),
                this::showDiscount);

        //// 请求后台订单数据
        updateLocation(locationInfo);
    }

    @Override
    public AddressViewHolder addAddressView() {
        // Inflated without attaching and then added explicitly, so the address section becomes the
        // container's next child.
        View itemView = getLayoutInflater(null).inflate(
                R.layout.item_order_address_choose_layout,
                container, false);
        container.addView(itemView);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment selection results are ignored when the user backs out, because RESULT_OK is
        // required.
        if (requestCode == requestCodePayment && resultCode == Activity.RESULT_OK) {
            if (data != null){
                // 支付方式切换
                int value = data.getIntExtra("KEY_ID", 0);
                // The extra is an ordinal into PayTypeEnum; a missing extra falls back to 0, the
                // first constant. Example: a value of 2 selects values()[2].
                presenter.setPayType(PayTypeEnum.values()[value]);
            }
        } else if (requestCode == 107) {
            // 107 is the request code handleCreateOrder uses for the web payment page. The order
            // id comes back under KEY_ID and the raw result code is passed to the presenter; ids
            // of 0 or less are ignored.
            if (data != null) {
                long value = data.getLongExtra("KEY_ID", 0L);
                if (value > 0) {
                    presenter.onPayResult(value, resultCode);
                }
            }
        } else if (requestCode == requestCodeAddress
                && resultCode == Activity.RESULT_OK) {
            // 处理地址选择的返回值
            if (data != null) {
                AddressInfo info = data.getParcelableExtra("KEY_INFO");
                if (info != null) {
                    // 设置送货ID
                    presenter.setShippingAddressId(info.id);

                    // 保存目的地
                    presenter.setDestination(info.destination);

                    // 显示目的地
                    if (!TextUtils.isEmpty(info.destination)) {
                        deliverToText.setText(getString(R.string.text_deliver_to) +
                                buildDeliveryAddress(info.destination));
                    }

                    // A saved address is read-only: the inputs are locked and the order flag is
                    // cleared, as in updateAddress; the deletion handler reverses both.
                    addressHolder.disableInputs();
                    presenter.setOrderFlag(false);
                    addressHolder.usernameView.setText(info.consigneeName);
                    addressHolder.phoneView.setText(info.mobile);
                    String detailAddress = info.detailAddress == null ? "" : info.detailAddress;
                    String destination = info.destination == null ? "" : info.destination;
                    // Strips a leading city-plus-destination from the detail so it is not shown
                    // twice. Example: city "C", destination "D", detail "CDroad 5":
                    // buildDeliveryAddress("D") gives "CD", the remainder is "road 5", and the
                    // view shows "CDroad 5". A detail of "road 5" is kept whole and yields the
                    // same text. With an empty destination the prefix becomes the city plus the
                    // cached address text.
                    String destinationWithoutCity = buildDeliveryAddress(destination);
                    String detailAddressWithoutDestination = detailAddress.startsWith(destinationWithoutCity) ?
                            detailAddress.substring(destinationWithoutCity.length(), detailAddress.length()) :
                            detailAddress;
                    addressHolder.addressView.setText(buildDeliveryAddress(destination + detailAddressWithoutDestination));
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //// 实例化订单预览
        presenter = new OrderConfirmPresenter2(this);
        // Presenter and view helper are created here, before any view exists, because loadContent
        // and every handler dereference presenter.
        initViewModel(presenter);
        viewHelper = new OrderDrinkViewHelper(this, presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (errorHelper != null) {
            errorHelper.onDestroy();
        }
    }

    // 地址删除, 匹配的话，需要清空
    public void onEventMainThread(DrinkAddressDelEvent event) {
        // Ids are compared as primitives. Only deleting the address the order currently uses
        // resets it; other deletions are ignored.
        if (event.addressInfo.id == presenter.getShippingAddressId()) {
            // Id 0 is the same "no saved address" value that updateAddress treats as absent.
            presenter.setShippingAddressId(0);
            presenter.setDestination("");

            // 清空地址信息
            if (!TextUtils.isEmpty(LocationCache2.getInstance().getAddress())) {
                deliverToText.setText(getString(R.string.text_deliver_to) +
                        buildDeliveryAddress(null));
                presenter.setDestination(LocationCache2.getInstance().getAddress());
            }

            // Inputs become editable again and the order flag is set, undoing what selecting a
            // saved address did.
            addressHolder.enableInputs();
            presenter.setOrderFlag(true);
            addressHolder.usernameView.setText("");
            addressHolder.phoneView.setText("");
            addressHolder.addressView.setText(buildDeliveryAddress(null));
        }
    }

    // 涨价商品替换
    public void onEventMainThread(OrderAddPriceChangeProductEvent event) {
        // The null checks cover events that arrive before onAttach has created the presenter.
        if (event == null || presenter == null) {
            return;
        }

        // 涨价商品选择
        presenter.selectRedemptionProduct(event.productInfo);
    }

    public void onEventMainThread(OrderChangeCouponEvent event) {
        if (event == null || presenter == null) {
            return;
        }

        presenter.selectCouponPromotionItem(event.info);
    }

    public void onEventMainThread(OrderChangeProductEvent event) {
        if (event == null || presenter == null) {
            return;
        }

        presenter.selectGiftProduct(event.productInfo);
    }

    /**
     * Shows progress until the preview loads; bindListeners, passed as the completion callback,
     * hides it and only then attaches the remaining listeners.
     */
    private void updateLocation(BDLocation locationInfo) {
        setProgressVisible(true);
        presenter.loadPreview(locationInfo,
                this::bindListeners);
    }

    /**
     * Option 1 turns the invoice off and hides the title field. Options 2 and 3 turn it on as
     * personal or company and show the field. Any other id changes nothing.
     */
    private void onInvoiceTypeChanged(Integer checkedId) {
        if (checkedId == R.id.radio_btn_way_1) {
            presenter.setInvoiceEnabled(false);
            ticketHolder.ticketHeadView.setVisibility(View.GONE);
        } else if (checkedId == R.id.radio_btn_way_2) {
            presenter.setInvoiceEnabled(true);
            presenter.setInvoiceType(InvoiceTypeEnum.personal);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        }

        if (checkedId == R.id.radio_btn_way_3) {
            presenter.setInvoiceEnabled(true);
            presenter.setInvoiceType(InvoiceTypeEnum.company);
            ticketHolder.ticketHeadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each amount setter formats the presenter's Long with PriceUtil before display.
     */
    private void setDeliveryPrice(Long orderPrice) {
        amountHolder.deliveryPriceView.setText(
                PriceUtil.formatRMB(orderPrice.longValue()));
    }

    /**
     * The enum is kept as the subtitle's tag so openPaymentList can send its ordinal back to the
     * selection screen; the text comes from the enum's string resource.
     */
    private void setPayType(PayTypeEnum payTypeEnum) {
        settingsHolder.subtitleView.setTag(payTypeEnum);
        settingsHolder.subtitleView.setText(payTypeEnum.getR());
    }

    private void setTotalCount(Integer count) {
        amountHolder.totalNumberView.setText(getString(R.string.text_total_count_product,
                "" + count));
    }

    /**
     * The label string is written first, then PriceUtil renders the payable amount into the same
     * view.
     */
    private void setTotalPrice(Long totalPrice) {
        amountHolder.totalPriceView.setText(getString(R.string.text_total_price));
        PriceUtil.formatRMBStyleNoBeginIsAppend(amountHolder.totalPriceView, totalPrice, true);
    }

    /**
     * Positive values get a leading minus; zero and negative ones are shown as formatted. Example:
     * 500 becomes "-" followed by formatRMB(500). showDiscount writes the same view, so whichever
     * of the discount and coupon-amount streams emits last stays visible.
     */
    private void setDiscountPrice(Long totalPrice) {
        amountHolder.couponPriceView.setText((totalPrice.longValue() > 0 ? "-" : "") +
                PriceUtil.formatRMB(totalPrice.longValue()));
    }

    /**
     * Same rendering as setDiscountPrice, fed by the coupon-amount stream.
     */
    private void showDiscount(Long totalPrice) {
        amountHolder.couponPriceView.setText((totalPrice.longValue() > 0 ? "-" : "") +
                PriceUtil.formatRMB(totalPrice.longValue()));
    }

    private void setProductPrice(Long totalPrice) {
        amountHolder.priceView.setText(PriceUtil.formatRMB(totalPrice.longValue()));
    }

    /**
     * A count of 3 is shown as "x3".
     */
    private void setProductCount(Integer count) {
        amountHolder.numberView.setText("x" + count);
    }

    // 涨价商品选择
    private void toggleProductSelection(ProductViewHolder viewHolder,
                                        View view) {
        // Reads the checkbox after the click has toggled it and passes the new state to the
        // presenter.
        presenter.setRedemptionSelected(viewHolder.saleSelectBox.isChecked());
    }

    /**
     * Hides the keyboard before leaving, passes the current shipping id to the list screen, and
     * waits for the pick under requestCodeAddress.
     */
    private void openAddressList(Object object) {
        hideKeyboard();
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", AddressListFragment.class);
        intent.putExtra("KEY_BOOLEAN", true);
        intent.putExtra("KEY_ID", presenter.getShippingAddressId());
        startActivityForResult(intent, requestCodeAddress);
        // 覆盖动画效果
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Logs the tap, then lets the view helper show the delivery options that bindViewAndList gave
     * it.
     */
    private void switchDelivery(Object onNext) {
        AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_switch_delivery),
                0, getClass().getSimpleName(), null);
        viewHelper.showDeliveryDialog();
    }

    /**
     * Progress stays on after submitting; handleCreateOrder is the callback that hides it.
     */
    private void submitOrder(Object object) {
        AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_order_confirm),
                0, getClass().getSimpleName(), null);
        // 展示loading
        setProgressVisible(true);
        presenter.submitOrder(getActivity());
    }

    /**
     * Rebuilds the product rows from scratch on each emission, one ProductViewHolder per entry.
     */
    private void showProducts(List<OrderPreviewProductInfo> productInfos) {
        itemHolder.productContainer.removeAllViews();
        for (OrderPreviewProductInfo productInfo : productInfos) {
            ProductViewHolder viewHolder =
                    addProductView(itemHolder.productContainer, false);
            viewHolder.bindPreview(productInfo);
        }
    }

    /**
     * A null or empty list leaves any previously shown promotion views in place.
     */
    private void showPromotions(List<OrderPromotionInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // The container is detached before adding because a view that already has a parent cannot
        // be added again. It is then placed at child index 2 each time.
        container.removeView(promotionContainer);
        container.addView(promotionContainer, 2);
        promotionContainer.removeAllViews();

        // 只展示第一条优惠信息
        Iterator<OrderPromotionInfo> iterator = list.iterator();
        // Only the first promotion is rendered, even when more are listed.
        if (iterator.hasNext()) {
            OrderPromotionInfo info = iterator.next();
            SaleViewHolder saleViewHolder = addSaleView(promotionContainer);
            saleViewHolder.saleItemContainer.removeAllViews();

            saleViewHolder.bindPromotion(info);
            saleViewHolder.saleInfoView.setText(info.message);

            // An unavailable promotion shows only its message and gets no click listener.
            if (!info.available) {
                saleViewHolder.saleInfoView.setText(info.message);
            } else {
                // A redemption promotion with an add-on product shows a selectable row; toggling
                // its checkbox updates the presenter through toggleProductSelection.
                if (info.type == OrderPromotionTypeEnum.redemption) {
                    if (info.addSaleProduct != null) {
                        // 加价换购
                        ProductViewHolder productViewHolder =
                                addProductView(saleViewHolder.saleItemContainer, false);
                        productViewHolder.saleSelectBox.setVisibility(View.VISIBLE);
                        productViewHolder.saleSelectBox.setChecked(info.addSaleProduct.isSelected);
                        productViewHolder.saleSelectBox.setOnClickListener(
                                v -> toggleProductSelection(productViewHolder, v));
                        productViewHolder.newPrice.setText(
                                PriceUtil.formatRMB(info.addSaleProduct.addSalePrice));
                        productViewHolder.name.setText(info.addSaleProduct.name);
                        LoadImageUtil.Builder().load(info.addSaleProduct.getLogo())
                                .defaultBack().build().
                                imageOptions(R.mipmap.product_square_placeholder)
                                .displayImage(productViewHolder.icon);
                        productViewHolder.buyNumber.setVisibility(View.GONE);
                    }
                } else if (info.type == OrderPromotionTypeEnum.gift && info.changeProduct != null) {
                    // 赠送
                    ProductViewHolder productViewHolder =
                            addProductView(saleViewHolder.saleItemContainer, false);
                    productViewHolder.saleSelectBox.setVisibility(View.VISIBLE);
                    productViewHolder.saleSelectBox.setChecked(info.changeProduct.isSelected);
                    // The gift checkbox shows the selection but cannot be changed here; the gift
                    // changes through selectGiftProduct when an OrderChangeProductEvent arrives.
                    productViewHolder.saleSelectBox.setEnabled(false);
                    productViewHolder.newPrice.setText(
                            PriceUtil.formatRMBStyle(info.changeProduct.addSalePrice));
                    productViewHolder.name.setText(info.changeProduct.name);
                    LoadImageUtil.Builder().load(info.changeProduct.getLogo())
                            .defaultBack().build().
                            imageOptions(R.mipmap.product_square_placeholder)
                            .displayImage(productViewHolder.icon);
                    productViewHolder.buyNumber.setVisibility(View.GONE);
                }

                // Tapping an available promotion opens its chooser through onPromotionClick.
                saleViewHolder.saleContainer.setOnClickListener(
                        v -> onPromotionClick(info, v));
            }
        }
    }

    /**
     * Each emission hands the times to the helper and binds the delivery row's click to
     * switchDelivery.
     */
    private void bindViewAndList(View view, List list) {
        viewHelper.setDeliveryTimes(list);
        bindUi(RxUtil.click(view),
                this::switchDelivery);
    }

    /**
     * The allowed payment types captured here are what openPaymentList sends to the selection
     * screen; a new emission replaces the listener.
     */
    private void bindPaymentClick(List allow) {
        settingsHolder.itemView.setOnClickListener(
                v -> openPaymentList(allow, v));
    }

    /**
     * 拼接城市与地址；本地未定位时使用缓存的服务端位置
     */
    private String buildDeliveryAddress(String address) {
        // A latitude of exactly 0.0 counts as never located, so the server-side cached location
        // supplies city and address. A null or empty argument gives city plus cached address text;
        // otherwise city plus the argument.
        LocationInfo locationInfo = LocationCache2.getInstance().getLocationInfo();
        if (MathUtil.compareEquals(locationInfo.lat, 0.0)) {
            // 没有获取过定位
            LocationInfo locationServer = LocationCache.getInstance().getLocationInfo();
            if (TextUtils.isEmpty(address)) {
                return locationServer.cityName + locationServer.address;
            } else {
                return locationServer.cityName + address;
            }
        }

        if (TextUtils.isEmpty(address)) {
            return locationInfo.cityName + locationInfo.address;
        } else {
            return locationInfo.cityName + address;
        }
    }

    private void updateAddress(List<AddressInfo> list) {
        bindUi(RxUtil.click(addressHolder.arrowIcon),
                this::openAddressList);
        // An empty list, or a first entry with id 0, means there is no saved address. The address
        // line then falls back to the located city and address, name and phone come from the first
        // entry if there is one, and the inputs stay editable.
        if (list == null || list.isEmpty() || list.get(0).id == 0) {
            addressHolder.addressView.setText(
                    buildDeliveryAddress(null));

            if (list != null) {
                if (list.size() != 0) {
                    addressHolder.usernameView.setText(list.get(0).name);
                    addressHolder.phoneView.setText(list.get(0).mobile);
                }
            }
            presenter.setOrderFlag(true);
            return;
        }

        // A real saved address locks the inputs and stores its id; the name, phone and trimmed
        // address follow the same steps as the address-list result.
        presenter.setOrderFlag(false);
        addressHolder.disableInputs();

        // 保存地址ID
        presenter.setShippingAddressId(list.get(0).id);
        addressHolder.usernameView.setText(list.get(0).name);
        addressHolder.phoneView.setText(list.get(0).mobile);
        String detailAddress = list.get(0).detailAddress == null ? "" : list.get(0).detailAddress;
        String destination = list.get(0).destination == null ? "" : list.get(0).destination;
        String destinationWithoutCity = buildDeliveryAddress(destination);
        String detailAddressWithoutDestination = detailAddress.startsWith(destinationWithoutCity) ?
                detailAddress.substring(destinationWithoutCity.length(),
                        detailAddress.length()) : detailAddress;

        addressHolder.addressView.setText(
                buildDeliveryAddress(destination + detailAddressWithoutDestination));
        // Only a non-empty destination updates the deliver-to title, using the city-prefixed
        // destination.
        if (!TextUtils.isEmpty(destination)) {
            deliverToText.setText(getString(R.string.text_deliver_to) + destinationWithoutCity);
        }
    }

    /**
     * inner listener
     **/
    private void bindListeners() {
        // Hides the progress shown by updateLocation once the preview has loaded.
        setProgressVisible(false);

        // 初始值
        Observable
                .just(R.id.radio_btn_way_1)
                .subscribe(RxUtil.radioGroupChecked(ticketHolder.ticketGroup));

        // Option 1, no invoice, is checked just above, before this change subscription is made.
        bindUi(RxUtil.radioGroupCheckedChanges(ticketHolder.ticketGroup),
                this::onInvoiceTypeChanged);

        // 发票抬头和备注输入框
        bindUi(RxUtil.textChanges(ticketHolder.titleEdit),
                presenter.getInvoiceTitleSetter());

        bindUi(RxUtil.textChanges(ticketHolder.noteEdit),
                presenter.getMemoSetter());

        // 支付完成回调
        presenter.setPayCompleteCallback(
                this::handlePayComplete);

        // 创建订单回调
        presenter.setCreateOrderCallback(
                this::handleCreateOrder);

        // Coupon row taps go through checkAddPriceCoupon, which may refuse before any coupons
        // load.
        bindUi(RxUtil.click(ticketHolder.couponWrapper),
                this::checkAddPriceCoupon);
    }

    /**
     * Hides the progress started by onPromotionClick and overlays the gift chooser on the
     * activity's content view; allowing state loss keeps a late commit after state save from
     * throwing.
     */
    private void showFreeWineDialog(ArrayList freeGiftInfoList) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        FreeWineDialogFragment fragment = new FreeWineDialogFragment();
        bundle.putParcelableArrayList("KEY_INFO", freeGiftInfoList);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, fragment, FreeWineDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void onPromotionClick(OrderPromotionInfo info, View view) {
        // An applied coupon blocks promotions that don't allow coupons, and only a tip is shown.
        // Otherwise each type requests its options with JSON built by the presenter, and progress
        // shows until the matching dialog opens.
        if (presenter.getCoupon() != null && !info.useCoupon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.dialog_message_user_coupon_sale);
            builder.setPositiveButton(getString(R.string.btn_confirm),
                    (dialog, which) -> dialog.dismiss());
            builder.show();
        } else if (info.type == OrderPromotionTypeEnum.redemption) {
            setProgressVisible(true);
            getErrorHelper().requestProductRows(
                    presenter.buildPromotionJson(OrderPromotionTypeEnum.redemption),
                    this::showSaleProductDialog);
        } else if (info.type == OrderPromotionTypeEnum.coupons) {
            setProgressVisible(true);
            getErrorHelper().requestPromotionItem(
                    presenter.buildPromotionJson(OrderPromotionTypeEnum.coupons),
                    this::showCouponGetDialog);
        } else if (info.type == OrderPromotionTypeEnum.gift) {
            setProgressVisible(true);
            getErrorHelper().requestProducts(
                    presenter.buildPromotionJson(OrderPromotionTypeEnum.gift),
                    this::showFreeWineDialog);
        }
    }

    /**
     * The row's parent is made visible only when first-order info arrives; a null or empty title
     * keeps the layout's existing title.
     */
    private void showFirstOrderInfo(FirstOrderInfo info) {
        if (amountHolder.orderFirstView != null) {
            ((View) amountHolder.orderFirstView.getParent()).setVisibility(View.VISIBLE);
            amountHolder.orderFirstView.setText(
                    PriceUtil.formatRMB(info.price));
            if (amountHolder.orderFirstTitleView != null) {
                if (!TextUtils.isEmpty(info.title)) {
                    amountHolder.orderFirstTitleView.setText(info.title);
                }
            }
        }
    }

    private void handleError(OrderPromotionPresenter errorHelper,
                             RestErrorInfo errorInfo) {
        // Errors without a message are ignored; the others are cleared on the helper and then
        // shown with their code.
        if (errorInfo == null || TextUtils.isEmpty(errorInfo.message)) {
            return;
        }

        if (errorHelper != null) {
            errorHelper.clearError();
        }

        showError(errorInfo.code, errorInfo.message);
    }

    private void showSaleProductDialog(ArrayList productList) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        SaleProductDialogFragment fragment = new SaleProductDialogFragment();
        bundle.putParcelableArrayList("KEY_INFO", productList);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, fragment, SaleProductDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void checkAddPriceCoupon(Object object) {
        // Acts only when the preview reports at least one coupon; otherwise the tap does nothing.
        if (presenter.getOrderPreview().couponsCount > 0) {
            // The tip is shown instead of coupons when a selected redemption or gift product, or
            // the chosen coupon promotion item, does not allow coupons.
            ProductInfo redemptionProduct = presenter.getRedemptionProduct();
            ProductInfo giftProduct = presenter.getGiftProduct();
            OrderPromotionDialogItemInfo couponProduct = presenter.getCouponPromotionItem();

            // 加价和赠送暂不支持优惠券优惠
            if ((redemptionProduct != null && redemptionProduct.isSelected && !redemptionProduct.useCoupon)
                    || (giftProduct != null && giftProduct.isSelected && !giftProduct.useCoupon)
                    || (couponProduct != null && !couponProduct.useCoupon)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.dialog_title_tips);
                builder.setMessage(R.string.dialog_message_add_price_product_coupon);
                builder.setPositiveButton(getString(R.string.btn_confirm),
                        (dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                // Otherwise coupons are loaded, and updateProductList hides progress and shows
                // them in the helper's coupon dialog.
                setProgressVisible(true);
                presenter.loadCoupons(
                        this::updateProductList);
            }
        }
    }

    /**
     * Runs as the dismiss listener of the payment-failure dialog, so any way of closing it opens
     * the order list and closes this screen.
     */
    private void openOrderList(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent("1919.intent.action.VIEW");
        String url = "shopapp://app.example/order/list/?index=1";
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
        // 覆盖动画效果
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);

        finish();
    }

    /**
     * Sends the displayed pay type text as the current value; the chosen ordinal returns through
     * onActivityResult.
     */
    private void openPaymentSelect(View view) {
        AppAnalyticsUtil.customerHit(getString(R.string.drink_event_click_switch_paytype),
                0, getClass().getSimpleName(), null);
        Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);
        intent.putExtra("KEY_VALUE", settingsHolder.subtitleView.getText().toString());
        startActivityForResult(intent, requestCodePayment);
    }

    private void showCouponGetDialog(OrderPromotionDialogItemInfo info) {
        setProgressVisible(false);
        Bundle bundle = new Bundle();
        CouponGetDialogFragment fragment = new CouponGetDialogFragment();
        bundle.putParcelable("KEY_INFO", info);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out)
                .add(android.R.id.content, fragment, CouponGetDialogFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * An empty payment page reports the order to presenter.onPayResult at once with result code 0.
     * Otherwise the page opens with the order id and returns under request 107.
     */
    private void handleCreateOrder(CreateOrderInfo info) {
        setProgressVisible(false);

        // 开始支付
        if (TextUtils.isEmpty(info.paymentPage)) {
            // 支付完成后的显示界面
            presenter.onPayResult(info.orderId, 0);
        } else {
            // app_web支付
            Intent data = new Intent(getActivity(), WalletPayWebViewActivity.class);
            Uri uri = Uri.parse(info.paymentPage);
            data.setData(uri);
            data.putExtra("KEY_ID", info.orderId);
            startActivityForResult(data, 107);
        }
    }

    /**
     * A completed payment opens the success screen with the order id and closes this one.
     * Otherwise the presenter's message is shown in a dialog, and closing it leads to the order
     * list.
     */
    private void handlePayComplete(PayCompleteInfo info) {
        setProgressVisible(false);

        if (info.isComplete) {
            // 支付完成，跳转至paySuccess页
            Intent data = new Intent(getActivity(), FragmentParentActivity.class);
            data.putExtra("KEY_FRAGMENT", PaySuccessFragment.class);
            data.putExtra("KEY_ID", info.orderId);
            startActivity(data);
            finish();
        } else {
            // 支付可能出异常了，弹出提示
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.dialog_title_tips));
            builder.setMessage(info.message);
            // The confirm button needs no action of its own, because closing the dialog fires the
            // dismiss listener set below.
            builder.setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
            });
            builder.setOnDismissListener(this::openOrderList);
            builder.show();
        }
    }

    private void updateProductList(List productList) {
        setProgressVisible(false);

        viewHelper.showCouponDialog(productList);
    }

    /**
     * Passes the allowed types as JSON, plus the ordinal of the current type when setPayType has
     * stored one.
     */
    private void openPaymentList(List enumList, View view) {
        Intent intent = new Intent(getActivity(), SelectPaymentActivity.class);
        intent.putExtra("KEY_LIST", GsonUtil.toJson(enumList));
        // The tag is missing until the first pay type emission; in that case no current value is
        // sent.
        if (settingsHolder.subtitleView.getTag() instanceof PayTypeEnum) {
            intent.putExtra("KEY_VALUE",
                    ((PayTypeEnum) settingsHolder.subtitleView.getTag()).ordinal());
        }
        startActivityForResult(intent, requestCodePayment);
    }
}
