/*
 * Fetches an order promotion through OrderModel.orderPromotion and reshapes the response in three
 * ways: a grid-ready row list with header and padding rows, a flat product list, or a single
 * promotion item. Each public request method pairs a response action that calls back into the
 * matching handle method with an error action that calls one of the three emit methods. Every
 * handle method throws TextErrorException when the response is not ok. Otherwise it delivers the
 * result to the caller's callback synchronously through Observable.just. Product objects from the
 * response are changed in place, not copied.
 */
package unnamed;

import com.b2c1919.app.model.OrderModel;
import com.b2c1919.app.model.entity.OrderPromotionDialogInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogItemInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class OrderPromotionPresenter extends BasePresenter {
    public OrderPromotionPresenter(Object v) {
        super(v);
    }

    /**
     * The rows built by buildProductRows reach the callback, and failures go to emitRequestError.
     */
    public void requestProductRows(String promotionKey, Action1<ArrayList<ProductInfo>> callback) {
        Observable<ResponseJson<OrderPromotionDialogInfo>> ob =
                OrderModel.orderPromotion(promotionKey);
        submitRequest(ob, ItemResponseAction.create(this, callback),
                RequestErrorAction.create(this));
    }

    void handleItemResponse(Action1 callback,
            ResponseJson<OrderPromotionDialogInfo> response) {
        // A failed response throws with the server's message, and the callback is never called.
        if (!response.isOk()) {
            throw new TextErrorException(response.msg);
        }

        Observable.just(buildProductRows(response.data)).subscribe(callback);
    }

    /**
     * For each promotion item, this appends a header row, then that item's products, then padding
     * rows, so that the products plus the padding always come to a multiple of three.
     */
    protected ArrayList<ProductInfo> buildProductRows(OrderPromotionDialogInfo info) {
        ArrayList<ProductInfo> productInfoList = Lists.newArrayList();
        for (OrderPromotionDialogItemInfo itemInfo : info.promotionItems) {
            ProductInfo headerItem = new ProductInfo();
            // The header row carries only a zero id and the item's added price.
            headerItem.id = 0L;
            headerItem.addSalePrice = itemInfo.addPrice;
            productInfoList.add(headerItem);
            for (ProductInfo productInfo : itemInfo.products) {
                // Each product is stamped with its item's added price, the promotion's coupon flag
                // and both ids, and its count is reset to 1.
                productInfo.addSalePrice = itemInfo.addPrice;
                productInfo.useCoupon = info.useCoupon;
                productInfo.promotionId = info.id;
                productInfo.promotionItemId = itemInfo.itemId;
                productInfo.count = 1;
                productInfoList.add(productInfo);
            }
            // For example, 4 products give 3 - 4 % 3 = 2 padding rows, making 6 cells. When the
            // count is a multiple of three, including zero, this adds three more.
            int rowCount = 3 - itemInfo.products.size() % 3;
            for (int index = 0; index < rowCount; index++) {
                ProductInfo padding = new ProductInfo();
                padding.id = 0L;
                // The padding rows differ from the header only in this addSalePrice of -1.
                padding.addSalePrice = -1L;
                productInfoList.add(padding);
            }
        }
        return productInfoList;
    }

    /**
     * Identical to emitFetchError and emitPaddedError: it pushes getError(e) onto the inherited
     * error observer.
     */
    void emitRequestError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Delivers the products with no header or padding rows; failures go to emitFetchError.
     */
    public void requestProducts(String promotionKey, Action1<ArrayList<ProductInfo>> callback) {
        Observable<ResponseJson<OrderPromotionDialogInfo>> ob =
                OrderModel.orderPromotion(promotionKey);
        submitRequest(ob, ProductsResponseAction.create(this, callback),
                FetchErrorAction.create(this));
    }

    /**
     * Stamps the products the same way as buildProductRows, but returns only the products
     * themselves, in response order.
     */
    protected ArrayList<ProductInfo> collectProducts(OrderPromotionDialogInfo info) {
        ArrayList<ProductInfo> productInfoList = Lists.newArrayList();
        for (OrderPromotionDialogItemInfo itemInfo : info.promotionItems) {
            for (ProductInfo productInfo : itemInfo.products) {
                productInfo.addSalePrice = itemInfo.addPrice;
                productInfo.useCoupon = info.useCoupon;
                productInfo.promotionId = info.id;
                productInfo.promotionItemId = itemInfo.itemId;
                productInfo.count = 1;
                productInfoList.add(productInfo);
            }
        }
        return productInfoList;
    }

    void emitFetchError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Delivers the single item chosen by applyPromotion; failures go to emitPaddedError.
     */
    public void requestPromotionItem(String promotionKey,
            Action1<OrderPromotionDialogItemInfo> callback) {
        Observable<ResponseJson<OrderPromotionDialogInfo>> ob =
                OrderModel.orderPromotion(promotionKey);
        submitRequest(ob, PaddedResponseAction.create(this, callback),
                PaddedErrorAction.create(this));
    }

    void handleProductsResponse(Action1 callback,
            ResponseJson<OrderPromotionDialogInfo> response) {
        if (!response.isOk()) {
            throw new TextErrorException(response.msg);
        }

        Observable.just(collectProducts(response.data)).subscribe(callback);
    }

    void emitPaddedError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Stamps every item with the promotion's coupon flag and id and copies itemId into
     * promotionItemId, then returns the last item. An empty list returns null, so the callback
     * receives null.
     */
    protected OrderPromotionDialogItemInfo applyPromotion(OrderPromotionDialogInfo info) {
        OrderPromotionDialogItemInfo itemInfo = null;
        for (OrderPromotionDialogItemInfo item : info.promotionItems) {
            itemInfo = item;
            itemInfo.useCoupon = info.useCoupon;
            itemInfo.promotionId = info.id;
            itemInfo.promotionItemId = itemInfo.itemId;
        }
        return itemInfo;
    }

    void handlePaddedResponse(Action1 callback,
            ResponseJson<OrderPromotionDialogInfo> response) {
        if (!response.isOk()) {
            throw new TextErrorException(response.msg);
        }

        Observable.just(applyPromotion(response.data)).subscribe(callback);
    }
}
