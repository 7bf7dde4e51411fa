/*
 * Drives the order confirmation screen. It loads an order preview for the cart products passed in
 * the launching intent, publishes the preview's figures through BehaviorSubjects that the view
 * subscribes to, and recomputes the payable total whenever a promotion, coupon or redemption
 * product is chosen. Form text reaches it through the Action1 callbacks near the end of the class.
 * submitOrder checks the form, then picks an order-creation endpoint from the pay type, the
 * payable amount and kill mode; the request bodies built here come from buildOrderParams. A
 * preview must be loaded first (selectAddress, previewKill or previewOrder), because the selection
 * methods, loadCoupons, buildPurchaseJson and submission all read preview directly.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.CartChangeEvent;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.InvoiceTypeEnum;
import com.b2c1919.app.model.entity.OrderPreviewInfo;
import com.b2c1919.app.model.entity.OrderPreviewProductInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.model.entity.OrderPromotionTypeEnum;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.share.weixin.SendWX;
import com.biz.http.HomeLocationCache;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.Utils;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Overrides beforePay and the Alipay and WeChat order factories of PayPresenter. The error
 * subject, submitRequest, getError, getErrorString and the pay helpers are inherited.
 */
public class OrderSubmitPresenter extends PayPresenter {

    /**
     * Each BehaviorSubject replays its latest value to new subscribers, so a view that subscribes
     * after a preview has arrived still gets the current state. Most of them are fed by
     * applyPreview and recalculateTotal.
     */
    private final BehaviorSubject<AddressInfo> addressSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderPromotionInfo>> promotionsSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<PayTypeEnum>> payTypesSubject = BehaviorSubject.create();
    /**
     * quantitySubject carries the preview's item count as loaded. totalQuantitySubject also counts
     * a selected redemption product.
     */
    private final BehaviorSubject<Integer> quantitySubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> amountSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> orderNameSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> freightSubject = BehaviorSubject.create();
    /**
     * validSubject carries preview.valid unchanged.
     */
    private final BehaviorSubject<Boolean> validSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderPreviewProductInfo>> itemsSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> previewQuantitySubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> totalQuantitySubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> redeemedAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> payableSubject = BehaviorSubject.create();
    private final BehaviorSubject<PayTypeEnum> payTypeSubject = BehaviorSubject.create();
    private final BehaviorSubject<FirstOrderInfo> firstOrderSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> couponAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> couponNameSubject = BehaviorSubject.create();
    /**
     * remainingTimeSubject carries preview.remainingTime from each applied preview.
     */
    private final BehaviorSubject<Long> remainingTimeSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> killModeSubject = BehaviorSubject.create();
    /**
     * Set true by applyPreview when there is no selected address and the preview address is null
     * or has a non-positive id. It is exposed through killModeSubjectGetter.
     */
    private final BehaviorSubject<Boolean> addressMissingSubject = BehaviorSubject.create();
    /**
     * Emits true only once the consignee name, mobile and detail address are all non-empty; see
     * updateFormComplete.
     */
    private final BehaviorSubject<Boolean> formCompleteSubject = BehaviorSubject.create();
    /**
     * These four form fields are written only by the Action1 callbacks returned near the end of
     * the class, and submitOrder validates them.
     */
    private String consigneeName;
    private String mobile;
    private String destination;
    private String detailAddress;
    /**
     * Null until the first preview response. Some failure paths replace it with an empty
     * OrderPreviewInfo so the subjects reset.
     */
    private OrderPreviewInfo preview;
    /**
     * When non-null, this takes priority over preview.address, both for display and for
     * shippingAddressId.
     */
    private AddressInfo selectedAddress;
    private List<ProductInfo> cartProducts;
    private boolean needInvoice;
    private InvoiceTypeEnum invoiceType;
    private String invoiceTitle;
    private String memo;
    /**
     * The three promotion selections are kept mutually exclusive by the select methods, so only
     * the most recently chosen one stays non-null.
     */
    private ProductInfo selectedProduct;
    private ProductInfo selectedGiftProduct;
    private OrderPromotionDialogItemInfo selectedCouponPromotion;
    private CouponInfo selectedCoupon;
    /**
     * Written only by recalculateTotal and clamped to zero or more. submitOrder reads it to decide
     * between paid, free and cash-on-delivery paths.
     */
    private long payableAmount;
    private PayTypeEnum payType;
    /**
     * Stored by setRemainingTime and returned by getRemainingTime. Nothing else reads it.
     */
    private long orderId2;
    private boolean keepCoupon;
    /**
     * Read from the intent's KEY_KILL extra. It switches previews, order endpoints and cart
     * clean-up to their kill variants.
     */
    private boolean killMode = false;

