/*
 * Loads one order's detail and lets the user pay for it again. The constructor reads the order id
 * from the activity intent. loadDetail submits the detail request, and its success callback runs
 * onDetailLoaded, which stores the OrderDetailInfo and pushes its fields into BehaviorSubjects
 * that views reach through the getters. Because a BehaviorSubject replays its latest value, a view
 * that subscribes after the load still gets the data. pay dispatches on the type set by
 * setPayType: Alipay and WeChat use the inherited flows fed by the two overrides, cash on delivery
 * submits its own request, and anything else emits an error.
 */
package unnamed;

import com.b2c1919.app.model.DrinkOrderModel;
import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.AddressInfo;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.FirstOrderInfo;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.OrderProductItemInfo;
import com.b2c1919.app.model.entity.OrderTypeEnum;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.baidu.mapapi.model.LatLng;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class OrderDetailPresenter3 extends PayPresenter {

    /**
     * Each subject keeps the latest value of one order field; within this class only fillSubjects
     * feeds them.
     */
    private final BehaviorSubject<AddressInfo> addressSubject = BehaviorSubject.create();
    private final BehaviorSubject<OrderTypeEnum> orderTypeSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> stateTextSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderProductItemInfo>> itemsSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> orderCodeSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> orderNameSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> orderingDateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> expectDeliveryDateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> amountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> payAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Long> freightSubject = BehaviorSubject.create();
    // 订单优惠券
    private final BehaviorSubject<Long> couponAmountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> showPhaseSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> phaseSubject = BehaviorSubject.create();

    private final BehaviorSubject<String> expressNameSubject = BehaviorSubject.create();
    private final BehaviorSubject<String> expressNumberSubject = BehaviorSubject.create();


    /**
     * Receives a value only when the loaded detail has showPayButton set.
     */
    private final BehaviorSubject<List<PayTypeEnum>> paymentTypesSubject = BehaviorSubject.create();
    // 地图显示
    private final BehaviorSubject<List<LatLng>> latLngsSubject = BehaviorSubject.create();
    /**
     * Holds the consignee point alone, while latLngsSubject holds the two-point route.
     */
    private final BehaviorSubject<LatLng> latLngSubject = BehaviorSubject.create();

    // 首单extra
    private final BehaviorSubject<FirstOrderInfo> firstOrderSubject = BehaviorSubject.create();

    /**
     * Null until a successful detail response arrives; each later successful load replaces it.
     */
    private OrderDetailInfo orderDetail ;
    /**
     * Stays null until setPayType is called, and a null type makes pay emit the pay-type error.
     */
    private PayTypeEnum payType;

    public OrderDetailPresenter3(Object target) {
        super(target);
        // Sets the inherited orderId that the detail, re-pay and cash-on-delivery requests all
        // use; a missing KEY_ID extra gives 0.
        orderId = getActivity().getIntent().getLongExtra("KEY_ID", 0);
    }

    /**
     * A response that is not ok becomes a TextErrorException carrying the server message.
     * notifyPaySuccess therefore runs only for an ok response, whose data is cast to
     * CreateOrderInfo.
     */
    void notifyPaySuccessFromResponse(ResponseJson responseJson) {
        if (!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        CreateOrderInfo info = (CreateOrderInfo) responseJson.data;
        notifyPaySuccess(info.orderId);

    }

    /**
     * Converts the throwable with the inherited getError and pushes the result onto the error
     * stream.
     */
    void emitError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * A response that is not ok throws before orderDetail is assigned, so the previous detail and
     * every subject's value stay as they were.
     */
    void onDetailLoaded(ResponseJson responseInfo) {
        if (!responseInfo.isOk()) {
            throw new TextErrorException(responseInfo.msg);
        }
        orderDetail = (OrderDetailInfo)responseInfo.data;
        fillSubjects();
    }

    /**
     * Called by OrderDetailErrorAction when the detail request fails; converts and emits exactly
     * as emitError does.
     */
    void emitAlipayError(Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Does nothing while orderDetail is null. Three emits are conditional: firstOrderSubject needs
     * isFirstOrder, the two express subjects need a non-zero phase, and paymentTypesSubject needs
     * showPayButton. A subject that is skipped keeps whatever an earlier load emitted into it, if
     * anything.
     */
    private void fillSubjects() {
        if (orderDetail != null) {
            // Only the three consignee fields are copied; every other AddressInfo field keeps its
            // default.
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.name = orderDetail.consigneeName;
            addressInfo.mobile = orderDetail.consigneeMobile;
            addressInfo.detailAddress = orderDetail.consigneeAddress;

            addressSubject.onNext(addressInfo);
            orderTypeSubject.onNext(orderDetail.orderType);
            stateTextSubject.onNext(orderDetail.stateText);
            itemsSubject.onNext(orderDetail.items);
            // 首单extra
            if(orderDetail.isFirstOrder){
                firstOrderSubject.onNext(new FirstOrderInfo(orderDetail.firstOrderTitle, orderDetail.firstOrderFreeAmount));
            }
            orderCodeSubject.onNext(orderDetail.orderCode);
            orderNameSubject.onNext(orderDetail.orderName);
            orderingDateSubject.onNext(orderDetail.orderingDate);
            expectDeliveryDateSubject.onNext(orderDetail.expectDeliveryDate);
            amountSubject.onNext(orderDetail.amount);
            freightSubject.onNext(orderDetail.freight);
            // 订单优惠券金额
            couponAmountSubject.onNext(orderDetail.couponAmount);
            payAmountSubject.onNext(orderDetail.payAmount);
            showPhaseSubject.onNext(orderDetail.showPhase);
            phaseSubject.onNext(orderDetail.phase);
            // The route runs from the current position of the delivery to the consignee.
            latLngsSubject.onNext(Lists.newArrayList(new LatLng(orderDetail.currentLat, orderDetail.currentLon),
                    new LatLng(orderDetail.consigneeLat, orderDetail.consigneeLon)));
            latLngSubject.onNext(new LatLng(orderDetail.consigneeLat, orderDetail.consigneeLon));
            // Example: phase 0 leaves the express name and number unemitted, while phase 2 emits
            // both.
            if (orderDetail.phase != 0) {
                expressNameSubject.onNext(orderDetail.expressName);
                expressNumberSubject.onNext(orderDetail.expressNumber);
            }
            if (orderDetail.showPayButton) {
                paymentTypesSubject.onNext(orderDetail.paymentTypes);
            }
        }
    }

    public void setPayType(PayTypeEnum payType) {
        this.payType = payType;
    }

    /**
     * Requests DrinkOrderModel.detail for orderId, wiring success to onDetailLoaded and failure to
     * emitAlipayError. The caller's action is passed through to submitRequest unchanged.
     */
    public void loadDetail(Action0 action) {
        submitRequest(DrinkOrderModel.detail(orderId), OrderDetailSuccessAction.create(this), OrderDetailErrorAction.create(this),action);
    }

    /**
     * Feeds the inherited Alipay flow with OrderModel.reAlipay for the current orderId.
     */
    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable() {
        return OrderModel.reAlipay(orderId);
    }

    /**
     * Feeds the inherited WeChat flow with OrderModel.reWeiXin for the current orderId.
     */
    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
        return OrderModel.reWeiXin(orderId);
    }


    /**
     * Example: after setPayType(PayTypeEnum.cod), pay submits OrderModel.reCod(orderId). On
     * success CodPaySuccessAction calls notifyPaySuccessFromResponse, and on failure
     * CodPayErrorAction calls emitError. A null pay type matches no branch and emits the
     * text_error_pay_type string.
     */
    public void pay() {
        if (getPayType() == PayTypeEnum.alipay) {
            payWithAlipay(getActivity());
        } else if (getPayType() == PayTypeEnum.wechatpay) {
            payWithWeiXin();
        } else if (getPayType() == PayTypeEnum.cod) {
            submitRequest(OrderModel.reCod(orderId), CodPaySuccessAction.create(this), CodPayErrorAction.create(this));
        } else {
            error.onNext(getErrorString(R.string.text_error_pay_type));
        }
    }

    public BehaviorSubject<OrderTypeEnum> getOrderTypeSubject() {
        return orderTypeSubject;
    }

    public BehaviorSubject<String> getStateTextSubject() {
        return stateTextSubject;
    }

    public BehaviorSubject<AddressInfo> getAddressSubject() {
        return addressSubject;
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

    public BehaviorSubject<Long> getExpectDeliveryDateSubject() {
        return expectDeliveryDateSubject;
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

    // 订单优惠券金额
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

    // 地图显示
    public BehaviorSubject<List<LatLng>> getLatLngsSubject() {
        return latLngsSubject;
    }

    public PayTypeEnum getPayType() {
        return payType;
    }

    // 首单extra
    public BehaviorSubject<FirstOrderInfo> getFirstOrderSubject() {
        return firstOrderSubject;
    }

    public BehaviorSubject<LatLng> getLatLngSubject() {
        return latLngSubject;
    }

    /**
     * Returns null until the first successful detail load.
     */
    public OrderDetailInfo getOrderDetail() {
        return orderDetail;
    }
}
