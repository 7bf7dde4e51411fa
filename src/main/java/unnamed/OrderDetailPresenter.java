/*
 * Drives an order detail screen. loadDetail requests the order whose id comes from the launching
 * intent, onDetailResponse stores the result, and publishDetail pushes each field into its own
 * BehaviorSubject, which the view reads through the getters. pay() then pays for the same order
 * with the type stored by setPayType: Alipay and WeChat go through the superclass, while cod and
 * balance go through submitRequest with this package's callback classes. Failed responses throw
 * TextErrorException, and errors reach the shared error subject through getError.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

/**
 * orderId, error, createOrderCallback, submitRequest, getError and the pay helpers used below are
 * not declared in this class and come from PayPresenter.
 */
public class OrderDetailPresenter extends PayPresenter {
    /**
     * Last successful detail response; it stays null until onDetailResponse succeeds, and
     * publishDetail does nothing while it is null.
     */
    private OrderDetailInfo orderDetail;
    /**
     * Chosen payment method; it is null until setPayType is called, and pay() reads it through
     * getPayType.
     */
    private PayTypeEnum payType;

    public OrderDetailPresenter(Object ui) {
        super(ui);
        // The order id comes from the intent extra KEY_ID; if that extra is missing the id is 0,
        // and every request below is made for order 0.
        this.orderId = getActivity().getIntent().getLongExtra("KEY_ID", 0L);
    }

    /**
     * Each subject replays its latest value to new subscribers, so a view that subscribes after
     * publishDetail still receives the current order data.
     */
    private final BehaviorSubject<AddressInfo> addressSubject = BehaviorSubject.create();
    private final BehaviorSubject<OrderTypeEnum> orderTypeSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> stateTextSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderProductItemInfo>> itemsSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> orderCodeSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> orderNameSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> orderingDateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> amountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> payAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> freightSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> couponAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> showPhaseSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> phaseSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> expressNameSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> expressNumberSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<PayTypeEnum>> paymentTypesSubject = BehaviorSubject.create();
    private final BehaviorSubject<FirstOrderInfo> firstOrderSubject = BehaviorSubject.create();

    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable() {
        // Request for the Alipay pay info of the stored orderId.
        return OrderModel.reAlipay(orderId);
    }

    /**
     * Success path of the balance request: an ok response hands its CreateOrderInfo to
     * createOrderCallback synchronously through Observable.just, and any other response throws
     * TextErrorException with res.msg.
     */
    void handleBalanceResponse(ResponseJson<CreateOrderInfo> res) {
        if (res.isOk()) {
            Observable.just(res.data).subscribe(createOrderCallback);
        } else {
            throw new TextErrorException(res.msg);
        }
    }

