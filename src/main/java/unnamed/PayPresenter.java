/*
 * Runs a payment through Alipay or WeiXin. Subclasses supply the server request for the pay info.
 * payWithAlipay or payWithWeiXin submits that request, and the matching handle method checks the
 * response, calls beforePay and starts the platform payment. Alipay results return through an
 * observable mapped by handleAlipayResult. WeiXin results arrive as a WeiXinPayEvent through
 * EventBus, so the constructor registers the presenter and onDestroy must be called to unregister
 * it. Both paths end in notifyPaySuccess or notifyPayComplete, which call payCompleteCallback if
 * it is set; request failures go to the inherited error observer.
 */
package unnamed;

import android.app.Activity;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.PayCompleteInfo;
import com.b2c1919.app.model.entity.PayResult;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.share.weixin.SendWX;
import com.b2c1919.app.wxapi.WeiXinPayEvent;
import com.biz.http.ResponseJson;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Action1;

public abstract class PayPresenter extends BasePresenter {

    public static final int REQUEST_CODE_ALIPAY = 21;
    public static final int REQUEST_CODE_WEIXIN = 22;
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int REQUEST_CODE_ORDER = 25;
    public static final int REQUEST_CODE_CANCEL = 35;
    /**
     * Written by startWeiXinPay; onEventMainThread compares each incoming event against this
     * value.
     */
    protected long orderId;
    protected Action1<CreateOrderInfo> createOrderCallback;
    /**
     * When this is null, both notify methods do nothing.
     */
    private Action1<PayCompleteInfo> payCompleteCallback;


    public PayPresenter(Object v) {
        super(v);
        // Registration lets EventBus deliver WeiXinPayEvent to onEventMainThread until onDestroy
        // unregisters the presenter.
        EventBus.getDefault().register(this);
    }

    public void payWithWeiXin() {
        Observable<ResponseJson<WeiXinPayInfo>> observable = createWeiXinObservable();
        submitRequest(observable, WeiXinResponseAction.create(this), EmitErrorAction.create(this));
    }

    /**
     * On an ok response, the beforePay hook runs before the payment starts. Otherwise the server's
     * message is wrapped in RestErrorInfo.
     */
    void handleWeiXinResponse(ResponseJson<WeiXinPayInfo> response) {
        if (response.isOk()) {
            beforePay();
            startWeiXinPay(response.data);
        } else {
            error.onNext(new RestErrorInfo(response.msg));
        }
    }

    void emitError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * An empty hook that runs just before either payment is started; subclasses may override it.
     */
    protected void beforePay() {

    }

    void emitPayError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Ignores the throwable and always reports the same fixed resource string.
     */
    void emitAlipayError(Throwable e) {
        error.onNext(new RestErrorInfo(getString(R.string.resultcode_alipay_ERROR_4000)));
    }

    /**
     * Only status 9000 reports success. Statuses 8000, 4000, 6001 and 6002 each get their own
     * message, and any other status, including null, falls back to the 4000 message.
     */
    void handleAlipayResult(AlipayPayInfo payInfo, PayResult payResult) {
        String resultStatus = payResult.getResultStatus();
        if ("9000".equals(resultStatus)) {//支付成功
            notifyPaySuccess(payInfo.orderId);
        } else if ("8000".equals(resultStatus)) {
            notifyPayComplete(payInfo.orderId, getString(R.string.resultcode_alipay_ERROR_8000));
        } else if ("4000".equals(resultStatus)) {
            notifyPayComplete(payInfo.orderId, getString(R.string.resultcode_alipay_ERROR_4000));
        } else if ("6001".equals(resultStatus)) {
            notifyPayComplete(payInfo.orderId, getString(R.string.resultcode_alipay_ERROR_6001));
        } else if ("6002".equals(resultStatus)) {
            notifyPayComplete(payInfo.orderId, getString(R.string.resultcode_alipay_ERROR_6002));
        } else {
            notifyPayComplete(payInfo.orderId, getString(R.string.resultcode_alipay_ERROR_4000));
        }
    }

    /**
     * Only -1 counts as success; every other value is reported with the cancelled-payment message.
     */
    public void onPayResult(long orderId, int resultType) {
        if (resultType == -1) {
            notifyPaySuccess(orderId);
        } else {
            notifyPayComplete(orderId, getString(R.string.text_error_user_cancel_pay));
        }
    }

    /**
     * Observable.just with no scheduler makes the callback run synchronously on the calling
     * thread.
     */
    protected void notifyPayComplete(long orderId, String errorInfo) {
        if (payCompleteCallback != null) {
            Observable.just(new PayCompleteInfo(orderId, errorInfo)).subscribe(payCompleteCallback);
        }
    }


    void handleAlipayResponse(Activity activity, ResponseJson<AlipayPayInfo> response) {

        if (response.isOk()) {
            beforePay();
            startAlipay(activity, response.data);
        } else {
            error.onNext(new RestErrorInfo(response.msg));
        }
    }

    protected void startAlipay(Activity activity, AlipayPayInfo payInfo) {
        // The captured payInfo lets handleAlipayResult report the right order id; failures go to
        // emitAlipayError.
        Observable<PayResult> observable = OrderModel.payAlipay(payInfo.getAlipayPayString(), activity);
        submitRequest(observable, AlipayResultAction.create(this, payInfo), AlipayFailureAction.create(this));
    }

    protected void startWeiXinPay(WeiXinPayInfo info) {
        // Kept so that the later WeiXinPayEvent can be matched against this order.
        orderId = info.orderId;
        // The order id is stored as text, for example 42 becomes "42".
        info.extData = orderId + "";

        // The progress indicator is hidden before control passes to WeiXin, because the result
        // comes back later as an event.
        getActivity().setProgressVisible(false);
        SendWX wx = new SendWX(getActivity());
        wx.payWeiXin(info.getPayReq());
    }

    public void setCreateOrderCallback(Action1<CreateOrderInfo> createOrderCallback) {
        this.createOrderCallback = createOrderCallback;
    }

    public void payWithAlipay(final Activity activity) {
        Observable<ResponseJson<AlipayPayInfo>> observable = createAlipayObservable();
        submitRequest(observable, AlipayResponseAction.create(this, activity), PayErrorAction.create(this));
    }

    protected abstract Observable<ResponseJson<AlipayPayInfo>> createAlipayObservable();

    protected abstract Observable<ResponseJson<WeiXinPayInfo>> createWeiXinObservable();

    public void setPayCompleteCallback(Action1<PayCompleteInfo> payCompleteCallback) {
        this.payCompleteCallback = payCompleteCallback;
    }

    /**
     * A PayCompleteInfo built with only the order id carries no error text.
     */
    protected void notifyPaySuccess(long orderId) {
        if (payCompleteCallback != null) {
            Observable.just(new PayCompleteInfo(orderId)).subscribe(payCompleteCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this call, EventBus keeps a reference to the presenter after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events for any other order are ignored. Code 0 is success, -2 is cancel, and any other code
     * is a generic error.
     */
    public void onEventMainThread(WeiXinPayEvent event) {
        if (event.orderId == orderId) {
            if (event.code == 0) {
                if (payCompleteCallback != null) {
                    notifyPaySuccess(orderId);
                }
            } else {
                String errorInfo;
                if (event.code == -2) {
                    errorInfo = getString(R.string.resultcode_weixin_cancel);
                } else {
                    errorInfo = getString(R.string.resultcode_weixin_error);
                }
                // Cancel and error take the same path and differ only in the message string.
                notifyPayComplete(orderId, errorInfo);
            }
        }
    }
}
