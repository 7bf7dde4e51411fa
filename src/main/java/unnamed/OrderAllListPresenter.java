/*
 * Loads the all-orders list page by page. refresh starts again from page 0 and loadMore asks for
 * the page after currentPage. Both go through one request routine that checks the reply, stores
 * the server's page number and gives the items or an error message to the caller's callbacks.
 * currentPage is the state shared between calls, so loadMore relies on an earlier refresh or
 * loadMore to know where to go on.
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

/**
 * Pages through all of the user's orders, like the loaders of the other tabs.
 */
public class OrderAllListPresenter extends OrderListPresenter {
    public OrderAllListPresenter(Object host) {
        super(host);
    }

    @Override
    public void refresh(Action1<List<OrderDetailInfo>> success, Action1<String> error) {
        // Reset before any reply arrives, so after a failed refresh the counter is still 0 and the
        // next loadMore asks for page 1.
        currentPage = 0;
        request(OrderModel.orderListAll(0), success, error);
    }

    @Override
    public void loadMore(Action1<List<OrderDetailInfo>> success, Action1<String> error) {
        // The counter is not advanced here and only a good reply moves it, so after page 2 has
        // loaded, a failed loadMore asks for page 3 again on the next try.
        request(OrderModel.orderListAll(currentPage + 1), success, error);
    }

    /**
     * The page the server reports replaces the counter; a failure reaches error as its message.
     */
    private void request(Observable<ResponseJson<PageInfo<OrderDetailInfo>>> observable,
                         Action1<List<OrderDetailInfo>> success, Action1<String> error) {
        submitRequest(observable, json -> {
            // A reply that is not ok is thrown as TextErrorException with the server's message,
            // before currentPage is touched.
            if (!json.isOk()) {
                throw new TextErrorException(json.msg);
            }
            // Taken from the reply rather than incremented, so the counter follows the page the
            // server actually returned.
            currentPage = json.data.page;
            List<OrderDetailInfo> items = json.data.items;
            // A null item list becomes an empty list, so success is never given null.
            Observable.just(items == null ? Lists.<OrderDetailInfo>newArrayList() : items).subscribe(success);
        }, e -> Observable.just(getError(e).message).subscribe(error));
    }
}
