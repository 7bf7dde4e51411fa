/*
 * Runs the drink-order confirmation screen: it reads the chosen products and depot id from the
 * activity intent, loads an order preview from the server and publishes its fields through
 * BehaviorSubjects that the view subscribes to. User inputs arrive through setters and Action1
 * setters, which update plain fields and, for contact data, the submit-enabled flag. The
 * redemption, gift and coupon promotions and one coupon are picked through the select methods, and
 * each pick reruns recalculateTotal to refresh the payable amount. submitOrder validates, confirms
 * in a dialog, then builds one parameter map and routes it by pay type to a balance, Alipay,
 * WeChat, free or cash-on-delivery order. loadPreview must have succeeded first, because the
 * request builders and totals read orderPreview without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.b2c1919.app.event.DrinkCartChangeEvent;
import com.b2c1919.app.model.DrinkOrderCartModel;
import com.b2c1919.app.model.DrinkOrderModel;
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
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.share.weixin.SendWX;
import com.baidu.location.BDLocation;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.util.MathUtil;
import com.biz.util.Utils;
import com.biz.util.ValidUtil;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Each subject is fed by applyPreview, recalculateTotal or a setter, and because BehaviorSubject
 * replays its latest value, a view that subscribes late still gets the current state.
 */
public class OrderConfirmPresenter2 extends PayPresenter{
    private final BehaviorSubject<Boolean> submitEnabledSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<AddressInfo>> addressListSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderPromotionInfo>> promotionListSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<PayTypeEnum>> payTypeListSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<Invoice>> invoiceListSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> quantitySubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> amountSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> orderNameSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> freightSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> validSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderPreviewProductInfo>> itemListSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<DeliveryTime>> deliveryTimeListSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> cartQuantitySubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> totalQuantitySubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> discountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> payableSubject = BehaviorSubject.create();
    private final BehaviorSubject<PayTypeEnum> payTypeSubject = BehaviorSubject.create();
    private final BehaviorSubject<FirstOrderInfo> firstOrderSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> couponAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> couponTextSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> invoiceTitleSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> mobileSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> nameSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> memoSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> deliveryTimeTitleSubject = BehaviorSubject.create();

    /**
     * Null until onPreviewResult stores a successful response, and each later preview replaces it
     * whole.
     */
    private OrderPreviewInfo orderPreview;

    /**
     * Products passed in by the caller under "KEY_LIST", sent with the preview request and removed
     * from the cart once an order succeeds.
     */
    private List<DrinkProductInfo> productList;
    private long shippingAddressId;
    private String consigneeName;
    private String mobile;
    private boolean invoiceEnabled;
    private InvoiceTypeEnum invoiceType;
    private String invoiceTitle;
    private DeliveryTime deliveryTime;
    private DeliveryTypeEnum deliveryType;
    private PayTypeEnum payType;
    private AddressInfo address;
    private ProductInfo redemptionProduct;
    /**
     * Receives the created order after a balance-paid order succeeds; onCreateOrderResult hands
     * the data to it.
     */
    private Action1<CreateOrderInfo> orderCallback;
    private CouponInfo coupon;
    private ProductInfo giftProduct;
    private OrderPromotionDialogItemInfo couponPromotionItem;
    /**
     * Set only by recalculateTotal, never below 0, and read by submitOrderByPayType to choose
     * between paid and free orders.
     */
    private long payableAmount;
    private String memo;
    private String detailAddress;
    private long depotId;
    private String destination;
    private boolean orderFlag;
    /**
     * Product id to orderTag, built once in the constructor and read by getOrderTag when each
     * order line is written.
     */
    private Map<Long, String> orderTagMap;

    @SuppressWarnings("unchecked")
    public OrderConfirmPresenter2(Object holder) {
        // depotId defaults to 0 when the intent has no "KEY_ID" extra.
        super(holder);
        productList = getActivity().getIntent().getParcelableArrayListExtra("KEY_LIST");
        depotId = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        // The map is created before the empty-list return, so getOrderTag can always query it;
        // with no products it simply stays empty.
        orderTagMap = Maps.newHashMap();

        if (productList == null || productList.size() <= 0) {
            return;
        }
        for (ProductInfo productInfo : productList) {
            // Only products with a non-empty tag get an entry, so untagged products send no
            // trace_id.
            if (!TextUtils.isEmpty(productInfo.orderTag)) {
                orderTagMap.put(productInfo.id, productInfo.orderTag);
            }
        }
    }