    public OrderSubmitPresenter(Object view) {
        super(view);
        // The intent must carry KEY_LIST as a parcelable array list; KEY_KILL defaults to false
        // when it is absent.
        killMode = getActivity().getIntent().getBooleanExtra("KEY_KILL", false);
        cartProducts = getActivity().getIntent().getParcelableArrayListExtra("KEY_LIST");
        productTagMap = Maps.newHashMap();
        // Tags are collected only outside kill mode, and only for products with a non-empty
        // orderTag. In kill mode the map stays empty and no trace_id is ever attached.
        if (!killMode && cartProducts != null && cartProducts.size() > 0) {
            for (ProductInfo productInfo : cartProducts) {
                if (!TextUtils.isEmpty(productInfo.orderTag)) {
                    productTagMap.put(productInfo.id, productInfo.orderTag);
                }
            }
        }
    }

    // product id -> order tag, sent as trace_id with the order
    private Map<Long, String> productTagMap;

    /**
     * Returns the order tag stored for the product id, or null when there is none.
     * buildOrderParams skips the trace_id entry when this gives null or an empty string.
     */
    private String findProductTag(long productId) {
        if (productTagMap.containsKey(productId)) {
            return productTagMap.get(productId);
        }
        return null;
    }

    /**
     * Treats a null address, or one whose id is zero or negative, as empty. This is the same test
     * applyPreview uses for the preview address.
     */
    private boolean isAddressEmpty(AddressInfo info) {
        return info == null || info.id <= 0L;
    }

    /**
     * Runs after each change to name, mobile or detail address, so the view can enable submission.
     * It checks emptiness only; the format checks happen in submitOrder.
     */
    private void updateFormComplete() {
        if (!TextUtils.isEmpty(consigneeName) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(detailAddress)) {
            formCompleteSubject.onNext(true);
        } else {
            formCompleteSubject.onNext(false);
        }
    }

    /**
     * Checks the form in a fixed order: preview loaded, consignee name, phone, detail address. It
     * reports only the first failure through error, and only then chooses an endpoint. For
     * example, with payType alipay and payableAmount 0 it creates a free order, while with payType
     * balance and payableAmount 0 it falls through to the pay type error.
     */
    public void submitOrder(final Activity activity) {
        if (preview == null) {
            error.onNext(getErrorString(R.string.text_error_submit_order));
        } else if (TextUtils.isEmpty(consigneeName) || !Utils.checkStrZnNumEnPunctuation(activity, consigneeName)) {
            error.onNext(getErrorString(R.string.text_error_deliver_name));
        } else if (!ValidUtil.phoneNumberValid(mobile)) {
            error.onNext(getErrorString(R.string.text_error_deliver_phone));
        } else if (TextUtils.isEmpty(detailAddress) || !Utils.checkStrZnNumEnPunctuation(activity, detailAddress)) {
            error.onNext(getErrorString(R.string.text_error_deliver_address));
        } else {
            // Balance payment is used only for a positive amount; a zero-amount balance order is
            // rejected below.
            if (PayTypeEnum.balance == payType && payableAmount > 0) {
                if (killMode) {
                    // The kill balance path skips beforePay, so the cart is left untouched.
                    Observable<ResponseJson<CreateOrderInfo>> observable = OrderModel.createKillBalanceOrder(buildOrderParams());
                    submitRequest(observable, json -> {
                        if (!json.isOk()) {
                            throw new TextErrorException(json.msg);
                        }
                        // Passes the created order to the inherited createOrderCallback
                        // synchronously, inside the success handler.
                        Observable.just(json.data).subscribe(createOrderCallback);
                    }, e -> error.onNext(getError(e)));
                } else {
                    Observable<ResponseJson<CreateOrderInfo>> observable = OrderModel.createBalanceOrder(buildOrderParams());
                    submitRequest(observable, json -> {
                        if (!json.isOk()) {
                            throw new TextErrorException(json.msg);
                        }
                        // beforePay runs only after the server has accepted the order, so
                        // analytics and cart deletion never happen for a rejected order.
                        beforePay();
                        Observable.just(json.data).subscribe(createOrderCallback);
                    }, e -> error.onNext(getError(e)));
                }
            } else if (PayTypeEnum.alipay == payType && payableAmount > 0) {
                // Alipay and WeChat orders are created through the inherited helpers, which use
                // the createAlipayObservable and createWeiXinObservable overrides below.
                payWithAlipay(activity);
            } else if (PayTypeEnum.wechatpay == payType && payableAmount > 0) {
                payWithWeiXin();
            } else if (payableAmount == 0
                    && (PayTypeEnum.alipay == payType || PayTypeEnum.wechatpay == payType || PayTypeEnum.cod ==
                    payType)) {
                if (killMode) {
                    Observable<ResponseJson<CreateOrderInfo>> observable = OrderModel
                            .createKillFreeOrder(buildOrderParams());
                    submitRequest(observable, json -> {
                        if (!json.isOk()) {
                            throw new TextErrorException(json.msg);
                        }
                        onOrderCreated(json.data.orderId);
                    }, e -> error.onNext(getError(e)));
                } else {
                    Observable<ResponseJson<CreateOrderInfo>> observable = OrderModel.createFreeOrder
                            (buildOrderParams());
                    submitRequest(observable, json -> {
                        if (!json.isOk()) {
                            throw new TextErrorException(json.msg);
                        }
                        beforePay();
                        onOrderCreated(json.data.orderId);
                    }, e -> error.onNext(getError(e)));
                }
            } else if (PayTypeEnum.cod == payType) {
                if (killMode) {
                    Observable<ResponseJson<CreateOrderInfo>> observable = OrderModel.createKillCodOrder
                            (buildOrderParams());
                    submitRequest(observable, json -> {
                        if (!json.isOk()) {
                            throw new TextErrorException(json.msg);
                        }
                        onOrderCreated(json.data.orderId);
                    }, e -> error.onNext(getError(e)));
                } else {
                    Observable<ResponseJson<CreateOrderInfo>> observable = OrderModel.createCodOrder(buildOrderParams
                            ());
                    submitRequest(observable, json -> {
                        if (!json.isOk()) {
                            throw new TextErrorException(json.msg);
                        }
                        beforePay();
                        onOrderCreated(json.data.orderId);
                    }, e -> error.onNext(getError(e)));
                }
            } else {
                // Reached when payType is null (for example a preview with no payment types), when
                // it is balance at zero payable, or for any other pay type.
                error.onNext(getErrorString(R.string.text_error_pay_type));
            }
        }
    }

