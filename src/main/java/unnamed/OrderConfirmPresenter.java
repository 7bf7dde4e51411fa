/*
 * Drives an order-confirmation screen. The constructor reads the cart items and depot id from the
 * activity's intent. A preview request fetches the order preview from the server, and applyPreview
 * publishes each field through BehaviorSubjects that the view subscribes to. User choices are kept
 * in fields: delivery type and time, consignee fields, invoice, a coupon, and one of gift,
 * redemption or coupon promotion. Each promotion or coupon change reruns applyPromotions and
 * recalculateAmount, so payableAmount stays current. submitOrder validates input and shows a
 * confirmation dialog; on confirm, startPayment picks an order-creation request by pay type and
 * payable amount, each built from buildOrderParams. A preview must be applied before amounts,
 * promotions or order parameters are used, because those paths read previewInfo without a null
 * check.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.CartChangeEvent;
import com.b2c1919.app.model.DrinkOrderModel;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.DeliveryTime;
import com.b2c1919.app.model.entity.DeliveryTypeEnum;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.Invoice;
import com.b2c1919.app.model.entity.InvoiceTypeEnum;
import com.b2c1919.app.model.entity.OrderDeliveryTime;
import com.b2c1919.app.model.entity.OrderPreviewInfo;
import com.b2c1919.app.model.entity.OrderPreviewProductInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.OrderPromotionInfo;
import com.b2c1919.app.model.entity.OrderPromotionTypeEnum;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.share.weixin.SendWX;
import com.baidu.location.BDLocation;
import com.biz.http.HomeLocationCache;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.MathUtil;
import com.biz.util.Utils;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Overrides the order-creation hooks and callback setter of PayPresenter, so the inherited alipay
 * and wechat payment flows receive requests built from this screen's state.
 */
public class OrderConfirmPresenter extends PayPresenter {

    /**
     * Last successful preview, null until a preview request succeeds. applyPreview replaces its
     * null lists with empty lists in place, so later code can iterate them directly.
     */
    private OrderPreviewInfo previewInfo;

    /**
     * Defaults to the first payment type in the preview, or null when the preview offers none. A
     * null value falls through to the pay-type error in startPayment.
     */
    private PayTypeEnum payType;

    // 送达时间
    private DeliveryTime selectedDeliveryTime;

    /**
     * Sent to the server only when deliveryMode is 2.
     */
    private String appointmentTime;

    // 配送方式
    private DeliveryTypeEnum deliveryType = DeliveryTypeEnum.default_delivery;

    /**
     * The invoice fields reach the request only while needInvoice is true. invoiceId is sent only
     * when positive, and a null invoiceType is sent as company.
     */
    private boolean needInvoice;
    private InvoiceTypeEnum invoiceType;
    private String invoiceTitle;
    private long invoiceId;

    private String memo;

    // 收货人姓名
    private String consigneeName;
    // 收货人手机号
    private String mobile;
    // 收货人地址
    private String detailAddress;
    // 收货人地址Id
    private long shippingAddressId;
    // 目的地的地址
    private String destination;
    /**
     * Zero in cityId, lat or lon means "not set"; buildOrderParams then substitutes the delivery
     * values held by HomeLocationCache.
     */
    private long cityId;
    /**
     * Starts as the intent extra KEY_ID (0 when absent) and is replaced by each applied preview.
     */
    private long depotId;
    private long warehouseDepotId;
    private double lat;
    private double lon;

    private boolean checked;

    private AddressInfo addressInfo;

    // 可用优惠券
    private CouponInfo selectedCoupon;

    // 主动赠品
    private ProductInfo giftProduct;
    // 兑换商品
    private ProductInfo redemptionProduct;
    // 优惠券促销信息
    private OrderPromotionDialogItemInfo couponPromotion;

    /**
     * Items passed in under the intent extra KEY_LIST. This can be null when the extra is missing;
     * buildPurchasedProductsJson, requestCoupons and beforePay iterate it without a check.
     */
    private List<DrinkProductInfo> cartProducts;
    /**
     * Maps product id to orderTag. It is built once in the constructor and holds only products
     * whose tag is non-empty.
     */
    private Map<Long, String> traceIds;

    /**
     * Receives the created order only on the balance payment path, through handleOrderCallback.
     */
    private Action1<CreateOrderInfo> orderCallback;

    // 付款时计算后的订单总金额
    private long payableAmount;

    /**
     * A value of 1 sends the selected delivery period and 2 sends appointmentTime; any other value
     * sends neither key.
     */
    private int deliveryMode;

    public void setLatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public void setDeliveryMode(int mode) {
        this.deliveryMode = mode;
    }

    public void setWarehouseDepotId(long warehouseDepotId) {
        this.warehouseDepotId = warehouseDepotId;
    }

    /**
     * Emits true only when consignee name, mobile and detail address are all non-empty. It is
     * re-evaluated by each of those three setters.
     */
    private final BehaviorSubject<Boolean> addressFilled = BehaviorSubject.create();

    private final BehaviorSubject<AddressInfo> addressSubject = BehaviorSubject.create();

    private final BehaviorSubject<List<OrderPromotionInfo>> promotionsSubject = BehaviorSubject.create();

    private final BehaviorSubject<List<PayTypeEnum>> payTypesSubject = BehaviorSubject.create();

    private final BehaviorSubject<List<Invoice>> invoicesSubject = BehaviorSubject.create();

    /**
     * quantitySubject and amountSubject carry the raw preview values. payQuantitySubject and
     * payableAmountSubject carry the values after promotions, coupon, freight and first-order
     * discount.
     */
    private final BehaviorSubject<Integer> quantitySubject = BehaviorSubject.create();

    private final BehaviorSubject<Long> amountSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> orderNameSubject = BehaviorSubject.create();

