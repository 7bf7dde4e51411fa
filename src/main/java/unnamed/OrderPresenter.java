/*
 * Runs the cancel, delete and confirm-receipt requests for one order id and reports failures on a
 * shared BehaviorSubject. Each request hands the order model's observable to submitRequest,
 * together with a check consumer, an error consumer and the caller's action. The check consumer
 * throws TextErrorException on a response that is not ok. The error consumer reaches a private
 * handler through a static dispatch method, and that handler converts the Throwable with getError
 * and emits the result.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class OrderPresenter extends BasePresenter2 {
    private long orderId;
    /**
     * Supplied by the caller; every error handler pushes a RestErrorInfo here, and as a
     * BehaviorSubject it replays the latest one to new subscribers.
     */
    private BehaviorSubject<RestErrorInfo> subject;

    public OrderPresenter(Object host, long orderId, BehaviorSubject<RestErrorInfo> subject) {
        super(host);
        this.orderId = orderId;
        this.subject = subject;
    }

    /**
     * An ok response returns normally; any other response throws, with resp.msg as the message
     * text.
     */
    static void checkCancel(ResponseJson resp) {
        if (!resp.isOk()) {
            throw new TextErrorException(resp.msg);
        }
    }

    // Gives the error consumers access to the private handlers
    static void dispatchCancelError(OrderPresenter presenter, Throwable it) {
        presenter.onCancelError(it);
    }

    static void dispatchConfirmError(OrderPresenter presenter, Throwable it) {
        presenter.onConfirmError(it);
    }

    static void checkConfirm(ResponseJson resp) {
        if (!resp.isOk()) {
            throw new TextErrorException(resp.msg);
        }
    }

    static void dispatchDeleteError(OrderPresenter presenter, Throwable it) {
        presenter.onDeleteError(it);
    }

    static void checkDelete(ResponseJson resq) {
        if (!resq.isOk()) {
            throw new TextErrorException(resq.msg);
        }
    }

    private void onConfirmError(Throwable it) {
        RestErrorInfo result = getError(it);
        this.subject.onNext(result);
    }

    private void onDeleteError(Throwable it) {
        RestErrorInfo result = getError(it);
        this.subject.onNext(result);
    }

    private void onCancelError(Throwable it) {
        RestErrorInfo result = getError(it);
        this.subject.onNext(result);
    }

    public void cancelOrder(Action0 action) {
        // All three request methods use the same order id, and each passes the caller's action to
        // submitRequest unchanged.
        submitRequest(OrderModel.cancelOrder(this.orderId), CancelOrderCheckConsumer.create(), CancelOrderErrorConsumer.create(this), action);
    }

    public void deleteOrder(Action0 action) {
        submitRequest(OrderModel.deleteOrder(this.orderId), DeleteOrderCheckConsumer.create(), DeleteOrderErrorConsumer.create(this), action);
    }

    public void confirmReceipt(Action0 action) {
        submitRequest(OrderModel.confirmReceipt(this.orderId), ConfirmReceiptCheckConsumer.create(), ConfirmReceiptErrorConsumer.create(this), action);
    }
}