    /**
     * The selected address is published at once. Outside kill mode the preview is then fetched
     * again for that address, so freight and totals follow it. A null address sends id 0.
     */
    public void selectAddress(AddressInfo info, Action0 handler) {
        selectedAddress = info;
        if (selectedAddress != null) {
            addressSubject.onNext(info);
        }
        if (killMode) {
            // Kill mode fetches no preview here. The one-item Observable completes straight away,
            // so handler still runs.
            Observable.just("").subscribe(s -> {
            }, e -> {
            }, handler);
        } else {
            Observable<ResponseJson<OrderPreviewInfo>> observable = OrderModel.orderPreview(cartProducts,
                    selectedAddress == null ? 0L : selectedAddress.id);
            submitRequest(observable, json -> {
                if (!json.isOk()) {
                    throw new TextErrorException(json.msg);
                }
                // The new preview replaces the old one entirely, and applyPreview resets the pay
                // type and the figures derived from it.
                preview = json.data;
                applyPreview();
            }, e -> {
                // On failure an empty preview is applied, so the view clears and later calls find
                // a non-null preview. The error is still reported.
                preview = new OrderPreviewInfo();
                applyPreview();
                error.onNext(getError(e));
            }, handler);
        }
    }

    /**
     * Only records and publishes the choice. A later applyPreview overwrites it with the first
     * payment type of the new preview.
     */
    public void selectPayType(PayTypeEnum payType) {
        this.payType = payType;
        payTypeSubject.onNext(this.payType);
    }