    private final BehaviorSubject<Long> freightSubject = BehaviorSubject.create();

    private final BehaviorSubject<Boolean> validSubject = BehaviorSubject.create();

    private final BehaviorSubject<List<OrderPreviewProductInfo>> itemsSubject = BehaviorSubject.create();

    private final BehaviorSubject<List<DeliveryTime>> deliveryTimesSubject = BehaviorSubject.create();

    /**
     * Re-emitted with the preview quantity on every recalculation. payQuantitySubject can be one
     * higher when a redemption product is selected.
     */
    private final BehaviorSubject<Integer> originalQuantitySubject = BehaviorSubject.create();

    private final BehaviorSubject<Integer> payQuantitySubject = BehaviorSubject.create();

    private final BehaviorSubject<Long> originalAmountSubject = BehaviorSubject.create();

    /**
     * Always emits the same value that recalculateAmount stores in payableAmount.
     */
    private final BehaviorSubject<Long> payableAmountSubject = BehaviorSubject.create();

    private final BehaviorSubject<PayTypeEnum> selectedPayTypeSubject = BehaviorSubject.create();

    /**
     * Emits only when a preview marks the order as a first order.
     */
    private final BehaviorSubject<FirstOrderInfo> firstOrderSubject = BehaviorSubject.create();

    private final BehaviorSubject<Long> couponAmountSubject = BehaviorSubject.create();

    /**
     * Written by applyPreview, applyPromotions, recalculateAmount and the select methods. Because
     * recalculateAmount runs last in each of those paths, its text is the one the view ends with.
     */
    private final BehaviorSubject<String> couponTextSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> invoiceTitleSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> mobileSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> consigneeSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> warehouseDepotNameSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> depotNameSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> detailAddressSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> deliveryTimeTitleSubject = BehaviorSubject.create();

    private final BehaviorSubject<Boolean> hasProductsSubject = BehaviorSubject.create();

    /**
     * The hosting activity must already be reachable through getActivity when super returns,
     * because its intent supplies the cart list and depot id.
     */
    public OrderConfirmPresenter(Object component) {
        super(component);

        cartProducts = getActivity().getIntent().getParcelableArrayListExtra("KEY_LIST");
        depotId = getActivity().getIntent().getLongExtra("KEY_ID", 0L);
        traceIds = Maps.newHashMap();

        // A null or empty cart leaves traceIds empty, so no request item carries trace_id.
        if (cartProducts != null && cartProducts.size() > 0) {
            for (ProductInfo product : cartProducts) {
                if (!TextUtils.isEmpty(product.orderTag)) {
                    traceIds.put(product.id, product.orderTag);
                }
            }
        }
    }

    /**
     * Builds the request map shared by balance, free, cash-on-delivery, alipay and wechat order
     * creation. previewInfo must be non-null because its items are iterated. Each promotion block
     * below overwrites promotionId and promotionType, so if several were set the later one would
     * win, while promotionProducts would hold them all. The select methods clear the other two
     * promotion fields, so normally only one is present.
     */
    private Map<String, Object> buildOrderParams() {
        Map<String, Object> orderParams = Maps.newHashMap();
        orderParams.put("warehouseDepotId", warehouseDepotId);
        orderParams.put("depotId", depotId);
        //-------------- 快递信息------------------------------------------
        if (deliveryMode == 2) {// 预约取货
            orderParams.put("appointmentTime", appointmentTime);
        } else if (deliveryMode == 1) {// 送货上门
            // An empty period is sent when no time is chosen, although submitOrder stops before
            // this point in that case.
            orderParams.put("diliveriesTimePeriod", selectedDeliveryTime == null ? "" : selectedDeliveryTime.period);
        }

        orderParams.put("invoice", needInvoice);

        if (needInvoice) {
            orderParams.put("invoiceTitle", invoiceTitle);
            if (invoiceId > 0) {
                orderParams.put("invoiceId", invoiceId);
            }
            orderParams.put("invoiceType", invoiceType == null ? InvoiceTypeEnum.company : invoiceType);
        }
        orderParams.put("deliveryType", deliveryType == null ? DeliveryTypeEnum.default_delivery : deliveryType);
        orderParams.put("memo", memo);
        if (shippingAddressId != 0) {
            orderParams.put("shippingAddressId", shippingAddressId);
        }
        orderParams.put("consigneeName", consigneeName);
        orderParams.put("mobile", mobile);
        orderParams.put("detailAddress", detailAddress);
        orderParams.put("destination", destination);
        // For example, lat 0 sends HomeLocationCache's delivery latitude instead; any non-zero
        // value is sent unchanged.
        orderParams.put("lat", lat == 0 ? HomeLocationCache.getInstance().deliveryLat() : lat);
        orderParams.put("lon", lon == 0 ? HomeLocationCache.getInstance().deliveryLon() : lon);
        orderParams.put("cityId", cityId == 0 ? HomeLocationCache.getInstance().deliveryCityId() : cityId);
        // The default; it is overwritten below when a redemption, gift or coupon promotion is
        // present.
        orderParams.put("promotionType", "none");
        //-------------- 货品信息 ---------------------------------
        List<Map<String, Object>> kuaiheProducts = Lists.newArrayList();
        List<Map<String, Object>> mallProducts = Lists.newArrayList();
        List<Map<String, Object>> promotionProducts;

        // Items are split by orderItemType into mall and kuaihe lists. Items of any other type are
        // left out of the request entirely.
        for (OrderPreviewProductInfo productInfo : previewInfo.items) {
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", productInfo.productId);
            item.put("quantity", productInfo.quantity);

            // Only products that arrived with a non-empty orderTag get a trace_id key.
            String traceId = findTraceId(productInfo.productId);
            if (!TextUtils.isEmpty(traceId)) {
                item.put("trace_id", traceId);
            }
            if (productInfo.orderItemType == OrderTypeEnum.mall) {
                mallProducts.add(item);
            } else if (productInfo.orderItemType == OrderTypeEnum.kuaihe) {
                kuaiheProducts.add(item);
            }

        }
        // An empty list is omitted rather than sent, so a mall-only order carries no
        // mallKuaihePurchasedProducts key.
        if (mallProducts != null && mallProducts.size() > 0) {
            orderParams.put("mallPurchasedProducts", mallProducts);
        }
        if (kuaiheProducts != null && kuaiheProducts.size() > 0) {
            orderParams.put("mallKuaihePurchasedProducts", kuaiheProducts);
        }

        //-------------------促销信息------------------------------------
        promotionProducts = Lists.newArrayList();
        // A redemption product counts only while isSelected is true, so
        // setRedemptionSelected(false) keeps it chosen but out of the request.
        if (redemptionProduct != null && redemptionProduct.isSelected) {
            orderParams.put("promotionId", redemptionProduct.promotionId);
            orderParams.put("promotionType", OrderPromotionTypeEnum.redemption);
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", redemptionProduct.id);
            item.put("quantity", redemptionProduct.count);
            item.put("promotionItemId", redemptionProduct.promotionItemId);
            item.put("redemptionPrice", redemptionProduct.addSalePrice);

            promotionProducts.add(item);
        }
        // The gift product is sent whenever it is non-null, without checking isSelected.
        if (giftProduct != null) {
            orderParams.put("promotionId", giftProduct.promotionId);
            orderParams.put("promotionType", OrderPromotionTypeEnum.gift);
            Map<String, Object> item = Maps.newHashMap();
            item.put("id", giftProduct.id);
            item.put("quantity", giftProduct.count);
            item.put("promotionItemId", giftProduct.promotionItemId);

            promotionProducts.add(item);
        }
        if (couponPromotion != null) {
            orderParams.put("promotionId", couponPromotion.promotionId);
            orderParams.put("promotionType", OrderPromotionTypeEnum.coupons);
            Map<String, Object> item = Maps.newHashMap();
            // A coupon promotion item reuses promotionItemId as its id and carries no quantity.
            item.put("id", couponPromotion.promotionItemId);
            item.put("promotionItemId", couponPromotion.promotionItemId);

            promotionProducts.add(item);
        }

        orderParams.put("promotionProducts", promotionProducts);
        //-----------促销信息结束--------------------------------------
        orderParams.put("payableAmount", payableAmount);

        // usedCoupons is always a list: one coupon code id, or empty when no coupon is chosen.
        if (selectedCoupon != null) {
            orderParams.put("usedCoupons", Lists.newArrayList(selectedCoupon.couponCodeId));
        } else {
            orderParams.put("usedCoupons", Lists.newArrayList());
        }

        return orderParams;
    }

