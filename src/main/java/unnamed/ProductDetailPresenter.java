/*
 * Loads one product's detail page and exposes its state as RxJava BehaviorSubjects, so a view that
 * subscribes late still gets the latest value. The constructor reads the product id and mode flags
 * from the launching Intent. loadDetail then sends either the seckill request or, through
 * loadProductDetail, the depot or plain product request. Response handlers store the info object
 * and fan its fields out through showProductInfo, which also requests recommendations or, for
 * KUAIHE products, syncs cartId and cart counts. Cart edits send setCart, update the cached counts
 * and fetch a cart total that is broadcast on the EventBus, while several cart request errors go
 * to empty static handlers and are dropped.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.b2c1919.app.dao.DrinkOrderCartBean;
import com.b2c1919.app.dao.OrderCartBean;
import com.b2c1919.app.dao.OrderCartBeanDao;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.DrinkCartChangeEvent;
import com.b2c1919.app.model.DrinkModel;
import com.b2c1919.app.model.DrinkOrderCartModel;
import com.b2c1919.app.model.ProductModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.DatabaseLoader;
import com.b2c1919.app.model.entity.CommentInfo;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.ProductFields;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.ProductTypeEnum;
import com.b2c1919.app.model.entity.PromotionInfo;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.model.entity.SaleTagInfo;
import com.b2c1919.app.model.entity.SecKillProductInfo;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.util.LoadImageUtil;
import com.biz.http.R;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.AppAnalyticsUtil;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * ProductDetail presenter
 */
public class ProductDetailPresenter extends CartOperationBase {

    /**已下架 */
    public static final int ERROR_CODE_OFF_SHELF = 3003;

    /**
     * Comes from the KEY_ID extra or, for deep links, the id query parameter, and is 0 when
     * neither supplies it. Every detail request and the local cart query key on this value.
     */
    private long productId;
    /**
     * Selects the seckill request in loadDetail and turns a CENTRE product type into KILL in
     * showProductInfo.
     */
    private boolean isKill = false;
    /**
     * Selects the depot detail request, which also sends the inherited cartId.
     */
    private boolean isKuaihe = false;

    /**
     * Stays null until a product response arrives. getProductInfo fills it with an empty object on
     * demand, which also makes hasProductInfo return true.
     */
    private ProductInfo productInfo;

    private SecKillProductInfo secKillProductInfo;

    /**
     * Derived in showProductInfo from the product's own type: CENTRE when that is null, and KILL
     * when it is CENTRE and isKill is set.
     */
    private ProductTypeEnum productType;
    /**
     * Most of these subjects are fed by showProductInfo, and each replays its latest value to new
     * subscribers.
     */
    private BehaviorSubject<String> name = BehaviorSubject.create();
    private BehaviorSubject<String> centerId = BehaviorSubject.create();
    private BehaviorSubject<String> subHeading = BehaviorSubject.create();
    private BehaviorSubject<Long> marketPrice = BehaviorSubject.create();
    private BehaviorSubject<Long> finalPrice = BehaviorSubject.create();
    private BehaviorSubject<List<String>> productImages = BehaviorSubject.create();
    private BehaviorSubject<List<String>> productIntroImages = BehaviorSubject.create();
    private BehaviorSubject<Integer> userEvaluationCount = BehaviorSubject.create();
    private BehaviorSubject<Integer> evaluationScore = BehaviorSubject.create();
    private BehaviorSubject<CommentInfo> topEvaluation = BehaviorSubject.create();
    private BehaviorSubject<SaleTagInfo> saleTag = BehaviorSubject.create();
    private BehaviorSubject<List<PromotionInfo>> promotions = BehaviorSubject.create();
    private BehaviorSubject<Boolean> userFavourite = BehaviorSubject.create();
    private BehaviorSubject<Boolean> hasCascade = BehaviorSubject.create();
    private BehaviorSubject<List<ProductInfo>> recommendProducts = BehaviorSubject.create();
    private BehaviorSubject<Integer> preNum = BehaviorSubject.create();
    private BehaviorSubject<SecKillProductInfo> secKillSubject = BehaviorSubject.create();
    private BehaviorSubject<String> shareUrl = BehaviorSubject.create();
    private BehaviorSubject<ProductTypeEnum> productTypeSubject = BehaviorSubject.create();
    /**
     * Used as a signal: the handlers push null into it when the product is off sale, so
     * subscribers should react to the emission itself, not to its value.
     */
    private BehaviorSubject offSaleSubject = BehaviorSubject.create();
    private BehaviorSubject<Integer> predictTime = BehaviorSubject.create();

