/*
 * Loads pages of OrderDetailInfo from OrderModel.orderListRefund and passes them to caller
 * callbacks. refresh and loadMore wrap those callbacks in adapter actions that send each network
 * result back into this loader, where both paths share one parser and one error formatter.
 * currentPage carries state across calls: refresh zeroes it, loadMore raises it before requesting,
 * a load-more failure lowers it, and an accepted response overwrites it with the server's page.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.PageInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class RefundOrderPageLoader extends OrderListPresenter {
    public RefundOrderPageLoader(Object tag) {
        super(tag);
    }

    /**
     * When isOk is false this throws TextErrorException with msg, so currentPage keeps its value
     * and success is not called. A null items list is replaced by an empty list.
     */
    private void onNextPageLoaded(Action1 success, ResponseJson responseJson) {
        if (!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        currentPage = ((PageInfo) responseJson.data).page;
        List<OrderDetailInfo> value = ((PageInfo) responseJson.data).items;
        if (null == value) {
            value = Lists.newArrayList();
        }
        Observable.just(value).subscribe(success);
    }

    private void onNextPageFailed(Action1 error, Throwable throwable) {
        Observable.just(getError(throwable).message).subscribe(error);
    }

    void onRefreshLoaded(Action1 success, ResponseJson responseJson) {
        onNextPageLoaded(success, responseJson);
    }

    void onRefreshFailed(Action1 error, Throwable throwable) {
        onNextPageFailed(error, throwable);
    }

    void onLoadMoreLoaded(Action1 success, ResponseJson responseJson) {
        onNextPageLoaded(success, responseJson);
    }

    void onLoadMoreFailed(Action1 error, Throwable throwable) {
        // This restores the counter that loadMore raised. For example, at 1, loadMore requests
        // page 2, and a failure puts the counter back to 1 so the next try asks for page 2 again.
        currentPage--;
        onNextPageFailed(error, throwable);
    }

    @Override
    public void refresh(Action1<List<OrderDetailInfo>> success, Action1<String> error) {
        currentPage = 0;
        Observable o = OrderModel.orderListRefund(0);

        Action1<ResponseJson> successAction = RefundPageSuccessAction.create(this, success);
        Action1<Throwable> errorAction = RefundPageErrorAction.create(this, error);
        submitRequest(o, successAction, errorAction);
    }

    @Override
    public void loadMore(Action1<List<OrderDetailInfo>> success, Action1<String> error) {
        currentPage++;

        Observable o = OrderModel.orderListRefund(currentPage);

        Action1<ResponseJson> successAction = RefundNextPageSuccessAction.create(this, success);
        Action1<Throwable> errorAction = RefundNextPageErrorAction.create(this, error);
        submitRequest(o, successAction, errorAction);
    }
}