    public void selectInvoiceType(InvoiceTypeEnum invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    /**
     * Stored as the destination field of the order body.
     */
    public void setReceiverNote(String destination) {
        this.destination = destination;
    }

    public BehaviorSubject<AddressInfo> getAddressSubject() {
        return addressSubject;
    }

    /**
     * Chooses a coupon-type promotion and clears the other two promotion selections. If the
     * promotion forbids coupons, the chosen coupon is dropped and the label goes back to the
     * usable-coupon text. The promotion list and totals are then refreshed.
     */
    public void selectCouponPromotion(OrderPromotionDialogItemInfo info) {
        this.selectedCouponPromotion = info;
        if (selectedCouponPromotion != null && !selectedCouponPromotion.useCoupon) {
            this.selectedCoupon = null;
            couponNameSubject.onNext(getString(R.string.text_usable_coupon));
        }
        this.selectedProduct = null;
        this.selectedGiftProduct = null;
        applyPromotions();
        recalculateTotal();
    }

    /**
     * Same pattern as selectCouponPromotion, but for a gift product.
     */
    public void selectGiftProduct(ProductInfo info) {
        this.selectedGiftProduct = info;
        if (selectedGiftProduct != null && !selectedGiftProduct.useCoupon) {
            this.selectedCoupon = null;
            couponNameSubject.onNext(getString(R.string.text_usable_coupon));
        }
        this.selectedCouponPromotion = null;
        this.selectedProduct = null;
        applyPromotions();
        recalculateTotal();
    }

    /**
     * Marks the redemption product as selected, which is what makes recalculateTotal add its
     * addSalePrice and buildOrderParams send it.
     */
    public void selectProduct(ProductInfo info) {
        this.selectedProduct = info;
        if (selectedProduct != null) {
            selectedProduct.isSelected = true;
        }
        if (selectedProduct != null && !selectedProduct.useCoupon) {
            this.selectedCoupon = null;
            couponNameSubject.onNext(getString(R.string.text_usable_coupon));
        }
        this.selectedCouponPromotion = null;
        this.selectedGiftProduct = null;
        applyPromotions();
        recalculateTotal();
    }

    /**
     * The coupon wins over any promotion that forbids coupons. If the coupon-type promotion, gift
     * or redemption product currently chosen has useCoupon false, all three selections are
     * cleared. For example, choosing a coupon while a gift with useCoupon false is selected leaves
     * only the coupon.
     */
    public void selectCoupon(CouponInfo info) {
        this.selectedCoupon = info;
        boolean useCoupon = true;
        // Each of the next three lines folds in one selection's useCoupon flag, and a null
        // selection leaves the flag unchanged.
        useCoupon = selectedCouponPromotion != null ? selectedCouponPromotion.useCoupon && useCoupon : useCoupon;
        useCoupon = selectedGiftProduct != null ? selectedGiftProduct.useCoupon && useCoupon : useCoupon;
        useCoupon = selectedProduct != null ? selectedProduct.useCoupon && useCoupon : useCoupon;
        if (!useCoupon) {
            this.selectedCouponPromotion = null;
            this.selectedGiftProduct = null;
            this.selectedProduct = null;
        }
        applyPromotions();
        recalculateTotal();
    }

    public ProductInfo getSelectedProduct() {
        return selectedProduct;
    }

    public CouponInfo getSelectedCoupon() {
        return selectedCoupon;
    }

    public ProductInfo getSelectedGiftProduct() {
        return selectedGiftProduct;
    }

    public OrderPromotionDialogItemInfo getSelectedCouponPromotion() {
        return selectedCouponPromotion;
    }

    public OrderPreviewInfo getPreview() {
        return preview;
    }

    /**
     * Needs a loaded preview. It sends each preview item's product id and quantity with orderType
     * emall, and hands the result to action. A null list from the server is passed on as an empty
     * list.
     */
    public void loadCoupons(Action1<List<CouponInfo>> action) {
        Map<String, Object> params = Maps.newHashMap();
        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();
        for (OrderPreviewProductInfo info : preview.items) {
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", info.productId);
            item.put("quantity", info.quantity);
            purchasedProducts.add(item);
        }
        params.put("purchasedProducts", purchasedProducts);
        params.put("orderType", "emall");
        Observable<ResponseJson<List<CouponInfo>>> observable = OrderModel.getOrderCoupon(
                GsonUtil.toJson(params));
        submitRequest(observable, json -> {
            if (!json.isOk()) {
                throw new TextErrorException(json.msg);
            }
            List<CouponInfo> data = json.data;
            Observable.just(data == null ? Lists.<CouponInfo>newArrayList() : data).subscribe(action);
        }, e -> error.onNext(getError(e)));
    }

    public void setKeepCoupon(boolean keep) {
        this.keepCoupon = keep;
    }

    public boolean isKillMode() {
        return killMode;
    }


    public BehaviorSubject<List<OrderPromotionInfo>> getPromotionsSubject() {
        return promotionsSubject;
    }


    /**
     * Builds the same product id and quantity list as loadCoupons, tagged with the promotion type,
     * and returns it as JSON for the caller to send. preview must be non-null.
     */
    public String buildPurchaseJson(OrderPromotionTypeEnum type) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("type", type);
        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();
        for (OrderPreviewProductInfo info : preview.items) {
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", info.productId);
            item.put("quantity", info.quantity);
            purchasedProducts.add(item);
        }
        params.put("purchasedProducts", purchasedProducts);
        return GsonUtil.toJson(params);
    }