    // 指定库存
    private BehaviorSubject<Boolean> showBrandStore = BehaviorSubject.create();
    private BehaviorSubject<String> brandStore = BehaviorSubject.create();
    private BehaviorSubject<Boolean> showStock = BehaviorSubject.create();
    private BehaviorSubject<Integer> depotStock = BehaviorSubject.create();
    private BehaviorSubject<Integer> provinceStock = BehaviorSubject.create();
    /**
     * Holds the depot price, or the sale-area price when the depot price is not positive.
     */
    private BehaviorSubject<Integer> depotFinalPrice = BehaviorSubject.create();
    private BehaviorSubject<Integer> saleAreaFinalPrice = BehaviorSubject.create();

    private ProductFields productFields;

    /**
     * Set only when the id came from the Intent's data URI; trackProductClick reports nothing
     * without it.
     */
    private boolean fromDeepLink;

    public BehaviorSubject<Boolean> getHasCascade() {
        return hasCascade;
    }

    public BehaviorSubject<List<ProductInfo>> getRecommendProducts() {
        return recommendProducts;
    }

    public ProductFields getProductFields() {
        return productFields;
    }

    public BehaviorSubject<Integer> getPreNum() {
        return preNum;
    }

    public BehaviorSubject<SecKillProductInfo> getSecKillSubject() {
        return secKillSubject;
    }

    public Observable<Integer> getDepotStock() {
        return depotStock.asObservable();
    }

    public Observable<Integer> getProvinceStock() {
        return provinceStock.asObservable();
    }

    public Observable<Integer> getDepotFinalPrice() {
        return depotFinalPrice.asObservable();
    }

    public Observable<Integer> getSaleAreaFinalPrice() {
        return saleAreaFinalPrice.asObservable();
    }

    /**
     * Never returns null. When nothing is loaded it creates and keeps an empty ProductInfo, so
     * hasProductInfo is true from then on.
     */
    public ProductInfo getProductInfo() {
        if (productInfo == null) productInfo = new ProductInfo();
        return productInfo;
    }

    public SecKillProductInfo getSecKillProductInfo() {
        if (secKillProductInfo == null) secKillProductInfo = new SecKillProductInfo();
        return secKillProductInfo;
    }

    public Observable<String> getShareUrlObservable() {
        return shareUrl.asObservable();
    }

    public BehaviorSubject getOffSaleSubject() {
        return offSaleSubject;
    }

    public BehaviorSubject<ProductTypeEnum> getProductTypeSubject() {
        return productTypeSubject;
    }

    public ProductTypeEnum getProductType() {
        return productType;
    }

    /**
     * Checks the raw field, so it stays false before a response only while getProductInfo has not
     * been called.
     */
    public boolean hasProductInfo() {
        return productInfo != null;
    }

    public String getProductShareUrl() {
        return productInfo == null ? "" : productInfo.shareUrl;
    }

    public String getSecKillShareUrl() {
        return secKillProductInfo == null ? "" : secKillProductInfo.shareUrl;
    }

    /**
     * Builds a 150 by 150 display URL from the logo, or returns an empty string when there is no
     * product or no logo.
     */
    public String getProductImageUrl() {
        if (productInfo != null) {
            String productImage = productInfo.getLogo();
            return TextUtils.isEmpty(productImage) ? ""
                    : LoadImageUtil.Builder().load(productImage).defaultBack().build()
                    .displayImageUrl(150, 150);
        }
        return "";
    }