    /**
     * Turns a failure of the balance request into getError's error object and emits it on the
     * error subject.
     */
    void emitError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
        // Request for the WeChat pay info of the stored orderId.
        return OrderModel.reWeiXin(orderId);
    }

    /**
     * Success path of the cod request: an ok response reports the returned order id through
     * notifyPaySuccess, and anything else throws TextErrorException with res.msg.
     */
    void onOrderCreated(ResponseJson<CreateOrderInfo> res) {
        if (res.isOk()) {
            notifyPaySuccess(res.data.orderId);
        } else {
            throw new TextErrorException(res.msg);
        }
    }

    void emitAlipayError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    /**
     * The detail is kept only when the response is ok, so a failed reload leaves the previous
     * orderDetail and every subject's last value in place.
     */
    void onDetailResponse(ResponseJson<OrderDetailInfo> res) {
        if (res.isOk()) {
            orderDetail = res.data;
            publishDetail();
        } else {
            throw new TextErrorException(res.msg);
        }
    }

    void emitPayError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    /**
     * Pushes the detail fields into their subjects. A guarded field keeps its previous value when
     * its condition is false, because a BehaviorSubject changes only on onNext.
     */
    private void publishDetail() {
        if (orderDetail != null) {
            // The address is built from the three consignee fields; all other AddressInfo fields
            // stay at their defaults.
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.name = orderDetail.consigneeName;
            addressInfo.mobile = orderDetail.consigneeMobile;
            addressInfo.detailAddress = orderDetail.consigneeAddress;
            addressSubject.onNext(addressInfo);
            orderTypeSubject.onNext(orderDetail.orderType);
            stateTextSubject.onNext(orderDetail.stateText);
            itemsSubject.onNext(orderDetail.items);
            // firstOrderSubject emits only for a first order; for other orders, subscribers see no
            // value or the value from an earlier detail.
            if (orderDetail.isFirstOrder) {
                firstOrderSubject.onNext(new FirstOrderInfo(orderDetail.firstOrderTitle, orderDetail.firstOrderFreeAmount));
            }
            orderCodeSubject.onNext(orderDetail.orderCode);
            orderNameSubject.onNext(orderDetail.orderName);
            orderingDateSubject.onNext(orderDetail.orderingDate);
            amountSubject.onNext(orderDetail.amount);
            freightSubject.onNext(orderDetail.freight);
            couponAmountSubject.onNext(orderDetail.couponAmount);
            payAmountSubject.onNext(orderDetail.payAmount);
            showPhaseSubject.onNext(orderDetail.showPhase);
            phaseSubject.onNext(orderDetail.phase);
            // The express name and number are emitted only when phase is non-zero; with phase 0
            // they are skipped.
            if (orderDetail.phase != 0) {
                expressNameSubject.onNext(orderDetail.expressName);
                expressNumberSubject.onNext(orderDetail.expressNumber);
            }
            // The payment types are emitted only when showPayButton is true.
            if (orderDetail.showPayButton) {
                paymentTypesSubject.onNext(orderDetail.paymentTypes);
            }
        }
    }

    public void setPayType(PayTypeEnum payType) {
        this.payType = payType;
    }

    /**
     * Fetches the detail for orderId. Success goes to onDetailResponse, failure goes to
     * emitPayError, and always is passed on to submitRequest.
     */
    public void loadDetail(Action0 always) {
        submitRequest(
                OrderModel.detail(orderId),
                OrderDetailResponseCallback.create(this),
                OrderDetailErrorCallback.create(this), always
        );
    }

    public BehaviorSubject<AddressInfo> getAddressSubject() {
        return addressSubject;
    }

    public BehaviorSubject<OrderTypeEnum> getOrderTypeSubject() {
        return orderTypeSubject;
    }

    public BehaviorSubject<String> getStateTextSubject() {
        return stateTextSubject;
    }

    public BehaviorSubject<List<OrderProductItemInfo>> getItemsSubject() {
        return itemsSubject;
    }

    public BehaviorSubject<String> getOrderCodeSubject() {
        return orderCodeSubject;
    }

    public BehaviorSubject<String> getOrderNameSubject() {
        return orderNameSubject;
    }

    public BehaviorSubject<Long> getOrderingDateSubject() {
        return orderingDateSubject;
    }

    public BehaviorSubject<Long> getAmountSubject() {
        return amountSubject;
    }

    public BehaviorSubject<Long> getPayAmountSubject() {
        return payAmountSubject;
    }

    public BehaviorSubject<Long> getFreightSubject() {
        return freightSubject;
    }

    public BehaviorSubject<Long> getCouponAmountSubject() {
        return couponAmountSubject;
    }

    public BehaviorSubject<Boolean> getShowPhaseSubject() {
        return showPhaseSubject;
    }

    public BehaviorSubject<Integer> getPhaseSubject() {
        return phaseSubject;
    }

    public BehaviorSubject<String> getExpressNameSubject() {
        return expressNameSubject;
    }

    public BehaviorSubject<String> getExpressNumberSubject() {
        return expressNumberSubject;
    }

    public BehaviorSubject<List<PayTypeEnum>> getPaymentTypesSubject() {
        return paymentTypesSubject;
    }

    public BehaviorSubject<FirstOrderInfo> getFirstOrderSubject() {
        return firstOrderSubject;
    }

    public PayTypeEnum getPayType() {
        return payType;
    }

    /**
     * Alipay and WeiXin go through the superclass. The cod response goes to onOrderCreated and the
     * balance response to handleBalanceResponse.
     */
    public void pay() {
        // Enum values are compared by identity. A null payType matches no branch and ends in the
        // pay-type error below.
        if (getPayType() == PayTypeEnum.alipay) {
            payWithAlipay(getActivity());
        } else if (getPayType() == PayTypeEnum.wechatpay) {
            payWithWeiXin();
        } else if (getPayType() == PayTypeEnum.cod) {
            submitRequest(
                    OrderModel.reCod(orderId),
                    OrderCreatedResponseCallback.create(this),
                    OrderCreatedErrorCallback.create(this)
            );
        } else if (getPayType() == PayTypeEnum.balance) {
            submitRequest(
                    OrderModel.reBalance(orderId),
                    PayResponseCallback.create(this),
                    PayErrorCallback.create(this)
            );
        } else {
            // Handles a null payType or any type not matched above by reporting
            // text_error_pay_type without making a request.
            error.onNext(new RestErrorInfo(getString(R.string.text_error_pay_type)));
        }
    }
}
