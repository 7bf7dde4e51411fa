/*
 * Loads a product list and its filter options for one category, unwrapping each ResponseJson
 * before the caller's action sees it. searchList and loadFilters each give submitRequest the
 * model's request, a success wrapper around the caller's action and an error wrapper bound to this
 * presenter. The success wrappers call deliverSearchResult or deliverFilters, which throw
 * TextErrorException on a failed response and put an empty ProductListInfo in place of null data.
 * The error wrappers push the converted error into the inherited error stream.
 */
package unnamed;

import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.entity.ProductListInfo;
import com.b2c1919.app.model.entity.ProductSearchInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ProductSearchPresenter extends BasePresenter {

    /**
     * Set once in the constructor and sent with both the search and the filter request.
     */
    private long categoryId;

    public ProductSearchPresenter(Object host, long categoryId){
        super(host);
        this.categoryId=categoryId;
    }

    static void onSearchError(ProductSearchPresenter presenter, Throwable throwable) {
        presenter.emitSearchError(throwable);
    }

    /**
     * Converts the throwable with getError and emits it on the error stream; emitSearchError does
     * the same for the search request.
     */
    private void emitFilterError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    static void onFilterError(ProductSearchPresenter presenter, Throwable throwable) {
        presenter.emitFilterError(throwable);
    }

    private void emitSearchError(Throwable err) {
        error.onNext(getError(err));
    }

    static void deliverFilters(rx.functions.Action1 action,
        ResponseJson<ProductListInfo> productListInfoResponseJson) {
      // A response that is not ok stops here: its msg becomes the exception text and the action is
      // not called.
      if (!productListInfoResponseJson.isOk()) {
        throw new TextErrorException(productListInfoResponseJson.msg);
      } else {
        // Replaces null data on the response object itself, so reading productFilters below cannot
        // hit a null ProductListInfo.
        if (productListInfoResponseJson.data == null) {
          productListInfoResponseJson.data = new ProductListInfo();
        }
        action.call(productListInfoResponseJson.data.productFilters);
      }
    }

    static void deliverSearchResult(Action1 action,
        ResponseJson<ProductListInfo> productListInfoResponseJson) {
      if (!productListInfoResponseJson.isOk()) {
        throw new TextErrorException(productListInfoResponseJson.msg);
      }
      if (productListInfoResponseJson.data == null) {
        productListInfoResponseJson.data = new ProductListInfo();
      }
      // Wraps the data in a one-item Observable and subscribes the action, which receives it once
      // on the current thread.
      rx.Observable.just(productListInfoResponseJson.data).subscribe(action);
    }

    public void searchList(Action1<ProductListInfo> action){
        submitRequest(ProductModel.searchList(categoryId),
            SearchListSuccessAction.create(action), SearchListErrorAction.create(this));
    }

    public void loadFilters(Action1<List<ProductSearchInfo>> action){
        submitRequest(ProductModel.getProductFilter(categoryId), FilterSuccessAction.create(action),
            FilterErrorAction.create(this));
    }
}