    private void setDeliveryTime(DeliveryTime dt){
        deliveryTime = dt;
        // A null time publishes an empty title, so the view's label is cleared rather than left
        // stale.
        deliveryTimeTitleSubject.onNext(deliveryTime == null ? "" : deliveryTime.title);
    }

    /**
     * Invoice title and memo are only stored and do not change submit enablement, unlike name,
     * mobile and address.
     */
    public Action1<String> getInvoiceTitleSetter(){
        return this::setInvoiceTitle;
    }

    private void setInvoiceTitle(String message){
        invoiceTitle = message;
    }

    public Action1<String> getMemoSetter(){
        return this::setMemo;
    }

    private void setMemo(String memos){
        memo = memos;
    }

    public Action1<String> getNameSetter(){
        return this::setConsigneeName;
    }

    private void setConsigneeName(String name){
        // Name, mobile and address setters each recompute the submit flag, so the button follows
        // every text change in any of the three.
        consigneeName = name;
        updateSubmitState();
    }

    public Action1<String> getMobileSetter(){
        return this::setMobile;
    }

    private void setMobile(String phone){
        mobile = phone;
        updateSubmitState();
    }


    public Action1<String> getAddressSetter(){
        return this::setDetailAddress;
    }

    private void setDetailAddress(String address){
        detailAddress = address;
        updateSubmitState();
    }

    /**
     * Turns a coupon-list response into a synchronous callback call; a successful response with
     * null data yields an empty list, and a failed one throws TextErrorException carrying the
     * server message.
     */
    static void emitListResult(final Action1<List<CouponInfo>> callback, ResponseJson<List<CouponInfo>> response) {
        List<CouponInfo> infos = null;

        if(response.isOk()){
            infos = response.data;
            // Observable.just(...).subscribe delivers the list at once on the calling thread.
            Observable.just(infos == null ? Lists.<CouponInfo>newArrayList() : infos)
                    .subscribe(callback);
        } else {
            throw new TextErrorException(response.msg);
        }
    }

    /**
     * Forwards a transport error to the caller-supplied error action for loadDeliveryTimes.
     */
    static void emitError(Action1<Throwable> callback, Throwable e) {
        callback.call(e);
    }

    // errors while clearing the cart are ignored
    static void ignoreError(Throwable e) {
    }

    /**
     * Enabled only when all three of name, mobile and detail address are non-empty; for example
     * name "A", mobile "" and any address gives false.
     */
    private void updateSubmitState(){
        if(!TextUtils.isEmpty(consigneeName)
                && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(detailAddress)){
            submitEnabledSubject.onNext(true);
        } else {
            submitEnabledSubject.onNext(false);
        }
    }

    /**
     * Pushes a fresh preview into every view subject, replacing null lists on orderPreview itself
     * with empty ones so that buildOrderParams, loadCoupons and buildPromotionJson can loop over
     * items without null checks.
     */
    private void applyPreview(){
        if(orderPreview == null){
            return;
        }

        if(orderPreview.addressList == null){
            orderPreview.addressList = Lists.newArrayList();
        }
        addressListSubject.onNext(orderPreview.addressList);
        // The invoice list is published as received, null included.
        invoiceListSubject.onNext(orderPreview.invoices);
        if(orderPreview.promotions == null){
            orderPreview.promotions = Lists.newArrayList();
        }

        promotionListSubject.onNext(orderPreview.promotions);

        if(orderPreview.paymentTypes == null){
            orderPreview.paymentTypes = Lists.newArrayList();
        }

        // The first payment type is the default; with an empty list payType becomes null, which
        // sends submitOrderByPayType into its pay-type error branch.
        payType = orderPreview.paymentTypes.size() > 0 ? orderPreview.paymentTypes.get(0) : null;
        payTypeSubject.onNext(payType);
        payTypeListSubject.onNext(orderPreview.paymentTypes);
        quantitySubject.onNext(orderPreview.quantity);
        amountSubject.onNext(orderPreview.amount);
        orderNameSubject.onNext(orderPreview.orderName == null ? "" : orderPreview.orderName);

        freightSubject.onNext(orderPreview.freight);
        // Shows whether any usable coupon exists before one is picked; recalculateTotal may
        // overwrite this text straight after.
        couponTextSubject.onNext(orderPreview.couponsCount > 0 ? getString(R.string.text_usable_coupon)
                 : getString(R.string.text_not_usable_coupon));
        validSubject.onNext(orderPreview.valid);

        if(orderPreview.items == null){
            orderPreview.items = Lists.newArrayList();
        }

        itemListSubject.onNext(orderPreview.items);

        // The first-order subject is emitted only for first orders, so views see no value at all
        // otherwise.
        if(orderPreview.isFirstOrder){
            firstOrderSubject.onNext(new FirstOrderInfo(orderPreview.firstOrderTitle, orderPreview.firstOrderFreeAmount));
        }

        if(orderPreview.deliveriesTime == null){
            orderPreview.deliveriesTime = Lists.newArrayList();
        }

        // The first delivery slot becomes the default; with no slots deliveryTime keeps its
        // previous value, initially null, and submitOrder then refuses to proceed.
        if(orderPreview.deliveriesTime.size() > 0){
            deliveryTime = orderPreview.deliveriesTime.get(0);
            deliveryTimeTitleSubject.onNext(deliveryTime != null ? deliveryTime.title : "");
        }

        deliveryTimeListSubject.onNext(orderPreview.deliveriesTime);
        // Totals run last so they use the freshly published preview values.
        recalculateTotal();
    }