    /**
     * Returns null for products with no tag; the caller then leaves trace_id out.
     */
    private String findTraceId(long productId) {
        String traceId = null;
        if (traceIds.containsKey(productId)) {
            traceId = traceIds.get(productId);
        }
        return traceId;
    }

    /**
     * Copies a freshly stored preview into the fields and subjects, and returns without effect
     * when none is stored. A depot id of 0 from the server falls back to HomeLocationCache. Null
     * lists are replaced with empty ones inside previewInfo itself, which lets buildOrderParams
     * and applyPromotions iterate without checks. It ends with recalculateAmount so the payable
     * values reflect the current coupon and promotion choices.
     */
    private void applyPreview() {
        if (previewInfo == null) {
            return;
        }

        setWarehouseDepotId(previewInfo.warehouseDepotId);
        if (previewInfo.depotId == 0) {
            setDepotId(HomeLocationCache.getInstance().depotId());
        } else {
            setDepotId(previewInfo.depotId);
        }
        addressSubject.onNext(previewInfo.address);
        invoicesSubject.onNext(previewInfo.invoices);
        if (previewInfo.promotions == null) {
            previewInfo.promotions = Lists.newArrayList();
        }
        promotionsSubject.onNext(previewInfo.promotions);

        if (previewInfo.paymentTypes == null) {
            previewInfo.paymentTypes = Lists.newArrayList();
        }
        // The first offered payment type is preselected; an empty list leaves payType null.
        payType = previewInfo.paymentTypes.size() > 0 ? previewInfo.paymentTypes.get(0) : null;

        selectedPayTypeSubject.onNext(payType);
        payTypesSubject.onNext(previewInfo.paymentTypes);
        quantitySubject.onNext(previewInfo.quantity);
        amountSubject.onNext(previewInfo.amount);
        orderNameSubject.onNext(previewInfo.orderName == null ? "" : previewInfo.orderName);
        freightSubject.onNext(previewInfo.freight);

        // Chosen from couponsCount alone; recalculateAmount below may replace it with the selected
        // coupon's name.
        couponTextSubject.onNext(
                previewInfo.couponsCount > 0 ?
                        getString(R.string.text_usable_coupon) :
                        getString(R.string.text_not_usable_coupon)
        );
        validSubject.onNext(previewInfo.valid);
        // Based on the cart passed in through the intent, not on the preview's items.
        hasProductsSubject.onNext(cartProducts != null && cartProducts.size() > 0);

        if (previewInfo.items == null) {
            previewInfo.items = Lists.newArrayList();
        }
        itemsSubject.onNext(previewInfo.items);

        if (previewInfo.isFirstOrder) {
            firstOrderSubject.onNext(new FirstOrderInfo(previewInfo.firstOrderTitle, previewInfo.firstOrderFreeAmount));
        }

        if (previewInfo.deliveriesTime == null) {
            previewInfo.deliveriesTime = Lists.newArrayList();
        }
        // The first delivery time is preselected. With an empty list, selectedDeliveryTime keeps
        // its previous value and no title is emitted.
        if (previewInfo.deliveriesTime.size() > 0) {
            selectedDeliveryTime = previewInfo.deliveriesTime.get(0);
            deliveryTimeTitleSubject.onNext(selectedDeliveryTime != null ? selectedDeliveryTime.title : "");
        }

        deliveryTimesSubject.onNext(previewInfo.deliveriesTime);

        warehouseDepotNameSubject.onNext(previewInfo.warehouseDepotName);
        depotNameSubject.onNext(previewInfo.depotName);

        recalculateAmount();
    }