    public String getSecKillImageUrl() {
        if (secKillProductInfo != null) {
            String productImage = secKillProductInfo.getLogo();
            return TextUtils.isEmpty(productImage) ? ""
                    : LoadImageUtil.Builder().load(productImage).defaultBack().build()
                    .displayImageUrl(150, 150);
        }
        return "";
    }

    public String getProductName() {
        return productInfo == null ? "" : productInfo.name;
    }

    public String getSecKillName() {
        return secKillProductInfo == null ? "" : secKillProductInfo.name;
    }

    public String getProductSubHeading() {
        return productInfo == null ? "" : productInfo.subHeading;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductFields(ProductFields productFields) {
        this.productFields = productFields;
    }

    /**
     * Only a logged-in user sends the request, and its success goes through FavouriteAction.
     * Otherwise the progress indicator is hidden, a toast is shown and the login screen is opened;
     * neither onError nor onComplete is called on that path.
     */
    public void addFavourite(Action1<Throwable> onError, Action0 onComplete) {
        if (UserModel.getInstance().isLogin()) {
            submitRequest(UserModel.favouriteAdd(getProductId()), FavouriteAction.create(this),
                    onError, onComplete);
        } else {
            getActivity().setProgressVisible(false);
            ToastUtils.showLong(getActivity(), getString(com.torrelin.eshop.R.string.text_no_login));
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Replaces the subject object itself. Subscribers that got the old subject from getHasCascade
     * keep listening to it and miss later emissions from showProductInfo.
     */
    public void setHasCascade(BehaviorSubject<Boolean> hasCascade) {
        this.hasCascade = hasCascade;

    }

    public String getSecKillSubHeading() {
        return secKillProductInfo == null ? "" : secKillProductInfo.subHeading;
    }

    /**
     * Reads the launch Intent, with cartId taken from KEY_KUAIHE_ID. A KEY_ID of 0 together with a
     * data URI counts as a deep link: for example, a query of id=42 gives productId 42 through
     * Utils.getLong and sets fromDeepLink.
     */
    public ProductDetailPresenter(Object object) {
        super(object);
        isKill = getActivity().getIntent().getBooleanExtra("KEY_KILL", false);
        isKuaihe = getActivity().getIntent().getBooleanExtra("KEY_BOOLEAN_KUAIHE", false);
        productId = getActivity().getIntent().getLongExtra("KEY_ID", 0);
        cartId = getActivity().getIntent().getLongExtra("KEY_KUAIHE_ID", 0);
        if (productId == 0 && getActivity().getIntent().getData() != null) {
            productId = Utils.getLong(getActivity().getIntent().getData().getQueryParameter("id"));
            fromDeepLink = true;
        }
    }

    /**
     * Reads the local cart table for this product and the current user. unique() expects at most
     * one matching row, and a missing row or a null count gives 0.
     */
    public int getCartCount() {
        OrderCartBean cartBean = DatabaseLoader.getDaoSession().getOrderCartBeanDao().queryBuilder().where(
                OrderCartBeanDao.Properties.ProductId.eq(productId),
                OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId())
        ).unique();
        return cartBean == null || cartBean.getCount() == null ? 0 : cartBean.getCount();
    }

    public boolean isKill() {
        return isKill;
    }

    /**
     * Seckill mode takes precedence, and isKuaihe is checked only on the non-seckill path inside
     * loadProductDetail.
     */
    public void loadDetail(Action0 onComplete) {
        if (isKill()) {
            loadSecKillDetail(onComplete);
            return;
        }
        loadProductDetail(onComplete);
    }

    @Override
    public long getProductId() {
        return productId;
    }

    /**
     * The depot request also sends cartId; its success goes to handleProductDetailResponse and its
     * errors to handleSecKillError. The plain request's success goes to handleProductResponse.
     */
    public void loadProductDetail(Action0 onComplete) {
        if (isKuaihe) {
            submitRequest(DrinkModel.depotProductDetail(productId, cartId),
                    ProductDetailAction.create(this), SecKillErrorAction.create(this),
                    onComplete);
        } else {
            submitRequest(ProductModel.getProductDetail(productId),
                    ProductResponseAction.create(this),
                    PresenterErrorAction2.of(this),
                    onComplete);
        }
    }

    public void loadSecKillDetail(Action0 onComplete) {
        submitRequest(ProductModel.getSecKillProductDetail(productId),
                PresenterResponseAction2.of(this),
                ErrorNotifyAction.of(this),
                onComplete);
    }

    /**
     * Converts the Throwable with the inherited getError and pushes the result onto the shared
     * error subject for the view.
     */
    final void handleSecKillError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    /**
     * A failed response throws TextErrorException with the server message. On success the info is
     * stored and shown as a product, then showSecKillInfo adds preNum and the seckill object and
     * pushes the prices again.
     */
    final void handleSecKillResponse(ResponseJson json) {
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }
        secKillProductInfo = (SecKillProductInfo) json.data;
        showProductInfo(secKillProductInfo);
        showSecKillInfo();
        trackProductClick(secKillProductInfo);
    }

    public Observable<String> getName() {
        return name.asObservable();
    }

    public Observable<String> getCenterId() {
        return centerId.asObservable();
    }

    /**
     * The callback receives true only when the fields response is ok and carries data; an error
     * gives it false.
     */
    public void loadFields(Action1<Boolean> callback) {
        submitRequest(ProductModel.fields(productId),
                ResponseWithCallbackAction.of(this, callback),
                ErrorWithCallbackAction.of(this, callback));
    }

    /**
     * A non-ok response throws RuntimeException with the server message. Otherwise productFields
     * is replaced, even with null, and the callback reports whether it is non-null.
     */
    final void handleFieldsResponse(Action1 callback, ResponseJson json) {
        if (!json.isOk()) {
            throw new RuntimeException(json.msg);
        }
        productFields = (ProductFields) json.data;
        callback.call(productFields != null);
    }

    /**
     * Logs the message, tells the callback false, and then publishes the converted error on the
     * error subject.
     */
    final void handleFieldsError(Action1 callback, Throwable throwable) {
        LogUtil.print(throwable.getMessage());
        callback.call(false);
        error.onNext(getError(throwable));
    }

    public Observable<String> getSubHeading() {
        return subHeading.asObservable();
    }

    public Observable<Long> getMarketPrice() {
        return marketPrice.asObservable();
    }

    public Observable<Long> getFinalPrice() {
        return finalPrice.asObservable();
    }

    public BehaviorSubject<Integer> getPredictTime() {
        return predictTime;
    }

    public BehaviorSubject<Boolean> getShowBrandStore() {
        return showBrandStore;
    }

    public Observable<String> getBrandStore() {
        return brandStore.asObservable();
    }

    public BehaviorSubject<Boolean> getShowStock() {
        return showStock;
    }

    public Observable<List<String>> getProductImages() {
        return productImages.asObservable();
    }

    public Observable<List<String>> getProductIntroImages() {
        return productIntroImages.asObservable();
    }

    public Observable<Integer> getUserEvaluationCount() {
        return userEvaluationCount.asObservable();
    }

    public Observable<CommentInfo> getTopEvaluation() {
        return topEvaluation.asObservable();
    }

    public Observable<SaleTagInfo> getSaleTag() {
        return saleTag.asObservable();
    }

    public Observable<Integer> getEvaluationScore() {
        return evaluationScore.asObservable();
    }

    public Observable<List<PromotionInfo>> getPromotions() {
        return promotions.asObservable();
    }

    public Observable<Boolean> getUserFavourite() {
        return userFavourite.asObservable();
    }

    final void handleProductError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    final void handleLoadError(Throwable throwable) {
        error.onNext(getError(throwable));
    }

    // cart request errors are ignored
    static void ignoreDeleteError(Throwable throwable) {
    }

    static void ignoreClearError(Throwable throwable) {
    }

    static void ignoreCountError(Throwable throwable) {
    }

    static void ignoreRemoveError(Throwable throwable) {
    }

    /**
     * An ok response whose saleStatus is OFF_SALE, or a non-ok response with code 3003, only emits
     * on offSaleSubject and shows nothing. Any other non-ok response throws TextErrorException. In
     * the off-sale ok case productInfo is still stored, and for shown products the inherited tag
     * is copied to orderTag first.
     */
    final void handleProductResponse(ResponseJson json) {
        if (json.isOk()) {
            productInfo = (ProductInfo) json.data;
            if (productInfo.saleStatus == SaleStatusEnum.OFF_SALE) {
                offSaleSubject.onNext(null);
            } else {
                productInfo.orderTag = tag;
                showProductInfo(productInfo);
                trackProductClick(productInfo);
            }
        } else {
            if (json.code == ERROR_CODE_OFF_SHELF) {
                offSaleSubject.onNext(null);
            } else {
                throw new TextErrorException(json.msg);
            }
        }
    }

    /**
     * Branches the same way as handleProductResponse. It then pushes marketPrice and finalPrice
     * again after showProductInfo has sent its requests and refreshed the cart count.
     */
    final void handleProductDetailResponse(ResponseJson json) {
        if (json.isOk()) {
            productInfo = (ProductInfo) json.data;
            if (productInfo.saleStatus == SaleStatusEnum.OFF_SALE) {
                offSaleSubject.onNext(null);
            } else {
                productInfo.orderTag = tag;
                showProductInfo(productInfo);
                trackProductClick(productInfo);
                //update price
                marketPrice.onNext(productInfo.marketPrice);
                finalPrice.onNext(productInfo.finalPrice);
            }
        } else {
            if (json.code == ERROR_CODE_OFF_SHELF) {
                offSaleSubject.onNext(null);
            } else {
                throw new TextErrorException(json.msg);
            }
        }
    }

    /**
     * Does nothing until a seckill response has been stored.
     */
    private void showSecKillInfo() {
        if (secKillProductInfo != null) {
            preNum.onNext(secKillProductInfo.preNum);
            secKillSubject.onNext(secKillProductInfo);
            marketPrice.onNext(secKillProductInfo.marketPrice);
            finalPrice.onNext(secKillProductInfo.finalPrice);
        }
    }

    /**
     * Ignores null input. The steps run in a fixed order: publish all the fields, run the
     * type-specific request, then publish the derived type and refresh the cart count.
     */
    private void showProductInfo(ProductInfo productInfo) {
        if (productInfo != null) {
            // Gives productType a value early when the product has none; the final value is
            // assigned again further down.
            if (productInfo.productType == null) {
                productType = ProductTypeEnum.CENTRE;
            }
            name.onNext(productInfo.name);
            centerId.onNext(productInfo.centerId);
            subHeading.onNext(productInfo.subHeading);
            marketPrice.onNext(productInfo.marketPrice);
            finalPrice.onNext(productInfo.finalPrice);
            productImages.onNext(productInfo.productImages);
            productIntroImages.onNext(productInfo.productIntroImages);
            userEvaluationCount.onNext(productInfo.userEvaluationCount);
            evaluationScore.onNext(productInfo.evaluationScore);
            topEvaluation.onNext(productInfo.topEvaluation);
            saleTag.onNext(productInfo.saleTag);
            promotions.onNext(productInfo.promotions);
            userFavourite.onNext(productInfo.userFavourite);
            hasCascade.onNext(productInfo.hasCascade);
            predictTime.onNext(productInfo.predictTime);

            //指定库存
            showBrandStore.onNext(productInfo.isShowBrandStore);
            brandStore.onNext(productInfo.brandStore);
            showStock.onNext(productInfo.isShowStock);
            depotStock.onNext(productInfo.depotStock);
            provinceStock.onNext(productInfo.provinceStock);
            // Falls back to the sale-area price when the depot price is not positive. For example,
            // a depot price of 0 and a sale-area price of 1500 emit 1500 here and on
            // saleAreaFinalPrice.
            if (productInfo.depotFinalPrice > 0) {
                depotFinalPrice.onNext(productInfo.depotFinalPrice);
            } else {
                depotFinalPrice.onNext(productInfo.saleAreaFinalPrice);
            }
            saleAreaFinalPrice.onNext(productInfo.saleAreaFinalPrice);

            // Only non-KUAIHE products request recommendations, and a failure there goes to
            // handleRecommendError.
            if (productInfo.productType != ProductTypeEnum.KUAIHE) { //快和没有
                submitRequest(ProductModel.recommend(productInfo.id),
                        ResponseUpdateAction.of(this),
                        RecommendErrorAction.create(this));
            } else { //更新下cartId
                // A positive deptId becomes the cartId used by later setCart and cart-count
                // requests. The product is then registered in the inherited product map, and the
                // cart ids are fetched, with CartAddAction passing them on to applyCartCounts.
                cartId = productInfo.deptId > 0 ? productInfo.deptId : cartId;
                updateProductMap(Lists.newArrayList((DrinkProductInfo) productInfo));
                fetchCartIds(CartAddAction.create(this));
            }

            shareUrl.onNext(productInfo.shareUrl);

            // For example, a null type with isKill set becomes CENTRE and then KILL, while a
            // KUAIHE type stays KUAIHE.
            if (productInfo.productType == null) {
                productType = ProductTypeEnum.CENTRE;
            } else {
                productType = productInfo.productType;
            }
            if (productType == ProductTypeEnum.CENTRE && isKill) {
                productType = ProductTypeEnum.KILL;
            }

            productTypeSubject.onNext(productType);
            refreshCartCount2();
        }
    }

    /**
     * Emits an empty list so that subscribers still receive a value when recommendations fail.
     */
    final void handleRecommendError(Throwable throwable) {
        // 忽略recommend的错误
        recommendProducts.onNext(Lists.newArrayList());
    }

    private void trackProductClick(ProductInfo shown) {
        // Only for deep-link opens by a logged-in user. It reports the product that was displayed,
        // the seckill product included.
        if (fromDeepLink && UserModel.getInstance().isLogin()) {
            // The fixed behaviour fields describe a single click, one count of one item,
            // identified by centerId and traceId.
            Map<String, String> params = new HashMap<>();
            params.put("item_id", shown.centerId);
            params.put("trace_id", shown.traceId);
            params.put("bhv_type", "click");
            params.put("bhv_amt", "1");
            params.put("bhv_cnt", "1");
            AppAnalyticsUtil.customerHit(R.string.recommend_event_product_click,
                    getClass(), params);
        }
    }

    /**
     * A non-ok response throws. A null list is replaced by an empty one, so subscribers never
     * receive null.
     */
    final void handleRecommendResponse(ResponseJson json) {
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }
        List<ProductInfo> productList = (List<ProductInfo>) json.data;
        if (productList == null) productList = Lists.newArrayList();
        recommendProducts.onNext(productList);
    }