    /**
     * Toggles inclusion of the current redemption product without clearing it. A deselected
     * product adds nothing to the total and is left out of the order body.
     */
    public void setProductSelected(boolean isSelected) {
        if (selectedProduct != null) {
            selectedProduct.isSelected = isSelected;
            recalculateTotal();
        }
    }

    public BehaviorSubject<List<PayTypeEnum>> getPayTypesSubject() {
        return payTypesSubject;
    }

    public BehaviorSubject<Integer> getQuantitySubject() {
        return quantitySubject;
    }

    public BehaviorSubject<Long> getAmountSubject() {
        return amountSubject;
    }

    public BehaviorSubject<String> getOrderNameSubject() {
        return orderNameSubject;
    }

    public BehaviorSubject<Long> getFreightSubject() {
        return freightSubject;
    }

    public BehaviorSubject<Boolean> getValidSubject() {
        return validSubject;
    }

    public BehaviorSubject<List<OrderPreviewProductInfo>> getItemsSubject() {
        return itemsSubject;
    }

    public BehaviorSubject<Integer> getPreviewQuantitySubject() {
        return previewQuantitySubject;
    }

    public BehaviorSubject<Integer> getTotalQuantitySubject() {
        return totalQuantitySubject;
    }

    public BehaviorSubject<Long> getRedeemedAmountSubject() {
        return redeemedAmountSubject;
    }

    public BehaviorSubject<Long> getPayableSubject() {
        return payableSubject;
    }

    public BehaviorSubject<PayTypeEnum> getPayTypeSubject() {
        return payTypeSubject;
    }

    public BehaviorSubject<FirstOrderInfo> getFirstOrderSubject() {
        return firstOrderSubject;
    }

    public BehaviorSubject<Long> getCouponAmountSubject() {
        return couponAmountSubject;
    }

    public BehaviorSubject<String> getCouponNameSubject() {
        return couponNameSubject;
    }

    public BehaviorSubject<Boolean> getKillModeSubject() {
        return killModeSubject;
    }

    public BehaviorSubject<Long> getRemainingTimeSubject() {
        return remainingTimeSubject;
    }


    /**
     * Builds the request body shared by every order endpoint here. preview must be non-null, since
     * preview.address and preview.items are read without checking preview.
     */
    private Map<String, Object> buildOrderParams() {
        Map<String, Object> params = Maps.newHashMap();
        // Invoice title and type are sent only when an invoice is requested. The title comes from
        // the phoneErrorAction callback.
        params.put("invoice", needInvoice);
        if (needInvoice) {
            params.put("invoiceTitle", invoiceTitle);
            params.put("invoiceType", invoiceType);
        }
        params.put("consigneeName", consigneeName);
        params.put("mobile", mobile);
        params.put("detailAddress", detailAddress);
        params.put("destination", destination);
        // A preview address with cityId 0 or no address falls back to the delivery city from
        // HomeLocationCache.
        if (preview.address != null && preview.address.cityId != 0) {
            params.put("cityId", preview.address.cityId);
        } else {
            params.put("cityId", HomeLocationCache.getInstance().deliveryCityId());
        }
        params.put("memo", memo);
        // The selected address id wins; otherwise the preview's address id is used; with neither,
        // the key is omitted.
        if (selectedAddress != null) {
            params.put("shippingAddressId", selectedAddress.id);
        } else if (selectedAddress == null && preview != null && preview.address != null) {
            params.put("shippingAddressId", preview.address.id);
        }
        // Stays none unless one of the promotion blocks below overwrites it. Each block overwrites
        // promotionId and promotionType but appends to promotionProducts, and the select methods
        // keep at most one block active.
        params.put("promotionType", "none");
        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();
        for (OrderPreviewProductInfo info : preview.items) {
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", info.productId);
            item.put("quantity", info.quantity);
            // Attaches the order tag from the launching cart as trace_id when one exists for this
            // product.
            String productTag = findProductTag(info.productId);
            if (!TextUtils.isEmpty(productTag)) {
                item.put("trace_id", productTag);
            }
            purchasedProducts.add(item);
            // In kill mode only the first preview item is sent, as seckillProduct, and the loop
            // stops there. purchasedProducts is then left out.
            if (killMode) {
                params.put("seckillProduct", item);
                break;
            }
        }
        if (!killMode) {
            params.put("purchasedProducts", purchasedProducts);
        }
        List<Map<String, Object>> promotionProducts = Lists.newArrayList();
        // A redemption product counts only while isSelected is true, matching the price added in
        // recalculateTotal.
        if (selectedProduct != null && selectedProduct.isSelected) {
            params.put("promotionId", selectedProduct.promotionId);
            params.put("promotionType", OrderPromotionTypeEnum.redemption);
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", selectedProduct.id);
            item.put("quantity", selectedProduct.count);
            item.put("promotionItemId", selectedProduct.promotionItemId);
            item.put("redemptionPrice", selectedProduct.addSalePrice);
            promotionProducts.add(item);
        }
        if (selectedGiftProduct != null) {
            params.put("promotionId", selectedGiftProduct.promotionId);
            params.put("promotionType", OrderPromotionTypeEnum.gift);
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", selectedGiftProduct.id);
            item.put("quantity", selectedGiftProduct.count);
            item.put("promotionItemId", selectedGiftProduct.promotionItemId);
            promotionProducts.add(item);
        }
        if (selectedCouponPromotion != null) {
            params.put("promotionId", selectedCouponPromotion.promotionId);
            params.put("promotionType", OrderPromotionTypeEnum.coupons);
            Map<String, Object> item = Maps.newHashMap();
            // A coupon-type promotion has no product, so its promotionItemId fills both id and
            // promotionItemId.
            item.put("id", selectedCouponPromotion.promotionItemId);
            item.put("promotionItemId", selectedCouponPromotion.promotionItemId);
            promotionProducts.add(item);
        }
        params.put("promotionProducts", promotionProducts);
        // The client-side total from recalculateTotal is sent along with the rest of the order.
        params.put("payableAmount", payableAmount);
        if (selectedCoupon != null) {
            // At most one coupon is sent. An empty list means no coupon.
            params.put("usedCoupons", Lists.newArrayList(selectedCoupon.couponCodeId));
        } else {
            params.put("usedCoupons", Lists.newArrayList());
        }
        if (killMode) {
            // The kill token comes from the kill preview response.
            params.put("seckillToken", preview.seckillToken);
        }
        return params;
    }