    private void updateAddressFilled() {
        if (TextUtils.isEmpty(consigneeName) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(detailAddress)) {
            addressFilled.onNext(false);
        } else {
            addressFilled.onNext(true);
        }
    }

    /**
     * Attaches the current choice to each listed promotion by type: gift fills changeProduct,
     * coupons fills changeCoupon, redemption fills addSaleProduct. The other two fields are
     * cleared. Entries of any other type keep their fields. The same list object is then
     * re-emitted so the view redraws it. Returns early for an empty or null list, which
     * applyPreview has already turned into an empty list.
     */
    private void applyPromotions() {
        List<OrderPromotionInfo> promotions = previewInfo.promotions;
        if (promotions == null || promotions.size() == 0) {
            return;
        }

        OrderPromotionTypeEnum promotionTypeEnum;
        for (OrderPromotionInfo promotionInfo : promotions) {
            promotionTypeEnum = promotionInfo.type;

            if (promotionTypeEnum == OrderPromotionTypeEnum.gift) {
                promotionInfo.addSaleProduct = null;
                promotionInfo.changeCoupon = null;
                promotionInfo.changeProduct = giftProduct;
            } else if (promotionTypeEnum == OrderPromotionTypeEnum.coupons) {
                promotionInfo.addSaleProduct = null;
                promotionInfo.changeCoupon = couponPromotion;
                promotionInfo.changeProduct = null;
            } else if (promotionTypeEnum == OrderPromotionTypeEnum.redemption) {
                promotionInfo.addSaleProduct = redemptionProduct;
                promotionInfo.changeCoupon = null;
                promotionInfo.changeProduct = null;
            }

            // A listed promotion that forbids coupons clears the selected coupon only when that
            // promotion is chosen.
            if (!promotionInfo.useCoupon && (promotionInfo.changeProduct != null
                    || promotionInfo.changeCoupon != null || promotionInfo.addSaleProduct != null)) {
                // 如果当前促销不可用优惠券, 则清空临时选中的优惠券
                selectedCoupon = null;
                couponTextSubject.onNext(getString(R.string.text_usable_coupon));
            }
        }
        promotionsSubject.onNext(promotions);
    }

    /**
     * Derives the payable amount from the preview. Start with the amount, add freight only for
     * default_delivery, add a selected redemption product's price, subtract an allowed coupon,
     * subtract the first-order discount, then clamp at zero. Example: amount 10000, freight 500,
     * redemption addSalePrice 990, coupon 2000 and first-order 300 give 10000+500+990-2000-300 =
     * 9190, with quantity one higher than the preview's.
     */
    private void recalculateAmount() {
        int quantity = previewInfo.quantity;
        long amount = previewInfo.amount;

        if (deliveryType == DeliveryTypeEnum.default_delivery) {
            amount += previewInfo.freight;
        }

        // The active promotion decides whether coupons apply. A selected redemption product is
        // checked first, then a selected gift, then a coupon promotion that forbids coupons.
        boolean useCoupon = true;

        if (redemptionProduct != null && redemptionProduct.isSelected) {
            quantity += 1;
            amount += redemptionProduct.addSalePrice;

            useCoupon = redemptionProduct.useCoupon;

        } else if (giftProduct != null && giftProduct.isSelected) {
            useCoupon = giftProduct.useCoupon;

        } else if (couponPromotion != null && !couponPromotion.useCoupon) {
            useCoupon = couponPromotion.useCoupon;
        }

        long couponAmount = 0;
        // When coupons are not allowed, or none is chosen, the branches below clear the coupon if
        // the active promotion forbids it. Otherwise they show the generic coupon text.
        if (useCoupon && selectedCoupon != null) {
            couponAmount = selectedCoupon.couponAmount;
            amount = amount - couponAmount;
            couponTextSubject.onNext(selectedCoupon.couponName);

        } else if (giftProduct != null && giftProduct.isSelected && !giftProduct.useCoupon) {
            // 如果不可用优惠券,则取消优惠券的选择
            selectedCoupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
            couponAmount = 0;

        } else if (redemptionProduct != null && redemptionProduct.isSelected && !redemptionProduct.useCoupon) {
            // 如果不可用优惠券,则取消优惠券的选择
            selectedCoupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
            couponAmount = 0;

        } else if (couponPromotion != null && !couponPromotion.useCoupon) {// 如果不可用优惠券,则取消优惠券的选择
            selectedCoupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
            couponAmount = 0;

        } else {
            // Reached only when no coupon is chosen and no active promotion forbids coupons.
            couponTextSubject.onNext(
                    previewInfo.couponsCount > 0 ?
                            getString(R.string.text_usable_coupon) :
                            getString(R.string.text_not_usable_coupon)
            );
        }

        // The first-order discount comes after the coupon. For example, 500 - 2000 - 300 gives
        // -1800, which the clamp below turns into 0. That zero steers startPayment to the
        // free-order request.
        if (previewInfo.isFirstOrder) {
            amount -= previewInfo.firstOrderFreeAmount;
        }
        // Just rid the negative value.
        amount = amount >= 0 ? amount : 0;

        payQuantitySubject.onNext(quantity);
        originalQuantitySubject.onNext(previewInfo.quantity);
        // Stores the amount in payableAmount, which buildOrderParams and startPayment read, and
        // emits the same value.
        payableAmountSubject.onNext(payableAmount = amount);
        couponAmountSubject.onNext(couponAmount);
    }

