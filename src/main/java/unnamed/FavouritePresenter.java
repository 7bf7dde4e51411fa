/*
 * Loads, pages and clears the user's favourite products through UserModel, sending each request
 * with the inherited submitRequest and routing results back through small Action1 classes bound to
 * this presenter. refreshFavourites requests page 0 and loadMoreFavourites the stored page plus
 * one. Either response lands in a page handler that records the returned page and passes the items
 * to the caller's action. Request errors and non-OK page responses are emitted on the inherited
 * error stream, while a non-OK clear response instead makes checkOk throw.
 */
package unnamed;

import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class FavouritePresenter extends BasePresenter {

    /**
     * Page number from the last OK page response, or 0 before any arrives. loadMoreFavourites
     * requests page + 1: after a response reporting page 2, the next request asks for 3. A refresh
     * that returns page 0 resets the next request to 1.
     */
    private int page = 0;

    public FavouritePresenter(Object host) {
        super(host);
    }

    /**
     * Converts the throwable with the inherited getError and emits the result. reportClearError
     * and reportRefreshError do the same.
     */
    void reportMoreError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * On OK, the response data must be a PageInfo. A null items list is replaced by an empty one,
     * so the action never receives null. Observable.just with no scheduler runs the action
     * synchronously here. A non-OK response emits a RestErrorInfo and leaves both page and the
     * action untouched.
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

    /**
     * Static because it needs no presenter state, which lets one shared success-action instance
     * call it.
     */
    static void checkOk(ResponseJson response) {
        if (!response.isOk()) {
            throw new TextErrorException(response.msg);
        }
    }

    void reportClearError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Same body as loadFirstPage; which of the two runs depends only on the success action a
     * request is built with.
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
     * 清空收藏
     */
    public void clearFavourites(Action0 onButtonStatusReady) {
        // The success action is the shared singleton because it holds no state, while a new error
        // action is built per call to bind this presenter.
        submitRequest(UserModel.favouriteClear(), FavouriteClearSuccessAction.getInstance(), FavouriteClearErrorAction.create(this), onButtonStatusReady);
    }

    /**
     * 刷新收藏
     *
     * @param action 处理商品数据
     */
    public void refreshFavourites(Action1<List<ProductInfo>> action) {
        // Requests page 0; the page number in the response then replaces page.
        submitRequest(UserModel.favourite(0), FavouriteMoreSuccessAction.create(this, action), FavouriteRefreshErrorAction.create(this));
    }

    /**
     * 加载更多商品
     *
     * @param action 处理商品数据
     */
    public void loadMoreFavourites(Action1<List<ProductInfo>> action) {
        // Reads page at call time, so a second call made before the first response arrives sends
        // the same page number.
        submitRequest(UserModel.favourite(page + 1), FavouriteRefreshSuccessAction.create(this, action), FavouriteMoreErrorAction.create(this));
    }
}