    /**
     * Throws TextErrorException with the server message on failure. On success it only shows a
     * toast and does not push anything to userFavourite.
     */
    void handleFavouriteResponse(ResponseJson json) {
        if (!json.isOk()) {
            throw new TextErrorException(json.msg);
        }
        ToastUtils.showLong(getActivity(), getString(com.torrelin.eshop.R.string.text_favourite_operate_success));
    }

    /**
     * Scans the id list for the shown product. On the first match it posts a CartAddEvent with the
     * locally known count from getCount and the current cartId, then stops. No match posts
     * nothing.
     */
    void applyCartCounts(List cartCounts) {
        for (long productId : (List<Long>) cartCounts) {
            if (productId == getProductId()) {
                int count = getCount(productId);
                EventBus.getDefault().post(new CartAddEvent(productId, count, true, cartId));
                break;
            }
        }
    }

    /**
     * Asks the server for one below the cached count; for example, 3 becomes 2, and an uncached
     * product starts from 0. Success runs removeCartProduct and errors are dropped.
     */
    @Override
    public void removeProduct(long productId, View view, Action0 doAction) {
        int count = cartCounts.containsKey(productId) ? Utils.getInteger(cartCounts.get(productId)) : 0;
        submitRequest(DrinkOrderCartModel.setCart(cartId, productId, count - 1),
                CartDecreaseAction.create(this, productId, doAction),
                IgnoreAddErrorAction.getInstance());
    }