    /**
     * Uses LocationCache2's info unless its latitude equals 0.0, in which case it falls back to
     * LocationCache's city name.
     */
    public String getCurrentCityName() {
        LocationInfo locationInfo = LocationCache2.getInstance().getLocationInfo();
        if (MathUtil.compareEquals(locationInfo.lat, 0.0)) {
            locationInfo = LocationCache.getInstance().getLocationInfo();
        }
        return locationInfo.cityName;
    }

    /**
     * Serialises depot, warehouse depot, promotion type and cart quantities to JSON. An unselected
     * item is skipped unless areaSelected is true. An areaSelected item sends count plus
     * areaCount, for example count 2 and areaCount 3 send 5. Any other selected item sends its
     * count. requestCoupons applies the same rule.
     */
    public String buildPurchasedProductsJson(OrderPromotionTypeEnum orderPromotionTypeEnum) {
        Map<String, Object> orderParams = Maps.newHashMap();
        orderParams.put("depotId", depotId);
        orderParams.put("warehouseDepotId", warehouseDepotId);
        orderParams.put("type", orderPromotionTypeEnum);

        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();
        Map<String, Object> temp;
        int quantity;
        for (ProductInfo productInfo : cartProducts) {
            temp = Maps.newHashMap();
            temp.put("id", productInfo.id);

            if (!productInfo.isSelected || productInfo.areaSelected) {
                if (productInfo.areaSelected) {
                    quantity = productInfo.count;
                    quantity += productInfo.areaCount;
                    temp.put("quantity", quantity);

                    purchasedProducts.add(temp);
                }
                continue;
            }

            temp.put("quantity", productInfo.count);
            purchasedProducts.add(temp);
        }
        orderParams.put("purchasedProducts", purchasedProducts);

        return GsonUtil.toJson(orderParams);
    }

    /**
     * Runs after any order is created, from the three order-response handlers. Sends one consume
     * analytics hit per cart item, then deletes every item that came in through the intent from
     * the cart.
     */
    @Override
    protected void beforePay() {
        super.beforePay();

        List<ProductInfo> toDelete = new ArrayList<>();
        for (ProductInfo  drinkProductInfo : cartProducts) {
            toDelete.add(drinkProductInfo);

            // 发送购买事件
            Map<String, String> params = new HashMap<>();
            params.put("item_id", drinkProductInfo.centerId);
            params.put("trace_id", drinkProductInfo.orderTag);
            params.put("bhv_type", "consume");
            params.put("bhv_amt", String.valueOf(drinkProductInfo.getPrice()));
            params.put("bhv_cnt", String.valueOf(drinkProductInfo.count));

            AppAnalyticsUtil.customerHit(com.biz.http.R.string.recommend_event_product_consume,
                    getClass(), params);
        }

        // A failed deletion is ignored so it cannot disturb the order flow. On success,
        // refreshCartCount fetches the new count.
        submitRequest(
                OrderCartModel.deleteCart(toDelete),
                result -> refreshCartCount(toDelete, result),
                OrderConfirmPresenter::ignoreError);
    }

    /**
     * Checks in order: delivery time chosen, consignee name, phone number, then detail address.
     * The first failed check emits its error and stops. The confirmation dialog appears only when
     * all four pass.
     */
    public void submitOrder(Activity activity) {
        if (selectedDeliveryTime == null) {
            error.onNext(getErrorString(R.string.text_error_diliveries_time));

        } else if (TextUtils.isEmpty(consigneeName) || !Utils.checkStrZnNumEnPunctuation(activity, consigneeName)) {
            error.onNext(getErrorString(R.string.text_error_deliver_name));

        } else if (!ValidUtil.phoneNumberValid(mobile)) {
            error.onNext(getErrorString(R.string.text_error_deliver_phone));

        } else if (TextUtils.isEmpty(detailAddress) || !Utils.checkStrZnNumEnPunctuation(activity, detailAddress)) {
            error.onNext(getErrorString(R.string.text_error_deliver_address));

        } else {
            showConfirmDialog(activity);
        }
    }

