/*
 * Overrides three order-promotion requests. All three fetch the same
 * DrinkOrderModel.orderPromotion reply for an app order code, and they differ only in how that
 * reply is shaped: by applyPromotion, collectProducts or buildProductRows, each reached through
 * its own response adapter. Each request also gets an error adapter whose emit method maps the
 * Throwable with getError onto the inherited error subject. A reply that is not ok makes the
 * handle method throw TextErrorException with the server message instead of calling onNext.
 */
package unnamed;

import com.b2c1919.app.model.DrinkOrderModel;
import com.b2c1919.app.model.entity.OrderPromotionDialogInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class OrderPromotionPresenter2 extends OrderPromotionPresenter {

    //region OrderPromotionPresenter

    public OrderPromotionPresenter2(Object lifecycleBinding) {
        super(lifecycleBinding);
    }

    @Override
    public void requestPromotionItem(String appOrderCode, Action1<OrderPromotionDialogItemInfo> onNext) {
        // Pairs ItemResponseAction2 with ItemErrorAction. The next two requests follow the same
        // pattern, each with its own pair of adapters.
        Observable ob = DrinkOrderModel.orderPromotion(appOrderCode);
        submitRequest(ob, ItemResponseAction2.create(this, onNext), ItemErrorAction.create(this));
    }

    @Override
    public void requestProducts(String appOrderCode, Action1<ArrayList<ProductInfo>> onNext) {
        Observable ob = DrinkOrderModel.orderPromotion(appOrderCode);
        submitRequest(ob, ProductsResponseAction2.create(this, onNext), ProductsErrorAction.create(this));
    }

    @Override
    public void requestProductRows(String appOrderCode, Action1<ArrayList<ProductInfo>> onNext) {
        Observable ob = DrinkOrderModel.orderPromotion(appOrderCode);
        submitRequest(ob, GiftsResponseAction.create(this, onNext), GiftsErrorAction.create(this));
    }


    //endregion

    void emitRequestError(Throwable e) {
        error.onNext(getError(e));
    }

    void handleItemResponse(Action1 onNext, ResponseJson<OrderPromotionDialogInfo> responseJson) {
        if (responseJson.isOk()) {
            OrderPromotionDialogInfo data = responseJson.data;
            // Observable.just emits the shaped value once and completes, so onNext runs exactly
            // once, synchronously on the current thread.
            Observable.just(buildProductRows(data)).subscribe(onNext);
        } else {
            throw new TextErrorException(responseJson.msg);
        }
    }

    void emitFetchError(Throwable e) {
        error.onNext(getError(e));
    }

    void handleProductsResponse(Action1 onNext, ResponseJson<OrderPromotionDialogInfo> responseJson) {
        if (responseJson.isOk()) {
            OrderPromotionDialogInfo data = responseJson.data;
            Observable.just(collectProducts(data)).subscribe(onNext);
        } else {
            throw new TextErrorException(responseJson.msg);
        }
    }

    void emitPaddedError(Throwable e) {
        error.onNext(getError(e));
    }

    void handlePaddedResponse(Action1 onNext, ResponseJson<OrderPromotionDialogInfo> responseJson) {
        if (responseJson.isOk()) {
            OrderPromotionDialogInfo data = responseJson.data;
            Observable.just(applyPromotion(data)).subscribe(onNext);
        } else {
            throw new TextErrorException(responseJson.msg);
        }
    }

}