    public void showConfirmDialog(final Activity activity){
        // The dialog is built on the presenter's own activity; the activity argument is passed
        // through only to the payment step.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.text_order_confirm_prompt));
        String promptAddress = getString(R.string.text_order_confirm_prompt_address) + detailAddress;
        builder.setMessage(promptAddress);
        // Only a confirm button is set, so dismissing the dialog submits nothing.
        builder.setPositiveButton(R.string.btn_confirm, (dialog, which) -> onConfirmDialogClick(activity, dialog, which));
        builder.show();
    }

    private void onConfirmDialogClick(Activity activity, DialogInterface dialog, int which){
        submitOrderByPayType(activity);
    }

    /**
     * Branch order decides the route: a paid amount goes to the pay-type specific order, a zero
     * amount with Alipay, WeChat or cash on delivery becomes a free order, and cash on delivery
     * with an amount above zero becomes a COD order. For example cod with payableAmount 0 takes
     * the free branch, while cod with 1200 takes the COD branch; balance with 0 matches none of
     * them and reports the pay-type error.
     */
    private void submitOrderByPayType(Activity activity){
        if (PayTypeEnum.balance == payType && payableAmount > 0) {
            submitRequest(DrinkOrderModel.createBalanceOrder(buildOrderParams()), this::onCreateOrderResult, this::onBalanceOrderError);
        } else if (PayTypeEnum.alipay == payType && payableAmount > 0) {
            payWithAlipay(activity);
        } else if (PayTypeEnum.wechatpay == payType && payableAmount > 0) {
            payWithWeiXin();
        } else if (payableAmount == 0 && (
                PayTypeEnum.alipay == payType
                        || PayTypeEnum.wechatpay == payType
                        || PayTypeEnum.cod == payType
        )) {
            submitRequest(DrinkOrderModel.createFreeOrder(buildOrderParams()), this::onFreeOrderResult, this::onFreeOrderError);
        } else if (PayTypeEnum.cod == payType) {
            submitRequest(DrinkOrderModel.createCodOrder(buildOrderParams()), this::onCodOrderResult, this::onCodOrderError);
        } else {
            error.onNext(getErrorString(R.string.text_error_pay_type));
        }
    }

    /**
     * A free order needs no payment step, so on success it clears the cart and reports payment
     * success with the new order id; a failed response throws with the server message.
     */
    private void onFreeOrderResult(ResponseJson<CreateOrderInfo> response){
        if(response.isOk()){
            beforePay();
            notifyPaySuccess(response.data.orderId);
        } else {
            throw new TextErrorException(response.msg);
        }
    }

    private void onBalanceOrderError(Throwable e){
        error.onNext(getError(e));
    }

    private void onFreeOrderError(Throwable e){
        error.onNext(getError(e));
    }

    private void onCodOrderError(Throwable e) {
        error.onNext(getError(e));
    }

    private void onCouponError(Throwable e) {
        error.onNext(getError(e));
    }

    private void onPreviewError(Throwable throwable){
        error.onNext(getError(throwable));
    }