    /**
     * Publishes a freshly loaded preview to all view subjects. Null promotion, payment type and
     * item lists are replaced by empty lists, so later code can iterate them. It ends with
     * recalculateTotal, so the payable figures always follow the new data.
     */
    private void applyPreview() {
        if (preview != null) {
            killModeSubject.onNext(killMode);
            // A user-selected address takes priority over the one the server suggested.
            addressSubject.onNext(selectedAddress == null ? preview.address : selectedAddress);
            if (selectedAddress == null && (preview.address == null || preview.address.id <= 0)) {
                addressMissingSubject.onNext(true);
            } else {
                addressMissingSubject.onNext(false);
            }
            if (preview.promotions == null) {
                preview.promotions = Lists.newArrayList();
            }
            promotionsSubject.onNext(preview.promotions);
            if (preview.paymentTypes == null) {
                preview.paymentTypes = Lists.newArrayList();
            }
            // Defaults the pay type to the first one the server offers. With none offered it
            // becomes null, and submitOrder would then report a pay type error.
            payType = preview.paymentTypes.size() > 0 ? preview.paymentTypes.get(0) : null;
            payTypeSubject.onNext(payType);
            payTypesSubject.onNext(preview.paymentTypes);
            quantitySubject.onNext(preview.quantity);
            amountSubject.onNext(preview.amount);
            orderNameSubject.onNext(preview.orderName == null ? "" : preview.orderName);
            freightSubject.onNext(preview.freight);
            // The label says coupons are usable only when the preview reports at least one.
            // recalculateTotal may replace this label right away.
            couponNameSubject.onNext(
                    preview.couponsCount > 0 ? getString(R.string.text_usable_coupon) : getString(R.string
                            .text_not_usable_coupon));
            validSubject.onNext(preview.valid);
            if (preview.items == null) {
                preview.items = Lists.newArrayList();
            }
            itemsSubject.onNext(preview.items);
            // The first-order banner is published only for first orders, so subscribers keep any
            // earlier value otherwise.
            if (preview.isFirstOrder) {
                firstOrderSubject.onNext(new FirstOrderInfo(preview.firstOrderTitle, preview.firstOrderFreeAmount));
            }
            remainingTimeSubject.onNext(preview.remainingTime);
            recalculateTotal();
        }

    }

