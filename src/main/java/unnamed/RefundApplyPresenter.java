/*
 * Holds the state of a refund application screen. It loads the refund detail for the order id
 * taken from the launching intent and publishes its values through BehaviorSubjects that views
 * subscribe to. User input arrives through small Action1 objects returned by the bind methods.
 * Calls must come in order: loadDetail has to succeed, so that onDetailLoaded and then bindDetail
 * run, before the bankcard setters take effect and before submitRefund can build its body. Inputs
 * only change plain fields that feed the JSON built at submission; none of the setters re-emits on
 * a subject.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.BankcardInfo;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.RefundApplyDetailInfo;
import com.b2c1919.app.model.entity.RefundProductInfo;
import com.b2c1919.app.model.entity.RefundTypeEnum;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class RefundApplyPresenter extends ImageUploadPresenter {

    /**
     * Each subject replays its latest value to views that subscribe later. The detail-derived
     * subjects first emit when bindDetail runs; refundableAmount also emits whenever
     * calculateRefundableAmount is called.
     */
    private final BehaviorSubject<List<String>> reasons = BehaviorSubject.create();

    private final BehaviorSubject<Long> freight = BehaviorSubject.create();

    private final BehaviorSubject<Long> freeAmount = BehaviorSubject.create();

    private final BehaviorSubject<Long> orderAmount = BehaviorSubject.create();

    private final BehaviorSubject<String> consigneeName = BehaviorSubject.create();

    private final BehaviorSubject<String> consigneeMobile = BehaviorSubject.create();

    private final BehaviorSubject<BankcardInfo> bankcard = BehaviorSubject.create();

    private final BehaviorSubject<List<RefundProductInfo>> returnableProducts = BehaviorSubject.create();

    private final BehaviorSubject<String> orderCode = BehaviorSubject.create();

    private final BehaviorSubject<RefundTypeEnum> refundType = BehaviorSubject.create();

    private final BehaviorSubject<Boolean> cashOnDelivery = BehaviorSubject.create();

    private final BehaviorSubject<Long> payableAmount = BehaviorSubject.create();

    private final BehaviorSubject<Long> refundableAmount = BehaviorSubject.create();

    private final BehaviorSubject<PayTypeEnum> payType = BehaviorSubject.create();

    private final BehaviorSubject<OrderTypeEnum> orderType = BehaviorSubject.create();

    /**
     * Set through the action from bindPictures; it stays null until then, and buildRefundJson
     * replaces null with an empty list.
     */
    private List<String> pictures;

    private long orderId;

    /**
     * Starts as source, is overwritten by bindDetail from canRefundSource and by setRefundType,
     * and is sent as "refundWay".
     */
    private RefundTypeEnum refundWay = RefundTypeEnum.source;

    /**
     * The reason and the return contact fields start empty, so the request carries empty text if
     * their bound inputs never emit.
     */
    private String reason = "";

    private String returnContacts = "";

    private String returnMobile = "";

    /**
     * Null until onDetailLoaded succeeds; while it is null the bankcard setters do nothing.
     */
    private RefundApplyDetailInfo detail;

    public RefundApplyPresenter(Object customer) {
        super(customer);
        // A missing "KEY_ID" extra gives order id 0, which is then used for both the detail and
        // the refund requests.
        orderId = getActivity().getIntent().getLongExtra("KEY_ID", 0L);
    }

    /**
     * Publishes every field of the loaded detail. It first replaces a null paymentWay,
     * bankcardInfo or returnableProducts with a default, so subscribers and later code never
     * receive null for those three.
     */
    private void bindDetail() {
        if (detail != null) {
            // With UNKNOWN in place of null, the cod comparison below yields false rather than
            // depending on null.
            if (detail.paymentWay == null) {
                detail.paymentWay = PayTypeEnum.UNKNOWN;
            }
            payType.onNext(detail.paymentWay);
            orderCode.onNext(detail.orderCode);
            reasons.onNext(detail.reasons);
            freight.onNext(detail.freight);
            freeAmount.onNext(detail.freeAmount);
            orderAmount.onNext(detail.orderAmount);
            consigneeName.onNext(detail.consigneeName);
            consigneeMobile.onNext(detail.consigneeMobile);
            if (detail.bankcardInfo == null) {
                detail.bankcardInfo = new BankcardInfo();
            }
            bankcard.onNext(detail.bankcardInfo);
            orderType.onNext(detail.orderType);
            if (detail.returnableProducts == null) {
                detail.returnableProducts = Lists.newArrayList();
            }
            returnableProducts.onNext(detail.returnableProducts);
            // Example: if canRefundSource is false, refundWay becomes bank, and that is what
            // refundType emits and what is submitted unless setRefundType changes it.
            if (detail.canRefundSource) {
                refundWay = RefundTypeEnum.source;
            } else {
                refundWay = RefundTypeEnum.bank;
            }
            refundType.onNext(refundWay);
            cashOnDelivery.onNext(detail.paymentWay == PayTypeEnum.cod);
            // Example: orderAmount 1000, freight 100 and freeAmount 50 give a payable amount of
            // 1050.
            long amount = detail.orderAmount + detail.freight - detail.freeAmount;
            payableAmount.onNext(amount);
            // Runs last so the refundable amount is computed from the detail just stored.
            calculateRefundableAmount();
        }
    }

    /**
     * Requires a loaded detail: it reads detail.returnableProducts and detail.bankcardInfo, which
     * bindDetail guarantees are non-null.
     */
    private String buildRefundJson() {
        Map<String, Object> jsonMap = Maps.newHashMap();
        jsonMap.put("orderId", orderId);
        jsonMap.put("refundWay", refundWay);
        jsonMap.put("reason", reason);
        if (pictures == null) {
            pictures = Lists.newArrayList();
        }
        jsonMap.put("pictures", pictures);
        jsonMap.put("returnContacts", returnContacts);
        jsonMap.put("returnMobile", returnMobile);
        List<Object> list = Lists.newArrayList();
        // Only selected products become returnItems. With three returnable products of which two
        // are selected, the list gets two maps holding itemId, quantity and productId.
        for (RefundProductInfo product : detail.returnableProducts) {
            if (product.isSelected) {
                Map<String, Object> obj = Maps.newHashMap();
                obj.put("itemId", product.id);
                obj.put("quantity", product.quantity);
                obj.put("productId", product.productId);
                list.add(obj);
            }
        }
        jsonMap.put("returnItems", list);
        // The bankcard is nested as the result of its own toJson rather than as the object itself.
        jsonMap.put("bankcardInfo", detail.bankcardInfo.toJson());
        return GsonUtil.toJson(jsonMap);
    }

    // The refundable amount is the total of the selected products, capped at the amount paid
    public void calculateRefundableAmount() {
        // Emits 0 when no detail or product list is present.
        long amount = 0;
        if (detail != null && detail.returnableProducts != null) {
            long totalPrice = 0;
            for (RefundProductInfo product : detail.returnableProducts) {
                if (product.isSelected) {
                    // getFinalPrice is a unit price and is multiplied by quantity. Example: 2 ×
                    // 500 + 1 × 300 = 1300 for the selected items.
                    long price = product.getFinalPrice();
                    totalPrice += (price * product.quantity);
                }
            }
            amount = detail.orderAmount + detail.freight - detail.freeAmount;
            // Example: a total of 1300 against a payable 1000 + 100 − 50 = 1050 emits 1050, while
            // a total of 800 emits 800.
            if (totalPrice <= amount) {
                amount = totalPrice;
            }
        }
        refundableAmount.onNext(amount);
    }

    /**
     * The detail request goes to the inherited submitRequest, with DetailLoadedAction as the
     * success action, DetailErrorAction as the error action and lockWait passed through.
     */
    public void loadDetail(Action0 lockWait) {
        submitRequest(OrderModel.refundApplyDetail(orderId),
                DetailLoadedAction.of(this),
                DetailErrorAction.of(this),
                lockWait);
    }

    /**
     * The bind methods return fresh Action1 instances for views to subscribe input streams to;
     * each one only stores the value it receives.
     */
    public Action1<String> bindReturnContacts() {
        return ReturnContactsAction.of(this);
    }

    /**
     * The JSON body is built when this is called, so it captures the inputs current at that
     * moment. The shared ResponseCheckAction throws on a response that is not ok, and failures go
     * to handleError.
     */
    public void submitRefund(Action0 lockWait) {
        submitRequest(OrderModel.refundApply(buildRefundJson()),
                ResponseCheckAction.getInstance(),
                RefundErrorAction.of(this),
                lockWait);
    }

    public Action1<String> bindReturnMobile() {
        return ReturnMobileAction.of(this);
    }

    public Action1<String> bindReason() {
        return ReasonAction.of(this);
    }

    public Action1<RefundTypeEnum> bindRefundType() {
        return RefundTypeAction.of(this);
    }

    public BehaviorSubject<String> getOrderCode() {
        return orderCode;
    }

    public BehaviorSubject<List<String>> getReasons() {
        return reasons;
    }

    public BehaviorSubject<Long> getFreight() {
        return freight;
    }

    public BehaviorSubject<Long> getFreeAmount() {
        return freeAmount;
    }

    public BehaviorSubject<Long> getOrderAmount() {
        return orderAmount;
    }

    public BehaviorSubject<String> getConsigneeName() {
        return consigneeName;
    }

    public BehaviorSubject<String> getConsigneeMobile() {
        return consigneeMobile;
    }

    public BehaviorSubject<BankcardInfo> getBankcard() {
        return bankcard;
    }

    public BehaviorSubject<List<RefundProductInfo>> getReturnableProducts() {
        return returnableProducts;
    }

    public BehaviorSubject<RefundTypeEnum> getRefundType() {
        return refundType;
    }

    public BehaviorSubject<Boolean> getCashOnDelivery() {
        return cashOnDelivery;
    }

    public BehaviorSubject<Long> getPayableAmount() {
        return payableAmount;
    }

    public BehaviorSubject<Long> getRefundableAmount() {
        return refundableAmount;
    }

    public BehaviorSubject<PayTypeEnum> getPayType() {
        return payType;
    }

    public Action1<List<String>> bindPictures() {
        return PicturesAction.of(this);
    }

    /**
     * Changes only the value that will be submitted; the refundType subject is not re-emitted.
     */
    void setRefundType(RefundTypeEnum refundType) {
        refundWay = refundType;
    }

    public RefundApplyDetailInfo getDetail() {
        return detail;
    }

    public BehaviorSubject<OrderTypeEnum> getOrderType() {
        return orderType;
    }

    public Action1<String> bindCardNumber() {
        return CardNumberAction.of(this);
    }

    public Action1<String> bindBankName() {
        return BankNameAction.of(this);
    }

    public Action1<String> bindAccountName() {
        return AccountNameAction.of(this);
    }

    public Action1<String> bindSubsidiaryBankName() {
        return SubsidiaryBankNameAction.of(this);
    }

    /**
     * Like the other bankcard setters, it ignores input until the detail has loaded and creates
     * the BankcardInfo on first use.
     */
    void setSubsidiaryBankName(String bankName) {
        if (detail != null) {
            if (detail.bankcardInfo == null) {
                detail.bankcardInfo = new BankcardInfo();
            }
            detail.bankcardInfo.subsidiaryBankName = bankName;
        }
    }

    void handleError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    /**
     * Returns normally when the response is ok; otherwise it throws a TextErrorException carrying
     * the server message.
     */
    static void checkResponse(ResponseJson response) {
        if (response.isOk()) return;
        throw new TextErrorException(response.msg);
    }

    void setAccountName(String accountName) {
        if (detail != null) {
            if (detail.bankcardInfo == null) {
                detail.bankcardInfo = new BankcardInfo();
            }
            detail.bankcardInfo.accountName = accountName;
        }
    }

    void onDetailError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    /**
     * A response that is not ok throws before detail is replaced, so a previously loaded detail
     * stays bound.
     */
    void onDetailLoaded(ResponseJson response) {
        if (!response.isOk()) {
            throw new TextErrorException(response.msg);
        }
        detail = (RefundApplyDetailInfo) response.data;
        bindDetail();
    }

    void setBankName(String bankName) {
        if (detail != null) {
            if (detail.bankcardInfo == null) {
                detail.bankcardInfo = new BankcardInfo();
            }
            detail.bankcardInfo.bankName = bankName;
        }
    }

    final void setCardNumber(String cardNumber) {
        if (detail != null) {
            if (detail.bankcardInfo == null) {
                detail.bankcardInfo = new BankcardInfo();
            }
            detail.bankcardInfo.cardNumber = cardNumber;
        }
    }

    final void setReason(String reason) {
        this.reason = reason;
    }

    final void setReturnMobile(String returnMobile) {
        this.returnMobile = returnMobile;
    }

    final void setReturnContacts(String returnContacts) {
        this.returnContacts = returnContacts;
    }
}
