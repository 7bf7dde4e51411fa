/*
 * Runs a paged product search for the current cart's depot using two independent parameter sets:
 * depotSearchParams for browsing and keywordSearchParams for a separate keyword search. Category,
 * keyword, sort and fields reach the browsing set through Action1 factories. Each public load
 * method fills its parameter set, sends it with the inherited submitRequest, and binds a success
 * action and an error action back to this presenter. Success handlers check the response, store
 * the paging cursor, update the product map and give the caller only the product ids. Error
 * handlers publish to the inherited error subject and undo any page increment.
 */
package unnamed;

import com.b2c1919.app.model.DrinkModel;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.DrinkSearchEntity;
import com.b2c1919.app.model.entity.PageInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class DepotProductSearchPresenter extends DrinkCartPresenter {
    public static final String SORT_SALES_VOLUME_DESC = "salesVolumeDesc";
    public static final String SORT_SALES_VOLUME_ASC = "salesVolumeAsc";
    public static final String SORT_PRICE_DESC = "salePriceDesc";
    public static final String SORT_PRICE_ASC = "salePriceAsc";
    public static final String SORT_DEFAULT = "defaultSort";

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a subscriber receives
     * salesVolumeDesc until another value is emitted.
     */
    private BehaviorSubject<String> sortSubject = BehaviorSubject.create(SORT_SALES_VOLUME_DESC);

    /**
     * This subject is created without a starting value, so subscribers get nothing until refresh
     * emits intentFlag.
     */
    private BehaviorSubject<Boolean> loadingSubject = BehaviorSubject.create();
    private boolean intentFlag = true;

    private DrinkSearchEntity depotSearchParams = new DrinkSearchEntity();
    private DrinkSearchEntity keywordSearchParams = new DrinkSearchEntity();

    public DepotProductSearchPresenter(Object view) {
        super(view);
        depotSearchParams.depotId = cartId;
        // The flag is read from the launching intent's KEY_BOOLEAN extra and is true when the
        // extra is absent. refresh publishes it on loadingSubject.
        intentFlag = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN", true);
    }

    public Action1<List<Map<String, Object>>> createFieldsAction() {
        return FieldsUpdateAction.create(this);
    }

    void applyCartCounts(List<Map<String, Object>> fields) {
        depotSearchParams.fields = fields;
    }

    public void refresh(Action1<List<Long>> action) {
        loadingSubject.onNext(intentFlag);
        // depotId is set again on every request, so a changed cartId reaches the next query.
        depotSearchParams.depotId = cartId;
        // A refresh resets the cursor to page 0 and an empty lastFlag before the request is built
        // from these fields.
        depotSearchParams.lastFlag = "";
        depotSearchParams.page = 0;
        submitRequest(DrinkModel.depotProductsSearch(depotSearchParams),
                RefreshSuccessAction.create(this, action),
                RefreshErrorAction.create(this));
    }

    void ignoreDetachError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    final void applyRefreshResult(Action1<List<Long>> action, ResponseJson responseJson) {
        if (!responseJson.isOk()) {
            // A response that is not ok throws TextErrorException with the server message, and no
            // ids are delivered.
            throw new TextErrorException(responseJson.msg);
        }
        // Unlike applyPageResult, this method does not take page from the response, so page stays
        // at the 0 set by refresh.
        depotSearchParams.lastFlag = ((PageInfo) responseJson.data).lastFlag;
        List<DrinkProductInfo> models = ((PageInfo) responseJson.data).items;

        // A null items list is replaced by an empty one, so the action receives [] rather than
        // null.
        if (models == null) {
            models = Lists.newArrayList();
        }
        updateProductMap(models);
        List<Long> ids = Lists.newArrayList();
        for (DrinkProductInfo model : models) {
            ids.add(model.id);
        }
        // Cart counts are refreshed after a full refresh or a keyword refresh, but not after a
        // page is appended.
        refreshCartCount();
        Observable.just(ids).subscribe(action);
    }

    public void loadNextPage(Action1<List<Long>> action) {
        depotSearchParams.depotId = cartId;
        // The page number goes up before the request is sent. From page 2 this asks for page 3. If
        // that fails, ignoreCloseError sets it back to 2, so a retry asks for page 3 again.
        depotSearchParams.page = depotSearchParams.page + 1;
        submitRequest(DrinkModel.depotProductsSearch(depotSearchParams),
                LoadMoreSuccessAction.create(this, action),
                NextPageErrorAction2.create(this));
    }

    void ignoreCloseError(Throwable throwable) {
        depotSearchParams.page = depotSearchParams.page - 1;
        error.onNext(getError(throwable));
    }

    void applyPageResult(Action1<List<Long>> action, ResponseJson responseJson) {
        if (!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        // The page number from the response replaces the local count, so the next increment starts
        // from what the server reported.
        depotSearchParams.page = ((PageInfo) responseJson.data).page;
        depotSearchParams.lastFlag = ((PageInfo) responseJson.data).lastFlag;
        List<DrinkProductInfo> models = ((PageInfo) responseJson.data).items;

        if (models == null) {
            models = Lists.newArrayList();
        }
        updateProductMap(models);
        List<Long> ids = Lists.newArrayList();
        for (DrinkProductInfo model : models) {
            ids.add(model.id);
        }
        Observable.just(ids).subscribe(action);
    }

    public Action1<Long> createCategoryAction() {
        return CategoryIdAction.create(this);
    }

    void setCategoryId(Long categoryId) {
        depotSearchParams.categoryId = categoryId;
    }

    public void emitString(Action1<List<Long>> action, String s) {
        keywordSearchParams.depotId = cartId;
        keywordSearchParams.keyword = s;
        keywordSearchParams.lastFlag = "";
        // A new keyword search resets only keywordSearchParams, so the browsing cursor in
        // depotSearchParams is left as it was.
        keywordSearchParams.page = 0;
        submitRequest(DrinkModel.depotProductsSearch(keywordSearchParams),
                KeywordRefreshSuccessAction.create(this, action),
                KeywordErrorAction.create(this));
    }

    void ignoreBindError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    void applyKeywordResult(Action1<List<Long>> action, ResponseJson responseJson) {
        if (!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        keywordSearchParams.lastFlag = ((PageInfo) responseJson.data).lastFlag;
        List<DrinkProductInfo> models = ((PageInfo) responseJson.data).items;
        if (models == null) {
            models = Lists.newArrayList();
        }
        updateProductMap(models);
        List<Long> ids = Lists.newArrayList();
        for (DrinkProductInfo model : models) {
            ids.add(model.id);
        }
        refreshCartCount();
        Observable.just(ids).subscribe(action);
    }

    public void loadMoreKeyword(Action1<List<Long>> action) {
        keywordSearchParams.depotId = cartId;
        // Keyword paging uses the same increment-then-rollback scheme as loadNextPage, and
        // onKeywordPageError undoes the increment.
        keywordSearchParams.page = keywordSearchParams.page + 1;
        submitRequest(DrinkModel.depotProductsSearch(keywordSearchParams),
                KeywordLoadMoreSuccessAction.create(this, action),
                LoadMoreErrorAction.create(this));
    }

    void onKeywordPageError(Throwable throwable) {
        keywordSearchParams.page = keywordSearchParams.page - 1;
        error.onNext(getError(throwable));
    }

    public Action1<String> createKeywordAction() {
        return KeywordAction.create(this);
    }

    void setKeyword(String s) {
        // The keyword is written into depotSearchParams, so it affects refresh and loadNextPage.
        // emitString takes its keyword as an argument instead.
        depotSearchParams.keyword = s;
    }

    public Action1<String> createSortAction() {
        return SortAction.create(this);
    }

    void setSortOrderFromAction(String sort) {
        // The sort string is stored as given. The SORT_ constants above are the values this class
        // defines for it.
        depotSearchParams.sort = sort;
    }

    void applyKeywordPageResult(Action1<List<Long>> action, ResponseJson responseJson) {
        if (!responseJson.isOk()) {
            throw new TextErrorException(responseJson.msg);
        }
        keywordSearchParams.page = ((PageInfo) responseJson.data).page;
        keywordSearchParams.lastFlag = ((PageInfo) responseJson.data).lastFlag;
        List<DrinkProductInfo> models = ((PageInfo) responseJson.data).items;
        if (models == null) {
            models = Lists.newArrayList();
        }
        updateProductMap(models);
        List<Long> ids = Lists.newArrayList();
        for (DrinkProductInfo model : models) {
            ids.add(model.id);
        }
        Observable.just(ids).subscribe(action);
    }

    public BehaviorSubject<String> getSortSubject() {
        return sortSubject;
    }

    public BehaviorSubject<Boolean> getLoadingSubject() {
        return loadingSubject;
    }
}