    /**
     * Requests the cached count plus one, so an uncached product goes to 1. Success runs
     * updateCartItem and errors are dropped. refreshCartCount runs right away and again inside
     * updateCartItem.
     */
    @Override
    public void addProduct(long productId, Action0 doAction) {
        int count = cartCounts.containsKey(productId) ? Utils.getInteger(cartCounts.get(productId)) : 0;
        submitRequest(DrinkOrderCartModel.setCart(cartId, productId, count + 1),
                CartIncreaseAction.create(this, productId, doAction),
                IgnoreCountErrorAction.getInstance());
        refreshCartCount();
    }

    /**
     * A returned count of 0 or less removes the product from cartCounts, and a positive count is
     * stored. The cached DrinkProductInfo count is updated too, and then the cart total is
     * requested with doAction as its completion.
     */
    void removeCartProduct(long productId, Action0 doAction, DrinkOrderCartBean orderCartBean) {
        if (orderCartBean.getCount() <= 0) {
            if (cartCounts.containsKey(productId)) cartCounts.remove(productId);
        } else {
            cartCounts.put(productId, orderCartBean.getCount());
        }
        DrinkProductInfo productInfo = getProductInfo(productId);
        if (productInfo != null) productInfo.count = orderCartBean.getCount();
        refreshCartCount();
        submitRequest(DrinkOrderCartModel.getCartCount(cartId),
                PostCartChangeAction.create(this), IgnoreDeleteErrorAction.getInstance(),
                doAction);
    }