    /**
     * Writes the current promotion selections into the preview's promotion entries, so the view
     * can show what was picked for each type. Every other slot is nulled and the list is
     * re-emitted. It returns at once when there are no promotions.
     */
    private void applyPromotions() {
        List<OrderPromotionInfo> promotions = preview.promotions;
        if (promotions == null || promotions.size() == 0) {
            return;
        }
        for (OrderPromotionInfo promotion : promotions) {
            if (promotion.type == OrderPromotionTypeEnum.gift) {
                promotion.addSaleProduct = null;
                promotion.changeCoupon = null;
                promotion.changeProduct = selectedGiftProduct;
            } else if (promotion.type == OrderPromotionTypeEnum.coupons) {
                promotion.addSaleProduct = null;
                promotion.changeCoupon = selectedCouponPromotion;
                promotion.changeProduct = null;
            } else if (promotion.type == OrderPromotionTypeEnum.redemption) {
                promotion.addSaleProduct = selectedProduct;
                promotion.changeCoupon = null;
                promotion.changeProduct = null;
            }
        }
        promotionsSubject.onNext(promotions);
    }

    /**
     * Total = amount + freight + selected redemption price − usable coupon − first-order saving,
     * floored at zero. For example, amount 10000, freight 800, redemption 1500, coupon 2000 and
     * first-order 500 give 9800, and quantity rises by one for the redemption product.
     */
    private void recalculateTotal() {
        int quantity = preview.quantity;
        long total = preview.amount + preview.freight;
        boolean useCoupon = true;
        // Only one promotion decides whether a coupon may be used, checked in the order
        // redemption, gift, coupon-type promotion.
        if (selectedProduct != null && selectedProduct.isSelected) {
            quantity = quantity + 1;
            total += selectedProduct.addSalePrice;
            useCoupon = selectedProduct.useCoupon;
        } else if (selectedGiftProduct != null && selectedGiftProduct.isSelected) {
            useCoupon = selectedGiftProduct.useCoupon;
        } else if (selectedCouponPromotion != null && !selectedCouponPromotion.useCoupon) {
            useCoupon = selectedCouponPromotion.useCoupon;
        }
        long couponSaved = 0;
        // When coupons are not allowed, the chosen coupon is discarded here rather than only left
        // out, so it will not reappear when the promotion changes.
        if (useCoupon && selectedCoupon != null) {
            couponSaved = selectedCoupon.couponAmount;
            total -= couponSaved;
            couponNameSubject.onNext(selectedCoupon.couponName);
        } else if (selectedGiftProduct != null && selectedGiftProduct.isSelected
                && !selectedGiftProduct.useCoupon) {
            selectedCoupon = null;
            couponNameSubject.onNext(getString(R.string.text_usable_coupon));
        } else if (selectedProduct != null && selectedProduct.isSelected && !selectedProduct.useCoupon) {
            selectedCoupon = null;
            couponNameSubject.onNext(getString(R.string.text_usable_coupon));
        } else if (selectedCouponPromotion != null && !selectedCouponPromotion.useCoupon) {
            selectedCoupon = null;
            couponNameSubject.onNext(getString(R.string.text_usable_coupon));
        } else {
            couponNameSubject.onNext(
                    preview.couponsCount > 0 ? getString(R.string.text_usable_coupon) : getString(R.string
                            .text_not_usable_coupon));
        }
        if (preview.isFirstOrder) {
            total -= preview.firstOrderFreeAmount;
        }
        // The floor keeps payableAmount from going negative when the savings exceed the total. A
        // total clamped this way follows the free-order path in submitOrder.
        total = total >= 0 ? total : 0;
        totalQuantitySubject.onNext(quantity);
        previewQuantitySubject.onNext(preview.quantity);
        payableAmount = total;
        payableSubject.onNext(total);
        couponAmountSubject.onNext(couponSaved);
    }

