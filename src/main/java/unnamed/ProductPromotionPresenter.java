/*
 * Loads pages of promotion products and the sale tags, and tracks the current page number.
 * refreshPromotion resets paging to page 0 and loadMorePromotion steps it forward before it sends
 * its request. Small callback classes route each response to a handler here, which publishes the
 * advertisements and passes the items to the caller's callback, or pushes an error to the
 * inherited error stream. A failed load-more steps the page back, so the next attempt asks for the
 * same page.
 */
package unnamed;

import com.b2c1919.app.model.InitModel;
import com.b2c1919.app.model.ProductPromotionModel;
import com.b2c1919.app.model.entity.CategoriesInfo;
import com.b2c1919.app.model.entity.ProductAdvInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductPromotion;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.biz.http.ResponseJson;

import java.util.List;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ProductPromotionPresenter extends BasePresenter {
    /**
     * Page last requested or confirmed: 0 after a refresh, raised by load-more, and replaced by
     * the server's page number on success.
     */
    private int page;
    /**
     * A BehaviorSubject replays the latest advertisement list to each new subscriber; refresh and
     * load-more both push to it.
     */
    private BehaviorSubject<List<ProductAdvInfo>> advertisements = BehaviorSubject.create();

    public ProductPromotionPresenter(Object target) {
        super(target);
    }

    public BehaviorSubject<List<ProductAdvInfo>> getAdvertisements() {
        return advertisements;
    }

    public void refreshPromotion(String name, long id, final Action1<List<ProductInfo>> cb) {
        page = 0;
        submitRequest(ProductPromotionModel.getPromotion(page, name, id),
                PromotionRefreshCallback.create(this, cb), PromotionRefreshErrorCallback.create(this));
    }

    final void handleRefreshResponse(Action1<List<ProductInfo>> cb, ResponseJson<ProductPromotion> rs) {
        // On a response that is not ok, neither the advertisements nor the callback receive data;
        // only the error stream gets the code and the message.
        if (rs.isOk()) {
            advertisements.onNext(rs.data.advertisements);
            cb.call(rs.data.items);
        } else {
            error.onNext(new RestErrorInfo(rs.code, rs.msg));
        }
    }

    final void handleRefreshError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    public void loadSaleTags(Action1<List<CategoriesInfo>> cb) {
        // Failures go to a callback that does nothing, so errors in loading sale tags never reach
        // the error stream.
        submitRequest(InitModel.getSaletags(), cb, IgnoreErrorCallback.getInstance());
    }


    public void loadMorePromotion(String tag, long activeId, final Action1<List<ProductInfo>> cb) {
        // Raised before the request, so the request asks for the next page: after a refresh at 0,
        // this call asks for page 1.
        page++;
        submitRequest(ProductPromotionModel.getPromotion(page, tag, activeId),
                PromotionLoadMoreCallback.create(this, cb), PromotionLoadMoreErrorCallback.create(this));
    }

    final void handleLoadMoreResponse(Action1<List<ProductInfo>> cb, ResponseJson<ProductPromotion> rs) {
        if (rs.isOk()) {
            // The page number from the server replaces the local count.
            page = rs.data.page;
            advertisements.onNext(rs.data.advertisements);
            cb.call(rs.data.items);
        } else {
            // Undoes the increment so the next load-more asks for the same page again: a failed
            // request for page 2 leaves page at 1.
            page--;
            error.onNext(new RestErrorInfo(rs.code, rs.msg));
        }
    }

    final void handlePageError(Throwable throwable) {
        // A network or parsing failure rolls the page back the same way as a response that is not
        // ok.
        page--;
        error.onNext(getError(throwable));
    }

    // Errors while loading the sale tags are ignored.
    static void ignoreError(Throwable throwable) {
    }
}