    /**
     * The dialog is built on getActivity(), while the activity argument is passed on to
     * startPayment. confirmed is reset before showing so onDismissDialog can tell a confirm tap
     * from a cancel or back press.
     */
    public void showConfirmDialog(Activity activity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.text_order_confirm_prompt));
        dialogBuilder.setMessage(getString(R.string.text_order_confirm_prompt_address) + detailAddress);
        dialogBuilder.setPositiveButton(R.string.btn_confirm, (dialog, which) -> confirmPayment(activity, dialog, which));
        dialogBuilder.setNegativeButton(R.string.btn_cancel, null);
        dialogBuilder.setOnDismissListener(this::onDismissDialog);
        confirmed = false;
        dialogBuilder.show();
    }

    /**
     * Set to true only by confirmPayment; read by onDismissDialog, which runs after every
     * dismissal, including the one that follows a confirm tap.
     */
    boolean confirmed = false;

    /**
     * Picks the order request from payType and payableAmount. Positive amounts with balance,
     * alipay or wechatpay use their own flows. An amount of zero with alipay, wechatpay or cod
     * creates a free order. cod with a positive amount creates a cash-on-delivery order. Anything
     * else, such as a null payType or balance with amount 0, emits the pay-type error.
     */
    private void startPayment(Activity activity) {
        if (PayTypeEnum.balance == payType && payableAmount > 0) {
            submitRequest(
                    DrinkOrderModel.createBalanceOrder(buildOrderParams()),
                    this::handleOrderCallback,
                    e -> error.onNext(getError(e))
            );

        } else if (PayTypeEnum.alipay == payType && payableAmount > 0) {
            payWithAlipay(activity);

        } else if (PayTypeEnum.wechatpay == payType && payableAmount > 0) {
            payWithWeiXin();

        } else if (payableAmount == 0 &&
                (PayTypeEnum.alipay == payType || PayTypeEnum.wechatpay == payType || PayTypeEnum.cod == payType)) {
            submitRequest(DrinkOrderModel.createFreeOrder(buildOrderParams()),
                    this::handleOrderCreatedRedirect, e -> error.onNext(getError(e)));

        } else if (PayTypeEnum.cod == payType) {
            submitRequest(
                    OrderModel.createCodOrder(buildOrderParams()),
                    this::handleCodOrderResponse,
                    e -> error.onNext(getError(e))
            );

        } else {
            error.onNext(getErrorString(R.string.text_error_pay_type));
        }
    }

    /**
     * 请求订单预览
     */
    public void requestOrderPreview(BDLocation location, Action0 doFinally) {
        // Previews the intent cart for the current depotId at the given location. doFinally is
        // passed along with the handlers. A non-ok response is thrown from handlePreviewResponse
        // as TextErrorException.
        submitRequest(
                DrinkOrderModel.orderPreview(
                        cartProducts,
                        depotId,
                        location.getLatitude(),
                        location.getLongitude()
                ),
                this::handlePreviewResponse,
                e -> error.onNext(getError(e)),
                doFinally
        );
    }

    /**
     * Previews the cart for the given coordinates, kuaihe flag and warehouse id; depotId is not
     * sent. The result goes through the same store-and-apply path as requestOrderPreview.
     */
    public void requestMallPreview(boolean isKuaihe, long warehouseId, double lat, double lon, Action0 doFinally) {
        submitRequest(
                DrinkOrderModel.orderPreviewMall(
                        cartProducts,
                        lat, lon,
                        isKuaihe, warehouseId
                ),
                this::handlePreviewResult,
                e -> error.onNext(getError(e)),
                doFinally
        );
    }

    public void setShippingAddressId(long shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public void setDepotId(long depotId) {
        this.depotId = depotId;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Reached from the view through getConsigneeNameAction; each consignee field setter
     * re-evaluates addressFilled.
     */
    private void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
        updateAddressFilled();
    }

    private void setMobile(String mobile) {
        this.mobile = mobile;
        updateAddressFilled();
    }

    /**
     * The only consignee setter that also echoes its value to a subject, detailAddressSubject.
     */
    private void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
        detailAddressSubject.onNext(detailAddress);
        updateAddressFilled();
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * A null time is accepted and shows an empty title, but submitOrder refuses to proceed while
     * it is null.
     */
    private void setDeliveryTime(DeliveryTime deliveryTime) {
        this.selectedDeliveryTime = deliveryTime;
        deliveryTimeTitleSubject.onNext(this.selectedDeliveryTime == null ? "" : this.selectedDeliveryTime.title);
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * The period of the selected delivery time takes precedence; appointTime is used only when
     * none is selected. Both outcomes go to the caller's actions, not to the shared error subject.
     */
    public void requestDeliveryTime(String appointTime, Action1<OrderDeliveryTime> onNext, Action1<Throwable> onError) {
        submitRequest(OrderModel.orderDeliveryTime(
                        selectedDeliveryTime != null ? selectedDeliveryTime.period : appointTime),
                result -> handleDeliveryTimeResult(onNext, onError, result),
                e -> deliverError(onError, e)
        );
    }

    /**
     * An ok response passes its data to onNext. Otherwise the server message becomes a plain
     * Throwable for onError.
     */
    static void handleDeliveryTimeResult(Action1<OrderDeliveryTime> onNext, Action1<Throwable> onError,
                                         ResponseJson<OrderDeliveryTime> result) {
        if (result.isOk()) {
            Observable.just(result.data).subscribe(onNext);
        } else {
            onError.call(new Throwable(result.msg));
        }
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceType(InvoiceTypeEnum invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * previewInfo must be non-null, because freight is read here and in recalculateAmount.
     * take_their shows zero freight. Every other type shows the preview freight, while
     * recalculateAmount adds freight to the amount only for default_delivery.
     */
    public void setDeliveryType(DeliveryTypeEnum deliveryType) {
        this.deliveryType = deliveryType;

        if (deliveryType == DeliveryTypeEnum.take_their) {
            freightSubject.onNext(0L);
        } else {
            freightSubject.onNext(previewInfo.freight);
        }
        recalculateAmount();
    }

    private void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Each subject replays its latest value to a new subscriber, so a view attached after the
     * preview still gets the current state.
     */
    public BehaviorSubject<Integer> getQuantitySubject() {
        return quantitySubject;
    }

    public BehaviorSubject<List<Invoice>> getInvoicesSubject() {
        return invoicesSubject;
    }

    public BehaviorSubject<String> getInvoiceTitleSubject() {
        return invoiceTitleSubject;
    }

    public BehaviorSubject<String> getMobileSubject() {
        return mobileSubject;
    }

    public BehaviorSubject<String> getConsigneeSubject() {
        return consigneeSubject;
    }

    public BehaviorSubject<String> getDetailAddressSubject() {
        return detailAddressSubject;
    }

    public BehaviorSubject<String> getWarehouseDepotNameSubject() {
        return warehouseDepotNameSubject;
    }

    public BehaviorSubject<String> getDepotNameSubject() {
        return depotNameSubject;
    }

    public BehaviorSubject<String> getDeliveryTimeTitleSubject() {
        return deliveryTimeTitleSubject;
    }

    public BehaviorSubject<List<DeliveryTime>> getDeliveryTimesSubject() {
        return deliveryTimesSubject;
    }

    public BehaviorSubject<AddressInfo> getAddressSubject() {
        return addressSubject;
    }

    public BehaviorSubject<List<OrderPromotionInfo>> getPromotionsSubject() {
        return promotionsSubject;
    }

    public BehaviorSubject<List<PayTypeEnum>> getPayTypesSubject() {
        return payTypesSubject;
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

    public BehaviorSubject<Boolean> getHasProductsSubject() {
        return hasProductsSubject;
    }

    public BehaviorSubject<List<OrderPreviewProductInfo>> getItemsSubject() {
        return itemsSubject;
    }

    public BehaviorSubject<Integer> getOriginalQuantitySubject() {
        return originalQuantitySubject;
    }

    public BehaviorSubject<Integer> getPayQuantitySubject() {
        return payQuantitySubject;
    }

    public BehaviorSubject<Long> getOriginalAmountSubject() {
        return originalAmountSubject;
    }

    public BehaviorSubject<Long> getPayableAmountSubject() {
        return payableAmountSubject;
    }

    public BehaviorSubject<PayTypeEnum> getSelectedPayTypeSubject() {
        return selectedPayTypeSubject;
    }

    public BehaviorSubject<FirstOrderInfo> getFirstOrderSubject() {
        return firstOrderSubject;
    }

    public BehaviorSubject<Long> getCouponAmountSubject() {
        return couponAmountSubject;
    }

    public BehaviorSubject<String> getCouponTextSubject() {
        return couponTextSubject;
    }

    /**
     * The current selections; each may be null when that kind of promotion or coupon is not
     * chosen.
     */
    public ProductInfo getRedemptionProduct() {
        return redemptionProduct;
    }

    public CouponInfo getSelectedCoupon() {
        return selectedCoupon;
    }


    public ProductInfo getGiftProduct() {
        return giftProduct;
    }

    public OrderPromotionDialogItemInfo getCouponPromotion() {
        return couponPromotion;
    }

    /**
     * Emits the choice so the view reflects it. payableAmount is unaffected, because the pay type
     * only matters in startPayment.
     */
    public void setPayType(PayTypeEnum payType) {
        this.payType = payType;
        selectedPayTypeSubject.onNext(this.payType);
    }

    public long getShippingAddressId() {
        return shippingAddressId;
    }

    public OrderPreviewInfo getPreviewInfo() {
        return previewInfo;
    }

    /**
     * These return method references so view bindings can push text into private setters without
     * exposing them.
     */
    public Action1<String> getConsigneeNameAction() {
        return this::setConsigneeName;
    }

    public Action1<String> getMobileAction() {
        return this::setMobile;
    }

    public Action1<String> getDetailAddressAction() {
        return this::setDetailAddress;
    }

    public Action1<String> getMemoAction() {
        return this::setMemo;
    }

    public Action1<String> getInvoiceTitleAction() {
        return this::setInvoiceTitle;
    }

    public Action1<DeliveryTime> getDeliveryTimeAction() {
        return this::setDeliveryTime;
    }

    /**
     * Stores the callback that handleOrderCallback feeds on the balance path.
     */
    @Override
    public void setCreateOrderCallback(Action1<CreateOrderInfo> createOrderCallback) {
        orderCallback = createOrderCallback;
    }

    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable() {
        return OrderModel.createAlipayOrder(buildOrderParams());
    }

    /**
     * Adds appId and tradeType APP on top of the shared parameters. Each call gets a fresh map
     * from buildOrderParams, so these keys do not reach other requests.
     */
    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
        Map<String, Object> orderParams = buildOrderParams();
        orderParams.put("appId", SendWX.getAppId());
        orderParams.put("tradeType", "APP");
        return OrderModel.createWeixinOrder(orderParams);
    }

    /**
     * Asks for coupons usable on the cart. Products are filtered and counted with the same rule as
     * buildPurchasedProductsJson. The callback receives an empty list when the server returns no
     * data, and a non-ok response is thrown from deliverResult.
     */
    public void requestCoupons(Action1<List<CouponInfo>> callback) {
        Map<String, Object> params = Maps.newHashMap();

        params.put("depotId", depotId);
        params.put("warehouseDepotId", warehouseDepotId);

        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();
        Map<String, Object> temp;
        int quantity;
        for (ProductInfo drinkProductInfo : cartProducts) {
            temp = Maps.newHashMap();
            temp.put("id", drinkProductInfo.id);

            if (!drinkProductInfo.isSelected || drinkProductInfo.areaSelected) {
                if (drinkProductInfo.areaSelected) {
                    quantity = drinkProductInfo.count;
                    quantity += drinkProductInfo.areaCount;
                    temp.put("quantity", quantity);

                    purchasedProducts.add(temp);
                }

                continue;
            }

            temp.put("quantity", drinkProductInfo.count);
            purchasedProducts.add(temp);
        }

        params.put("purchasedProducts", purchasedProducts);

        submitRequest(
                OrderModel.getOrderCoupon(GsonUtil.toJson(params)),
                result -> deliverResult(callback, result),
                e -> error.onNext(getError(e))
        );
    }

    /**
     * Chosen coupons win over promotions. If any current promotion forbids coupons, all three
     * promotion fields are cleared, not just the one that forbids. For example, a gift with
     * useCoupon false plus a redemption that allows coupons both end up null. applyPromotions then
     * updates the list and recalculateAmount the total.
     */
    public void selectCoupon(CouponInfo couponInfo) {
        this.selectedCoupon = couponInfo;

        boolean useCoupon = ((couponPromotion == null || couponPromotion.useCoupon) &&
                (giftProduct == null || giftProduct.useCoupon) &&
                (redemptionProduct == null || redemptionProduct.useCoupon));
        if (!useCoupon) {
            couponPromotion = null;
            giftProduct = null;
            redemptionProduct = null;
        }

        applyPromotions();
        recalculateAmount();
    }

    /**
     * A coupon promotion that forbids coupons wins over an already chosen coupon. A null argument
     * simply removes all three promotions.
     */
    public void selectCouponPromotion(OrderPromotionDialogItemInfo couponPromotion) {
        this.couponPromotion = couponPromotion;

        if (this.couponPromotion != null && !this.couponPromotion.useCoupon) {
            selectedCoupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        }

        // 如果选择了优惠券促销,则切换成优惠券模式
        giftProduct = null;
        redemptionProduct = null;

        applyPromotions();
        recalculateAmount();
    }

    /**
     * Marks the product selected so recalculateAmount and buildOrderParams count it. A chosen
     * coupon is dropped when the product forbids coupons.
     */
    public void selectRedemptionProduct(ProductInfo redemptionProduct) {
        this.redemptionProduct = redemptionProduct;
        if (this.redemptionProduct != null) {
            this.redemptionProduct.isSelected = true;
        }

        if (this.redemptionProduct != null && !this.redemptionProduct.useCoupon) {
            selectedCoupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        }

        // 如果选择了促销的兑换商品,则切换成兑换商品模式
        giftProduct = null;
        couponPromotion = null;

        applyPromotions();
        recalculateAmount();
    }

    /**
     * Toggles the current redemption product without touching the coupon or the other promotions,
     * and without re-running applyPromotions. Does nothing when no redemption product is chosen.
     */
    public void setRedemptionSelected(boolean isSelected) {
        if (redemptionProduct != null) {
            redemptionProduct.isSelected = isSelected;
            recalculateAmount();
        }
    }

    /**
     * isSelected is not set here, so recalculateAmount considers the gift only if the product
     * already arrives with isSelected true.
     */
    public void selectGiftProduct(ProductInfo giftProduct) {
        this.giftProduct = giftProduct;
        if (this.giftProduct != null && !this.giftProduct.useCoupon) {
            selectedCoupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        }

        // 如果选择了促销的主动赠品,则切换成主动赠品商品模式
        redemptionProduct = null;
        couponPromotion = null;

        applyPromotions();
        recalculateAmount();
    }

    /**
     * confirmed is set before startPayment so the dismissal that follows a confirm tap keeps the
     * progress indicator visible.
     */
    private void confirmPayment(Activity activity, DialogInterface dialog, int which) {
        confirmed = true;
        startPayment(activity);
    }

    /**
     * Hides the progress indicator only when the dialog closes without a confirm tap.
     */
    private void onDismissDialog(DialogInterface dialog) {
        if (!confirmed) {
            getActivity().setProgressVisible(false);
        }
    }

    /**
     * Stores and applies a successful preview. A failure message is thrown as TextErrorException
     * from the success handler.
     */
    private void handlePreviewResponse(ResponseJson<OrderPreviewInfo> result) {
        if (result.isOk()) {
            previewInfo = result.data;
            applyPreview();
        } else {
            throw new TextErrorException(result.msg);
        }
    }

    private void handlePreviewResult(ResponseJson<OrderPreviewInfo> result) {
        if (result.isOk()) {
            previewInfo = result.data;
            applyPreview();
        } else {
            throw new TextErrorException(result.msg);
        }
    }

    /**
     * Balance orders: the cart is cleared through beforePay before orderCallback receives the
     * created order.
     */
    private void handleOrderCallback(ResponseJson<CreateOrderInfo> result) {
        if (result.isOk()) {
            beforePay();
            Observable.just(result.data).subscribe(orderCallback);
        } else {
            throw new TextErrorException(result.msg);
        }
    }

    /**
     * Free orders: after cart cleanup, success is reported with the new order id.
     */
    private void handleOrderCreatedRedirect(ResponseJson<CreateOrderInfo> result) {
        if (result.isOk()) {
            beforePay();
            notifyPaySuccess(result.data.orderId);
        } else {
            throw new TextErrorException(result.msg);
        }
    }

    /**
     * Cash-on-delivery orders take the same cleanup-then-success path as free orders.
     */
    private void handleCodOrderResponse(ResponseJson<CreateOrderInfo> result) {
        if (result.isOk()) {
            beforePay();
            notifyPaySuccess(result.data.orderId);
        } else {
            throw new TextErrorException(result.msg);
        }
    }

    /**
     * Used only for the cart deletion in beforePay.
     */
    static void ignoreError(Throwable t) {
        // Ignore
    }

    /**
     * 刷新购物车数据
     */
    private void refreshCartCount(List productInfos, Boolean result) {
        // The deletion result is not inspected. The cart count is fetched afresh, and on success
        // both cart events are posted.
        submitRequest(
                OrderCartModel.getCartCount(),
                count -> postCartEvents(productInfos, count)
        );
    }

    /**
     * Posts a CartChangeEvent with the deleted items, then a CartAddEvent carrying -1L and the new
     * count.
     */
    private static void postCartEvents(List products, Integer count) {
        EventBus.getDefault().post(new CartChangeEvent(products));
        EventBus.getDefault().post(new CartAddEvent(-1L, count));
    }

    /**
     * A non-ok response is thrown as TextErrorException. Null data is replaced by an empty list
     * before reaching onNext.
     */
    private static void deliverResult(Action1 onNext, ResponseJson<List<CouponInfo>> listCartInfoResopnse) {
        if (!listCartInfoResopnse.isOk()) {
            throw new TextErrorException(listCartInfoResopnse.msg);
        }
        List<CouponInfo> data = listCartInfoResopnse.data;
        Observable.just(data == null ? Lists.<CouponInfo>newArrayList() : data).subscribe(onNext);
    }

    /**
     * Hands the failure straight to the caller's error action.
     */
    private static void deliverError(Action1 onError, Throwable t) {
        onError.call(t);
    }

}
