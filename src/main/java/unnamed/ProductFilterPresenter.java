/*
 * Loads a category's filter groups and product pages, and hands them out through callbacks and
 * replaying subjects. reloadList first fetches the filter groups, caches them, and publishes the
 * brand entries and the remaining groups. It then chains into a product search built from the
 * shared searchEntity. reloadPage and loadNextPage reuse that entity and change only its page
 * number. Sort, keyword and page all live in searchEntity, so edits made through setKeyword or
 * getSearchEntity apply to the next request. Missing filters are signalled by a RuntimeException
 * carrying NO_FILTERS_ERROR, which onSearchError turns into the onEmpty callback.
 */
package unnamed;

import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.ProductFilterInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductListInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.b2c1919.app.model.entity.SearchEntity;
import com.biz.http.ResponseJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class ProductFilterPresenter extends BasePresenter2 {

    public static final String SORT_SALES_VOLUME_DESC = "salesVolumeDesc";
    public static final String SORT_SALE_PRICE_DESC = "salePriceDesc";
    public static final String SORT_SALE_PRICE_ASC = "salePriceAsc";

    public static final String FIELD_BRAND = "brand";
    public static final String FIELD_PRICE = "price";

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so this one starts out
     * holding the default sort.
     */
    private BehaviorSubject<String> sortSubject = BehaviorSubject.create(SORT_SALES_VOLUME_DESC);
    private BehaviorSubject<String> keywordSubject = BehaviorSubject.create();
    private BehaviorSubject<List<ProductFilterInfo>> filterSubject = BehaviorSubject.create();
    private BehaviorSubject<List<ProductSearchInfo>> searchInfoSubject = BehaviorSubject.create();

    private List<ProductSearchInfo> searchInfos;
    private List<ProductFilterInfo> brandItems;

    /**
     * Sentinel message: it is thrown when filters are missing and matched again in onSearchError,
     * so both uses must keep the same string.
     */
    public static final String NO_FILTERS_ERROR = "fileters_null";

    private long categoryId;
    private SearchEntity searchEntity;

    public ProductFilterPresenter(Object host, long categoryId) {
        super(host);
        this.categoryId = categoryId;
        searchEntity = new SearchEntity();
        searchEntity.categoryId = categoryId;
        searchEntity.sort = SORT_SALES_VOLUME_DESC;
        sortSubject.onNext(searchEntity.sort);
    }

    /**
     * Nothing is emitted before the first successful filter load, while the cache is still null.
     */
    public void republishSearchInfos() {
        if (searchInfos != null) {
            searchInfoSubject.onNext(searchInfos);
        }
    }

    final Observable onFiltersResponse(ResponseJson responseJson) {
        if (responseJson.isOk()) {
            ProductListInfo listInfo = (ProductListInfo) responseJson.data;
            searchInfos = listInfo.productFilters;
            // Empty or missing filter groups end the chain with the sentinel, so the caller gets
            // onEmpty instead of a product search.
            if (searchInfos == null || searchInfos.size() == 0) {
                throw new RuntimeException(NO_FILTERS_ERROR);
            }

            Iterator<ProductSearchInfo> iterator = searchInfos.iterator();
            ProductSearchInfo searchInfo;
            // Price groups are removed from the cached list itself, so neither getSearchInfos nor
            // subscribers see them. If several brand groups are present, the items of the last one
            // win.
            while (iterator.hasNext()) {
                searchInfo = iterator.next();
                if (FIELD_BRAND.equals(searchInfo.field)) {
                    brandItems = searchInfo.filterItems;
                } else if (FIELD_PRICE.equals(searchInfo.field)) {
                    iterator.remove();
                }
            }
            // reloadList sets brandItems to null, so a response with no brand group publishes an
            // empty list rather than a stale one.
            if (brandItems == null) {
                brandItems = new ArrayList<>();
            }

            filterSubject.onNext(brandItems);
            searchInfoSubject.onNext(searchInfos);

            //搜索结果
            return ProductModel.search(searchEntity);
        } else {
            throw new RuntimeException(NO_FILTERS_ERROR);
        }
    }

    /**
     * Only the sentinel message leads to onEmpty. Any other failure, including a null error, goes
     * to the inherited error stream after getError converts it.
     */
    void onSearchError(Action0 onEmpty, Throwable error) {
        if (error != null && NO_FILTERS_ERROR.equals(error.getMessage())) {
            onEmpty.call();
        } else {
            this.error.onNext(getError(error));
        }
    }

    /**
     * Only the message is passed on, and it may be null for a throwable created without one.
     */
    static void notifyErrorMessage(Action1 action, Throwable e) {
        action.call(e.getMessage());
    }

    static void deliverItems(Action1 action, ResponseJson json) {
        // A failed response becomes an exception carrying the server's msg. A null item list is
        // replaced with an empty one, so the action never receives null.
        if (!json.isOk()) {
            throw new RuntimeException(json.msg);
        }
        List items = ((PageInfo) json.data).items;
        action.call(items == null ? new ArrayList<>() : items);
    }

    static void deliverItemsResult(Action1 action, ResponseJson json) {
        // In the reloadList chain, RxJava routes this exception to SearchErrorAction. Its message
        // is json.msg, so it reaches the error stream unless that msg equals the sentinel.
        if (!json.isOk()) {
            throw new RuntimeException(json.msg);
        }
        List items = ((PageInfo) json.data).items;
        action.call(items == null ? new ArrayList<>() : items);
    }

    public void setKeyword(String keyword, long brandId) {
        searchEntity.keyword = keyword;
    }

    /**
     * Full reload: returns to the first page and drops the cached brand list and earlier
     * subscriptions, so an older load cannot deliver late. It then fetches filters and first
     * results on a new thread and delivers both outcomes on the main thread.
     */
    public void reloadList(final Action1<List<ProductInfo>> listener, final Action0 onEmpty) {
        searchEntity.page = 0;
        brandItems = null;
        subscription.clear();
        subscription.add(ProductModel.searchList(categoryId)
                .flatMap(SearchFilterFunc.of(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ItemsListener.of(listener),
                        SearchErrorAction.of(this, onEmpty)));
    }

    public void reloadPage(Action1<List<ProductInfo>> listener, Action1<String> error) {
        searchEntity.page = 0;
        searchPage(listener, error);
    }

    public void loadNextPage(Action1<List<ProductInfo>> listener, Action1<String> error) {
        // The page is advanced before the request and stepped back on failure. For example, at
        // page 2 a failed request for page 3 returns the page to 2, so the next call asks for page
        // 3 again.
        searchEntity.page++;
        searchPage(listener, message -> {
            searchEntity.page--;
            error.call(message);
        });
    }

    /**
     * searchEntity is read at call time. The wrappers unwrap the response into a list and turn a
     * failure into its message.
     */
    private void searchPage(Action1<List<ProductInfo>> listener, Action1<String> error) {
        submitRequest(ProductModel.search(searchEntity), ItemsDeliverAction.of(listener),
                ErrorDeliverAction.of(error));
    }

    /**
     * asObservable hides the subject, so callers can only subscribe, and late subscribers still
     * receive the last brand list.
     */
    public Observable<List<ProductFilterInfo>> filtersObservable() {
        return filterSubject.asObservable();
    }

    public Observable<List<ProductSearchInfo>> searchInfosObservable() {
        return searchInfoSubject.asObservable();
    }

    /**
     * Returns the live entity, not a copy, so edits to it change the next search.
     */
    public SearchEntity getSearchEntity() {
        if (searchEntity == null) {
            searchEntity = new SearchEntity();
        }
        return searchEntity;
    }

    /**
     * Null before the first successful filter load; after that, the cached groups with price
     * groups removed.
     */
    public List<ProductSearchInfo> getSearchInfos() {
        return searchInfos;
    }

    public void onCleared() {
        //an empty implementation
    }
}