    /**
     * Stores the server's count as is, 0 included, then requests the cart total; the total goes to
     * notifyCartCountChange and doAction runs on completion.
     */
    final void updateCartItem(long productId, Action0 doAction, DrinkOrderCartBean orderCartBean) {
        cartCounts.put(productId, orderCartBean.getCount());
        DrinkProductInfo productInfo = getProductInfo(productId);
        if (productInfo != null) productInfo.count = orderCartBean.getCount();
        refreshCartCount();
        submitRequest(DrinkOrderCartModel.getCartCount(cartId),
                NotifyCartChangeAction.create(this),
                IgnoreRemoveErrorAction.getInstance(),
                doAction);
    }

    /**
     * Posts the cart total with product id -1 in CartAddEvent, plus a DrinkCartChangeEvent that
     * names DetailDrinkFragment as its source.
     */
    void postCartChange(Integer cartCount) {
        EventBus.getDefault().post(new CartAddEvent(-1, cartCount, true, cartId));
        EventBus.getDefault().post(new DrinkCartChangeEvent(cartId, null, "DetailDrinkFragment"));
    }

    /**
     * Posts the same two events as postCartChange; this one is reached from the add path, while
     * postCartChange is reached from the remove path.
     */
    void notifyCartCountChange(Integer cartCount) {
        EventBus.getDefault().post(new CartAddEvent(-1, cartCount, true, cartId));
        EventBus.getDefault().post(new DrinkCartChangeEvent(cartId, null, "DetailDrinkFragment"));
    }
}
