/*
 * Drives the search screen's data: search history, hot keywords and a paged recommendation list,
 * each loaded through the inherited submitRequest with small Action1 classes as callbacks. Hot
 * keywords start with checkHotUpdate, whose boolean picks between a network fetch that is then
 * stored and a read of stored data. Recommendations read a cached page first and fall back to the
 * network when it is empty, with page tracking the index across refreshRecommend,
 * loadMoreRecommend and server responses. Recommendation and cache failures reach the inherited
 * error stream; the other error and completion handlers here are empty statics.
 */
package unnamed;

import com.b2c1919.app.model.SearchHisModel;
import com.b2c1919.app.model.entity.HotInfo;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendModel;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SearchPresenter2 extends SearchSuggestPresenter {
    /**
     * Recommendation page index: zeroed by refreshRecommend, raised by one in loadMoreRecommend,
     * replaced by the server's page on a successful network response, and lowered by one when
     * ensureRecommendList's fallback fails.
     */
    protected int page = 0;


    public SearchPresenter2(Object obj) {
        super(obj);
    }

    /**
     * aBoolean is unboxed by the if, so it must be non-null; true fetches hot keys from the
     * network and stores them via SaveHotAction, false reads the stored list straight into action.
     */
    void fetchHotKeys(Action1<List<HotInfo>> action, Boolean aBoolean) {
        if (aBoolean) {
            submitRequest(SearchHisModel.searchHotKey(), SaveHotAction.create(this, action),SearchHotKeyErrorAction.get() );
        } else {
            submitRequest(SearchHisModel.getHot(), action, HotErrorAction.get() );
        }
    }


    /**
     * A non-empty cached page goes straight to action; an empty one falls back to a network
     * request for the same page, whose failure restores the previous page. infoList must be
     * non-null.
     */
    void ensureRecommendList(Action1<List<ProductInfo>> action, List<ProductInfo> infoList) {
        if (infoList.size() > 0) {
            action.call(infoList);
        } else {
            submitRequest(RecommendModel.recommend(page, getRecommendParam()), RecommendPageWithListAction.create(this, action, infoList), throwable -> {
                // For example, a failed fallback for page 3 leaves page at 2, so the next
                // loadMoreRecommend asks for page 3 again.
                page--;
                onRecommendError(throwable);
            });
        }
    }


    /**
     * A non-ok response throws TextErrorException carrying msg out of this callback; otherwise
     * page follows the server's value and null items become an empty list, so action never
     * receives null.
     */
    final void applyPageWithList(Action1<List<ProductInfo>> action, List<ProductInfo> infoList, ResponseJson<PageInfo<ProductInfo>> recommendJson) {
        if (!recommendJson.isOk()) throw new TextErrorException(recommendJson.msg);
        page = recommendJson.data.page;
        List<ProductInfo> items = (recommendJson.data.items == null) ? Lists.newArrayList() : recommendJson.data.items;
        action.call(items);
    }


    /**
     * Same checks and page update as applyPageWithList, used for the network fallback of
     * ensureRecommendItems.
     */
    void deliverData(Action1<List<ProductInfo>> action, ResponseJson<PageInfo<ProductInfo>> recommendJson) {
        if (!recommendJson.isOk()) throw new TextErrorException(recommendJson.msg);
        page = recommendJson.data.page;
        List<ProductInfo> items = (recommendJson.data.items == null) ? Lists.newArrayList() : recommendJson.data.items;
        action.call(items);
    }


    void ensureRecommendItems(Action1<List<ProductInfo>> action, List<ProductInfo> infoList) {
        if (infoList.size() > 0) {
            action.call(infoList);
        } else {
            // Uses submitRequestThrowError with no error callback, unlike ensureRecommendList's
            // handler that lowers page on failure.
            submitRequestThrowError(RecommendModel.recommend(page, getRecommendParam()), RecommendPageAction.create(this, action));
        }
    }


    static void onHotSaved(Boolean aBoolean) {
    }


    /**
     * Only an ok response does anything; null data is stored and delivered as an empty list. The
     * save is submitted before action gets the list through Observable.just, which emits on the
     * subscribing thread.
     */
    final void saveHotAndNotify(Action1<List<HotInfo>> action, ResponseJson<List<HotInfo>> hotJson) {
        if (hotJson.isOk()) {
            List<HotInfo> hotList = (hotJson.data == null) ? Lists.newArrayList() : hotJson.data;
            submitRequest(SearchHisModel.saveHot(hotList), HotSavedAction.get(), SaveHotErrorAction.get());
            Observable.just(hotList).subscribe(action);
        }
    }


    static void onSearchHisCleared(Boolean aBoolean) {
    }


    static void onSearchHisAdded(Boolean aBoolean) {
    }


    final void onRecommendError(Throwable throwable) {
        error.onNext(getError(throwable));
    }


    final void onCacheError(Throwable throwable) {
        error.onNext(getError(throwable));
    }


    static void onHotError(Throwable throwable) {
    }


    static void onHotKeyError(Throwable throwable) {
    }


    static void onSaveHotError(Throwable throwable) {
    }


    static void onDeleteAllError(Throwable throwable) {
    }


    static void onAddHisError(Throwable throwable) {
    }


    static void onSearchHisError(Throwable throwable) {
    }

    public void addSearchHis(String content, Action0 startAction) {
        submitRequest(SearchHisModel.addSearchHis(content), AddSearchHisDoneAction.get(), AddSearchHisErrorAction.get(), startAction);
    }

    public void deleteAllSearchHis(Action0 action0) {
        submitRequest(SearchHisModel.deleteAllSearchHis(), ClearSearchHisDoneAction.get(), ClearSearchHisErrorAction.get(), action0);
    }

    @Override
    public void refreshRecommend(Action1<List<ProductInfo>> action) {
        page = 0;
        // Page 0 is read from the cache first; RecommendItemsCheckAction falls back to the network
        // when that cached page is empty.
        submitRequest(RecommendModel.getCacheRecommend(page, getRecommendParam()), RecommendItemsCheckAction.create(this, action), CacheErrorAction.create(this));
    }

    @Override
    public void loadMoreRecommend(Action1<List<ProductInfo>> action) {
        // Advance first so the request asks for the next page; a failed request restores the previous page.
        final int previousPage = page;
        page += 1;
        // RecommendListCheckAction routes the cached page to ensureRecommendList; for example page
        // 2 becomes 3 before this request and a failure sets it back to 2.
        submitRequest(RecommendModel.getCacheRecommend(page, getRecommendParam()), RecommendListCheckAction.create(this, action), throwable -> {
            page = previousPage;
            RecommendErrorAction2.create(this).call(throwable);
        });
    }

    public void loadSearchHis(Action1<List<String>> action) {
        submitRequest(SearchHisModel.getSearchHisData(), action, SearchHisErrorAction.get());
    }

    public void checkHotUpdate(Action1<List<HotInfo>> action) {
        // The flag reaches fetchHotKeys through HotUpdateAction; no error callback is passed for
        // this check.
        submitRequest(SearchHisModel.getIsHotUpdate(), HotUpdateAction.create(this, action));
    }

}