    /**
     * Builds the body shared by every order-creation call. Invoice fields are sent only while
     * invoicing is enabled, and shippingAddressId only when it is non-zero. The key names are sent
     * exactly as written here.
     */
    private Map<String, Object> buildOrderParams(){
        Map<String, Object> map = Maps.newHashMap();
        map.put("depotId", depotId);
        // Without a chosen delivery time an empty period is sent.
        map.put("diliveriesTimePeriod", deliveryTime == null ? "" : deliveryTime.period);
        map.put("consigneeName", consigneeName);
        map.put("mobile", mobile);
        // City and coordinates come from LocationCache2's current location, read again on each
        // call.
        map.put("cityId", LocationCache2.getInstance().getLocationInfo().cityId);
        map.put("invoice", invoiceEnabled);
        if(invoiceEnabled){
            map.put("invoiceTitle", invoiceTitle);
            map.put("invoiceType", invoiceType);
        }
        map.put("deliveryType", deliveryType);
        map.put("memo", memo);

        if(shippingAddressId != 0){
            map.put("shippingAddressId", shippingAddressId);
        }
        map.put("consigneeName", consigneeName);
        map.put("mobile", mobile);
        map.put("detailAddress", detailAddress);
        map.put("destination", destination);
        map.put("lat", LocationCache2.getInstance().getLocationInfo().lat);
        map.put("lon", LocationCache2.getInstance().getLocationInfo().lon);
        // "none" stands until one of the promotion blocks below overwrites promotionId and
        // promotionType; if several were set, the last block would win, but the select methods
        // keep at most one of them non-null.
        map.put("promotionType", "none");
        List<Map<String, Object>> items = Lists.newArrayList();

        for (OrderPreviewProductInfo itemInfo : orderPreview.items) {
            Map<String, Object> mapItem = Maps.newHashMap();
            mapItem.put("id", itemInfo.productId);
            mapItem.put("quantity", itemInfo.quantity);
            // A product carrying an orderTag from the intent adds it as trace_id; for example
            // product 7 tagged "t" yields {id: 7, quantity: n, trace_id: "t"}.
            String traceId = getOrderTag(itemInfo.productId);
            if(!TextUtils.isEmpty(traceId)) {
                mapItem.put("trace_id", traceId);
            }
            items.add(mapItem);
        }

        map.put("purchasedProducts", items);
        List<Map<String, Object>> promotionProducts = Lists.newArrayList();

        // A redemption product that has been deselected through setRedemptionSelected stays stored
        // but is left out here, matching its exclusion from recalculateTotal.
        if (redemptionProduct != null && redemptionProduct.isSelected) {
            map.put("promotionId", redemptionProduct.promotionId);
            map.put("promotionType", OrderPromotionTypeEnum.redemption);
            Map<String, Object> itemRedemption = Maps.newHashMap();
            itemRedemption.put("id", redemptionProduct.id);
            itemRedemption.put("quantity", redemptionProduct.count);
            itemRedemption.put("promotionItemId", redemptionProduct.promotionItemId);
            itemRedemption.put("redemptionPrice", redemptionProduct.addSalePrice);
            promotionProducts.add(itemRedemption);
        }
        if (giftProduct != null) {
            map.put("promotionId", giftProduct.promotionId);
            map.put("promotionType", OrderPromotionTypeEnum.gift);
            Map<String, Object> itemGift = Maps.newHashMap();
            itemGift.put("id", giftProduct.id);
            itemGift.put("quantity", giftProduct.count);
            itemGift.put("promotionItemId", giftProduct.promotionItemId);
            promotionProducts.add(itemGift);
        }
        if (couponPromotionItem != null) {
            map.put("promotionId", couponPromotionItem.promotionId);
            map.put("promotionType", OrderPromotionTypeEnum.coupons);
            Map<String, Object> itemCoupon = Maps.newHashMap();
            // The coupon promotion has no product id, so its promotionItemId fills both id and
            // promotionItemId.
            itemCoupon.put("id", couponPromotionItem.promotionItemId);
            itemCoupon.put("promotionItemId", couponPromotionItem.promotionItemId);
            promotionProducts.add(itemCoupon);
        }

        map.put("promotionProducts", promotionProducts);
        // Sends the amount last computed by recalculateTotal, so any change to the selections must
        // rerun that method before submitting.
        map.put("payableAmount", payableAmount);

        if (coupon != null) {
            // At most one coupon is sent, as a single-element list of its code id; with no coupon
            // an empty list is sent.
            map.put("usedCoupons", Lists.newArrayList(coupon.couponCodeId));
        } else {
            map.put("usedCoupons", Lists.newArrayList());
        }

        return map;
    }

