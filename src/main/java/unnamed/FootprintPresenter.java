/*
 * Loads, pages and clears the user's footprint products through UserModel, sending each request
 * with the inherited submitRequest and routing results back through Action1 classes bound to this
 * presenter. refreshFootprints requests page 0 and loadMoreFootprints the stored page plus one.
 * Either response reaches a page handler that records the returned page and passes the items to
 * the caller's action. Request errors and non-OK responses, including a non-OK clear response, are
 * emitted on the inherited error stream.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class FootprintPresenter extends BasePresenter {

    /**
     * Page number from the last OK page response, or 0 before any arrives. loadMoreFootprints asks
     * for page + 1: after a response reporting page 2, it requests 3.
     */
    private int page = 0;

    public FootprintPresenter(Object host) {
        super(host);
    }

    /**
     * An OK response emits nothing. Otherwise the code and message go out as a RestErrorInfo, so a
     * failed clear reaches the same stream as a failed request.
     */
    void reportIfNotOk(ResponseJson response) {
        if (!response.isOk()) {
            error.onNext(new RestErrorInfo(response.code, response.msg));
        }
    }

    /**
     * Converts with the inherited getError; the refresh and more-error reporters do the same.
     */
    void reportClearError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * On OK, the response data must be a PageInfo. A null items list becomes an empty list, so the
     * action never receives null, and Observable.just runs the action synchronously. A non-OK
     * response changes neither page nor the action.
     */
    final void loadFirstPage(Action1<List<ProductInfo>> action, ResponseJson response) {
        if (response.isOk()) {
            List<ProductInfo> items = ((PageInfo) response.data).items;
            page = ((PageInfo) response.data).page;
            Observable.just(items != null ? items : Lists.<ProductInfo>newArrayList()).subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(response.code, response.msg));
        }
    }

    final void reportMoreError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Identical to loadFirstPage; which one runs depends only on which success action a request is
     * built with.
     */
    final void loadNextPage(Action1<List<ProductInfo>> action, ResponseJson response) {
        if (response.isOk()) {
            List<ProductInfo> items = ((PageInfo) response.data).items;
            page = ((PageInfo) response.data).page;
            Observable.just(items != null ? items : Lists.<ProductInfo>newArrayList()).subscribe(action);
        } else {
            error.onNext(new RestErrorInfo(response.code, response.msg));
        }
    }

    final void reportRefreshError(Throwable e) {
        error.onNext(getError(e));
    }

    // ==================== 对外暴露的接口 ====================

    /**
     * 清空足迹
     */
    public void clearFootprints(Action0 onButtonStatusReady) {
        // New success and error actions are built on every call, each bound to this presenter.
        submitRequest(UserModel.footprintClear(), FootprintClearSuccessAction.create(this), FootprintClearErrorAction.create(this), onButtonStatusReady);
    }

    /**
     * 刷新足迹
     *
     * @param action 处理商品数据
     */
    public void refreshFootprints(Action1<List<ProductInfo>> action) {
        // Requests page 0; the page number in the response then replaces page.
        submitRequest(UserModel.footprint(0), FootprintMoreSuccessAction.create(this, action), FootprintRefreshErrorAction.create(this));
    }

    /**
     * 加载更多商品
     *
     * @param action 处理商品数据
     */
    public void loadMoreFootprints(Action1<List<ProductInfo>> action) {
        // Reads page at call time, so two calls made before a response arrives both send the same
        // page number.
        submitRequest(UserModel.footprint(page + 1), FootprintRefreshSuccessAction.create(this, action), FootprintMoreErrorAction.create(this));
    }
}
