/*
 * Loads the status of one order and reports it through two callbacks: the OrderStatusInfo payload
 * on success, a message string on failure. The order id is read once, in the constructor, from the
 * host activity's launching intent. A server-side failure reaches onFail as the response's msg,
 * and a thrown error reaches it as the Throwable's message.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.OrderStatusInfo;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.biz.http.ResponseJson;

import rx.Observable;
import rx.functions.Action1;

public class OrderStatusRequest extends BasePresenter2 {

    private final long orderId;

    public OrderStatusRequest(Object host) {
        super(host);
        // A missing KEY_ID extra yields 0L, which is still used as the order id for every later
        // query.
        orderId = getActivity().getIntent().getLongExtra("KEY_ID", 0L);
    }

    @Override
    protected RecommendTypeEnum getRecommendType() {
        return RecommendTypeEnum.pay;
    }

    public void loadOrderStatus(Action1<OrderStatusInfo> onSuccess, Action1<String> onFail) {
        // ResponseDispatcher and ErrorDispatcher route back into dispatchResponse and notifyError
        // below.
        submitRequest(OrderModel.queryOrderStatus(orderId), ResponseDispatcher.create(onSuccess, onFail), ErrorDispatcher.create(onFail));
    }

    // Passes the payload on when the response is ok, otherwise the server message.
    static void dispatchResponse(Action1 successAction, Action1 errorAction, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            Observable.just(responseJson.data)
                    .subscribe(successAction);
        } else {
            errorAction.call(responseJson.msg);
        }
    }

    static void notifyError(Action1 onFail, Throwable throwable) {
        // Throwable.getMessage may return null, so onFail can receive null instead of text.
        String errorMessage = throwable.getMessage();
        onFail.call(errorMessage);
    }
}
