package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.PayTypeEnum;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.torrelin.eshop.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Base of the order list tabs. Each tab pages through its own list; the rows' actions (cancel,
 * delete, confirm receipt) run through one OrderPresenter per row, and an unpaid order is paid
 * again with the pay type chosen in SelectPaymentActivity.
 */
public abstract class OrderListPresenter extends PayPresenter {
    /**
     * The page last loaded; refresh starts again at 0.
     */
    protected int currentPage;
    private PayTypeEnum payType;

    public OrderListPresenter(Object host) {
        super(host);
    }

    public abstract void refresh(Action1<List<OrderDetailInfo>> success, Action1<String> error);

    public abstract void loadMore(Action1<List<OrderDetailInfo>> success, Action1<String> error);

    /**
     * A row's failures are shown through this list's error stream.
     */
    public OrderPresenter createItemPresenter(OrderDetailInfo order) {
        return new OrderPresenter(getBaseActivity(), order.id, error);
    }

    public void setPayment(PayTypeEnum payType, long orderId) {
        this.payType = payType;
        this.orderId = orderId;
    }

    /**
     * Alipay and WeChat go through PayPresenter; the wallet balance answers with its payment page
     * for the create-order callback; cash on delivery is done once the server accepts it.
     */
    public void createPayment() {
        if (payType == PayTypeEnum.alipay) {
            payWithAlipay(getActivity());
        } else if (payType == PayTypeEnum.wechatpay) {
            payWithWeiXin();
        } else if (payType == PayTypeEnum.balance) {
            submitRequest(OrderModel.reBalance(orderId), json -> {
                checkOk(json);
                Observable.just(json.data).subscribe(createOrderCallback);
            }, e -> error.onNext(getError(e)));
        } else if (payType == PayTypeEnum.cod) {
            submitRequest(OrderModel.reCod(orderId), json -> {
                checkOk(json);
                notifyPaySuccess(json.data.orderId);
            }, e -> error.onNext(getError(e)));
        } else {
            error.onNext(getErrorString(R.string.text_error_pay_type));
        }
    }

    private static void checkOk(ResponseJson<CreateOrderInfo> json) {
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }
    }

    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable() {
        return OrderModel.reAlipay(orderId);
    }

    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable() {
        return OrderModel.reWeiXin(orderId);
    }
}