    public void setInvoiceEnabled(boolean enabled){
        invoiceEnabled = enabled;
    }

    public void setDeliveryType(DeliveryTypeEnum deliveryType){
        this.deliveryType = deliveryType;
    }

    public void setPayType(PayTypeEnum payType){
        // Publishing the pay type lets the view reflect the choice; the payment route is read from
        // the field only at submit time.
        this.payType = payType;
        payTypeSubject.onNext(this.payType);
    }

    public BehaviorSubject<List<AddressInfo>> getAddressList() {
        return addressListSubject;
    }

    public BehaviorSubject<List<OrderPromotionInfo>> getPromotionList(){
        return promotionListSubject;
    }

    public BehaviorSubject<List<PayTypeEnum>> getPayTypeList(){
        return payTypeListSubject;
    }

    public BehaviorSubject<List<Invoice>> getInvoiceList(){
        return invoiceListSubject;
    }

    public BehaviorSubject<Integer> getQuantity(){
        return quantitySubject;
    }

    public BehaviorSubject<Long> getAmount(){
        return amountSubject;
    }

    public BehaviorSubject<String> getOrderName(){
        return orderNameSubject;
    }

    public BehaviorSubject<Long> getFreight(){
        return freightSubject;
    }

    public BehaviorSubject<Boolean> getValid(){
        return validSubject;
    }

    public BehaviorSubject<List<OrderPreviewProductInfo>> getItemList(){
        return itemListSubject;
    }

    public BehaviorSubject<Integer> getCartQuantity() {
        return cartQuantitySubject;
    }

    public BehaviorSubject<Integer> getTotalQuantity(){
        return totalQuantitySubject;
    }

    public BehaviorSubject<Long> getDiscount() {
        return discountSubject;
    }

    public BehaviorSubject<Long> getPayable() {
        return payableSubject;
    }

    public BehaviorSubject<PayTypeEnum> getPayType(){
        return payTypeSubject;
    }

    public BehaviorSubject<FirstOrderInfo> getFirstOrder() {
        return firstOrderSubject;
    }

    public BehaviorSubject<Long> getCouponAmount() {
        return couponAmountSubject;
    }

    public BehaviorSubject<String> getCouponText() {
        return couponTextSubject;
    }

    public BehaviorSubject<String> getInvoiceTitleSubject() {
        return invoiceTitleSubject;
    }

    public BehaviorSubject<List<DeliveryTime>> getDeliveryTimeList() {
        return deliveryTimeListSubject;
    }

    public BehaviorSubject<String> getMemoSubject() {
        return memoSubject;
    }

    public BehaviorSubject<String> getMobileSubject() {
        return mobileSubject;
    }

    public BehaviorSubject<String> getNameSubject() {
        return nameSubject;
    }

    public BehaviorSubject<String> getDeliveryTimeTitleSubject(){
        return deliveryTimeTitleSubject;
    }

    public Action1<DeliveryTime> getDeliveryTimeSetter() {
        return this::setDeliveryTime;
    }

    /**
     * Must be set before a balance order completes, since onCreateOrderResult hands the data to
     * this callback.
     */
    @Override
    public void setCreateOrderCallback(Action1<CreateOrderInfo> callback){
        orderCallback = callback;
    }