    /**
     * Outside kill mode this sends a consume analytics hit for each launching cart product,
     * deletes those products from the cart, then fetches the new cart count and posts cart change
     * events. Errors from the deletion are ignored.
     */
    @Override
    protected void beforePay() {
        super.beforePay();
        if (!killMode) {
            for (ProductInfo product : cartProducts) {
                Map<String, String> params = new HashMap<>();
                params.put("item_id", product.centerId);
                params.put("trace_id", product.orderTag);
                params.put("bhv_type", "consume");
                params.put("bhv_amt", String.valueOf(product.getPrice()));
                params.put("bhv_cnt", String.valueOf(product.count));
                AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_consume, getClass(), params);
            }
            submitRequest(
                    OrderCartModel.deleteCart(cartProducts),
                    deleted -> submitRequest(OrderCartModel.getCartCount(), count -> {
                        EventBus.getDefault().post(new CartChangeEvent(cartProducts));
                        // -1L goes with the refreshed count, so listeners can update the cart
                        // badge.
                        EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
                    }),
                    e -> {
                    });
        }
    }

    /**
     * A free or cash-on-delivery order needs no payment, so it is reported as paid.
     */
    private void onOrderCreated(long orderId) {
        notifyPaySuccess(orderId);
    }

    /**
     * Despite its name, this only stores the given order id in orderId2, which getRemainingTime
     * returns.
     */
    public void setRemainingTime(long orderId) {
        this.orderId2 = orderId;
    }

    /**
     * Creates the Alipay order from the shared body, using the kill endpoint in kill mode.
     */
    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable() {
        if (killMode) {
            return OrderModel.createKillAlipayOrder(buildOrderParams());
        }
        return OrderModel.createAlipayOrder(buildOrderParams());
    }

    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
        // WeChat orders also carry the app id and an APP trade type on top of the shared body.
        Map<String, Object> params = buildOrderParams();
        params.put("appId", SendWX.getAppId());
        params.put("tradeType", "APP");
        if (killMode) {
            return OrderModel.createKillWeixinOrder(params);
        } else {
            return OrderModel.createWeixinOrder(params);
        }
    }

    /**
     * In kill mode this loads the kill preview for the given address and location. Both a failed
     * response and an error apply an empty preview and report through the shared error subject.
     * Outside kill mode only afterPreview runs.
     */
    public void previewKill(long addressId, double latitude, double longitude, Action0 afterPreview) {
        if (killMode) {
            submitRequest(
                    OrderModel.orderKillPreview(addressId, latitude, longitude, cartProducts),
                    json -> {
                        if (json.isOk()) {
                            preview = json.data;
                            applyPreview();
                        } else {
                            preview = new OrderPreviewInfo();
                            applyPreview();
                            error.onNext(new RestErrorInfo(json.code, json.msg));
                        }
                    }, e -> {
                        preview = new OrderPreviewInfo();
                        applyPreview();
                        error.onNext(getError(e));
                    },
                    afterPreview);
        } else {
            Observable.just("").subscribe(s -> {
            }, e -> {
            }, afterPreview);
        }
    }

    /**
     * Unlike previewKill, failures here go to the caller's error callback as a message, and the
     * current preview is left as it was. Outside kill mode the normal preview is fetched with
     * address id 0.
     */
    public void previewOrder(long addressId, double latitude, double longitude, Action0 afterPreview, Action1<String> error) {
        if (killMode) {
            submitRequest(
                    OrderModel.orderKillPreview(addressId, latitude, longitude, cartProducts),
                    json -> {
                        if (json.isOk()) {
                            preview = json.data;
                            applyPreview();
                        } else {
                            error.call(json.msg);
                        }
                    }, e -> error.call(e.getMessage()),
                    afterPreview);
        } else {
            submitRequest(OrderModel.orderPreview(cartProducts, 0L), json -> {
                        if (json.isOk()) {
                            preview = json.data;
                            applyPreview();
                        } else {
                            error.call(json.msg);
                        }
                    }, e -> error.call(e.getMessage()),
                    afterPreview);
        }
    }

    /**
     * The returned callback stores the text as memo.
     */
    public Action1<String> nameErrorAction() {
        return s -> memo = s;
    }

    /**
     * The returned callback stores the text as invoiceTitle.
     */
    public Action1<String> phoneErrorAction() {
        return s -> invoiceTitle = s;
    }


    /**
     * Returns addressMissingSubject, which applyPreview fills; it does not return killModeSubject.
     */
    public BehaviorSubject<Boolean> killModeSubjectGetter() {
        return addressMissingSubject;
    }

    /**
     * The returned callback stores the text as consigneeName and updates form completeness.
     */
    public Action1<String> addressErrorAction() {
        return s -> {
            consigneeName = s;
            updateFormComplete();
        };
    }

    /**
     * The returned callback stores the text as mobile and updates form completeness.
     */
    public Action1<String> nameErrorAction2() {
        return s -> {
            mobile = s;
            updateFormComplete();
        };
    }

    /**
     * The returned callback stores the text as detailAddress and updates form completeness.
     */
    public Action1<String> phoneErrorAction2() {
        return s -> {
            detailAddress = s;
            updateFormComplete();
        };
    }

    /**
     * Returns the value last stored by setRemainingTime, or 0 if none was stored.
     */
    public long getRemainingTime() {
        return orderId2;
    }
}