    /**
     * Used only for balance orders: on success the cart is cleared and the created order goes to
     * orderCallback; a failure throws with the server message.
     */
    private void onCreateOrderResult(ResponseJson<CreateOrderInfo> result){
        if(result.isOk()){
            beforePay();
            Observable.just(result.data).subscribe(orderCallback);
        } else {
            throw new TextErrorException(result.msg);
        }
    }

    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable(){
        return DrinkOrderModel.createAlipayOrder(buildOrderParams());
    }

    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
        // WeChat orders add the app id and trade type "APP" on top of the shared order parameters.
        Map<String, Object> params = buildOrderParams();
        params.put("appId", SendWX.getAppId());
        params.put("tradeType", "APP");
        return DrinkOrderModel.createWeixinOrder(params);
    }

    /**
     * After the superclass step, deletes this order's products from the depot cart; on success the
     * cart count is refreshed and a cart-change event posted, and any failure along the way is
     * dropped.
     */
    @Override
    protected void beforePay() {
        super.beforePay();
        submitRequest(DrinkOrderCartModel.deleteCart(depotId, productList),
                this::refreshCartCount,
                OrderConfirmPresenter2::ignoreError
        );
    }

    public long getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(long shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    /**
     * Same flow as a free order: clear the cart, then report success with the order id, since cash
     * on delivery needs no online payment.
     */
    private void onCodOrderResult(ResponseJson<CreateOrderInfo> response) {
        if(response.isOk()){
            beforePay();
            notifyPaySuccess(response.data.orderId);
        } else {
            throw new TextErrorException(response.msg);
        }
    }

    /**
     * The boolean from the delete call is not inspected; any success result triggers the count
     * request.
     */
    private void refreshCartCount(Boolean aBoolean) {
        submitRequest(DrinkOrderCartModel.getCartCount(depotId),
                this::postCartChangeEvent
        );
    }

    /**
     * The event carries the depot id and the ordered product list so that other screens can update
     * their cart views.
     */
    private void postCartChangeEvent(Integer count) {
        DrinkCartChangeEvent event = new DrinkCartChangeEvent(depotId, productList);
        EventBus.getDefault().post(event);
    }

    /**
     * Unlike emitListResult this never throws; a failed response is passed to the error callback
     * as a Throwable holding the server message.
     */
    static void emitDeliveryTimeResult(Action1<OrderDeliveryTime> callback,
                                       Action1<Throwable> errorCallback,
                                       ResponseJson<OrderDeliveryTime> response) {
        if(response.isOk()){
            Observable.just(response.data).subscribe(callback);
        } else {
            errorCallback.call(new Throwable(response.msg));
        }
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Fetches delivery times for a destination and sends results and transport errors to the
     * caller's two actions rather than to the presenter's error subject.
     */
    public void loadDeliveryTimes(String destination, Action1<OrderDeliveryTime> callback, Action1<Throwable> error) {
        Observable<ResponseJson<OrderDeliveryTime>> observable = OrderModel.orderDeliveryTime(destination);
        submitRequest(observable,
                response -> emitDeliveryTimeResult(callback, error, response),
                e -> emitError(error, e)
        );
    }

    /**
     * When LocationCache2's latitude compares equal to 0.0, the city name is taken from
     * LocationCache instead.
     */
    public String getCityName(){
        LocationInfo info = LocationCache2.getInstance().getLocationInfo();

        if (MathUtil.compareEquals(info.lat, 0.0)) {
            info = LocationCache.getInstance().getLocationInfo();
        }
        return info.cityName;
    }

    public ProductInfo getRedemptionProduct() {
        return redemptionProduct;
    }

    public CouponInfo getCoupon() {
        return coupon;
    }

    public ProductInfo getGiftProduct() {
        return giftProduct;
    }

    public OrderPromotionDialogItemInfo getCouponPromotionItem() {
        return couponPromotionItem;
    }

    public OrderPreviewInfo getOrderPreview() {
        return orderPreview;
    }

    /**
     * Requests usable coupons for the previewed items, each sent as id and quantity without trace
     * ids; server failures reach onCouponError through the exception thrown in emitListResult.
     */
    public void loadCoupons(Action1<List<CouponInfo>> callback) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("depotId", depotId);
        List<Map<String, Object>> items = Lists.newArrayList();

        for (OrderPreviewProductInfo itemInfo : orderPreview.items) {
            Map<String, Object> mapItem = Maps.newHashMap();
            mapItem.put("id", itemInfo.productId);
            mapItem.put("quantity", itemInfo.quantity);
            items.add(mapItem);
        }
        map.put("purchasedProducts", items);
        Observable<ResponseJson<List<CouponInfo>>> observable = DrinkOrderModel.getOrderCoupon(GsonUtil.toJson(map));
        submitRequest(observable,
                response -> emitListResult(callback, response),
                this::onCouponError
        );
    }

    /**
     * Builds the request body for a promotion lookup of the given type; depotId is sent as a
     * string here, for example 12 becomes "12", while other requests send it as a long.
     */
    public String buildPromotionJson(OrderPromotionTypeEnum type) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("depotId", "" + depotId);
        map.put("type", type);
        List<Map<String, Object>> items = Lists.newArrayList();

        for (OrderPreviewProductInfo itemInfo : orderPreview.items) {
            Map<String, Object> mapItem = Maps.newHashMap();
            mapItem.put("id", itemInfo.productId);
            mapItem.put("quantity", itemInfo.quantity);
            items.add(mapItem);
        }
        map.put("purchasedProducts", items);
        return GsonUtil.toJson(map);
    }

    /**
     * Choosing a redemption product marks it selected and clears the gift and coupon promotion, so
     * one promotion is active at a time; passing null clears all three. A product that forbids
     * coupons also drops the chosen coupon.
     */
    public void selectRedemptionProduct(ProductInfo productInfo) {
        redemptionProduct = productInfo;

        if (redemptionProduct != null) {
            redemptionProduct.isSelected = true;
        }

        if (redemptionProduct != null && !redemptionProduct.useCoupon) {
            coupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        }

        giftProduct = null;
        couponPromotionItem = null;
        applyPromotions();
        recalculateTotal();
    }

    /**
     * Toggles the stored redemption product without clearing it, so it can be re-selected later;
     * totals and order parameters skip it while it is deselected.
     */
    public void setRedemptionSelected(boolean selected) {
        if (redemptionProduct != null) {
            redemptionProduct.isSelected = selected;
            recalculateTotal();
        }
    }

    /**
     * Works like selectRedemptionProduct but leaves isSelected as received, and recalculateTotal
     * consults the gift's useCoupon flag only while that flag is true.
     */
    public void selectGiftProduct(ProductInfo productInfo) {
        giftProduct = productInfo;

        if (giftProduct != null && !giftProduct.useCoupon) {
            coupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        }

        redemptionProduct = null;
        couponPromotionItem = null;
        applyPromotions();
        recalculateTotal();
    }

    /**
     * A coupon promotion that forbids coupons drops the chosen coupon at once; the other two
     * promotions are cleared either way.
     */
    public void selectCouponPromotionItem(OrderPromotionDialogItemInfo orderPromotionDialogItemInfo) {
        couponPromotionItem = orderPromotionDialogItemInfo;

        if (couponPromotionItem != null && !couponPromotionItem.useCoupon) {
            coupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        }

        giftProduct = null;
        redemptionProduct = null;
        applyPromotions();
        recalculateTotal();
    }

    /**
     * The coupon takes priority: if any current promotion forbids coupons, all three promotions
     * are cleared. For example a gift with useCoupon false followed by a coupon pick leaves only
     * the coupon. A null coupon goes through the same check.
     */
    public void selectCoupon(CouponInfo couponInfo) {
        coupon = couponInfo;
        boolean canUseCoupon = (couponPromotionItem == null || couponPromotionItem.useCoupon)
                && (giftProduct == null || giftProduct.useCoupon)
                && (redemptionProduct == null || redemptionProduct.useCoupon);

        if (!canUseCoupon) {
            couponPromotionItem = null;
            giftProduct = null;
            redemptionProduct = null;
        }

        applyPromotions();
        recalculateTotal();
    }

    /**
     * Writes the single current selection into the matching promotion entries and clears the other
     * slots, then republishes the list. A promotion with useCoupon false clears the chosen coupon
     * only when that promotion currently holds a pick.
     */
    private void applyPromotions() {
        // orderPreview must already be loaded; the null check below guards only the promotion
        // list.
        List<OrderPromotionInfo> promotionList = orderPreview.promotions;

        if (promotionList == null || promotionList.size() == 0) {
            return;
        }
        for (OrderPromotionInfo promotion : promotionList) {
            if (promotion.type == OrderPromotionTypeEnum.gift) {
                promotion.addSaleProduct = null;
                promotion.changeCoupon = null;
                promotion.changeProduct = giftProduct;
            } else if (promotion.type == OrderPromotionTypeEnum.coupons) {
                promotion.addSaleProduct = null;
                promotion.changeCoupon = couponPromotionItem;
                promotion.changeProduct = null;
            } else if (promotion.type == OrderPromotionTypeEnum.redemption) {
                promotion.addSaleProduct = redemptionProduct;
                promotion.changeCoupon = null;
                promotion.changeProduct = null;
            }
            if (!promotion.useCoupon && (promotion.addSaleProduct != null
                    || promotion.changeCoupon != null || promotion.changeProduct != null)) {
                coupon = null;
                couponTextSubject.onNext(getString(R.string.text_usable_coupon));
            }
        }
        promotionListSubject.onNext(promotionList);
    }

    /**
     * Payable is preview amount plus freight, plus a selected redemption's price, minus the coupon
     * and the first-order discount, floored at 0. For example 5000 + 500 + 990 - 1000 - 300 =
     * 5190, with the total count one above the preview quantity. A result such as 800 - 1000
     * clamps to 0, which makes submission take the free-order branch.
     */
    private void recalculateTotal() {
        int count = orderPreview.quantity;
        long amount = orderPreview.amount + orderPreview.freight;
        long couponAmount = 0;

        boolean useCoupon = true;
        // The first matching promotion decides whether a coupon may apply, so a selected
        // redemption outranks a selected gift, and the coupon promotion counts only when it
        // forbids coupons.
        if (redemptionProduct != null && redemptionProduct.isSelected) {
            count++;
            amount += redemptionProduct.addSalePrice;
            useCoupon = redemptionProduct.useCoupon;
        } else if (giftProduct != null && giftProduct.isSelected) {
            useCoupon = giftProduct.useCoupon;
        } else if (couponPromotionItem != null && !couponPromotionItem.useCoupon) {
            useCoupon = couponPromotionItem.useCoupon;
        }

        // The condition holds exactly when a coupon is present and useCoupon is true; otherwise a
        // forbidding promotion drops the coupon, or the generic usable/none text is shown.
        if ((useCoupon || coupon == null) && coupon != null) {
            couponAmount = coupon.couponAmount;
            amount -= couponAmount;
            couponTextSubject.onNext(coupon.couponName);
        } else if (giftProduct != null && giftProduct.isSelected && !giftProduct.useCoupon) {
            coupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        } else if (redemptionProduct != null && redemptionProduct.isSelected && !redemptionProduct.useCoupon) {
            coupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        } else if (couponPromotionItem != null && !couponPromotionItem.useCoupon) {
            coupon = null;
            couponTextSubject.onNext(getString(R.string.text_usable_coupon));
        } else {
            couponTextSubject.onNext(orderPreview.couponsCount > 0 ? getString(R.string.text_usable_coupon)
                    : getString(R.string.text_not_usable_coupon));
        }
        if (orderPreview.isFirstOrder) {
            amount -= orderPreview.firstOrderFreeAmount;
        }

        if (amount < 0) {
            amount = 0;
        }
        totalQuantitySubject.onNext(count);
        // The cart quantity is the preview quantity, while the total quantity published above
        // includes the redemption unit.
        cartQuantitySubject.onNext(orderPreview.quantity);
        payableAmount = amount;
        payableSubject.onNext(amount);
        couponAmountSubject.onNext(couponAmount);
    }

    /**
     * Sends the products, depot and the given coordinates; completeAction is passed to
     * submitRequest together with the result and error handlers.
     */
    public void loadPreview(BDLocation location, Action0 completeAction) {
        submitRequest(DrinkOrderModel.orderPreview(productList, depotId, location.getLatitude(), location.getLongitude()),
                this::onPreviewResult,
                this::onPreviewError,
                completeAction
        );
    }

    private void onPreviewResult(ResponseJson<OrderPreviewInfo> response) {
        if (response.isOk()) {
            // The new preview replaces the old one whole, while the chosen promotions and coupon
            // are kept and reapplied to it through applyPreview's recalculation.
            orderPreview = response.data;
            applyPreview();
        } else {
            throw new TextErrorException(response.msg);
        }
    }

    /**
     * Checks run in this order and stop at the first failure, which goes to the error subject; the
     * confirm dialog opens only when all of them pass.
     */
    public void submitOrder(Activity activity) {
        if (deliveryTime == null) {
            error.onNext(getErrorString(R.string.text_error_diliveries_time));
            return;
        }
        //验证下单人姓名
        if (TextUtils.isEmpty(consigneeName) || !Utils.checkStrZnNumEnPunctuation(activity, consigneeName)) {
            error.onNext(getErrorString(R.string.text_error_deliver_name));
            return;
        }
        //验证下单人电话
        if (!ValidUtil.phoneNumberValid(mobile)) {
            error.onNext(getErrorString(R.string.text_error_deliver_phone));
            return;
        }
        //验证详细地址
        if (TextUtils.isEmpty(detailAddress) || !Utils.checkStrZnNumEnPunctuation(activity, detailAddress)) {
            error.onNext(getErrorString(R.string.text_error_deliver_address));
            return;
        }
        showConfirmDialog(activity);
    }

    public void setInvoiceType(InvoiceTypeEnum invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    /**
     * Returns null for products without a tag, which buildOrderParams treats as no trace_id.
     */
    private String getOrderTag(long productId) {
        return orderTagMap.containsKey(productId) ? orderTagMap.get(productId) : null;
    }
}
