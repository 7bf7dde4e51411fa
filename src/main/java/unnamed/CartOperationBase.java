/*
 * Manages the cart quantity of one product for a presenter: subclasses supply the product id, and
 * callers supply an Action1 that receives the resulting count. Most count entry points first fetch
 * the cart entry with OrderCartModel.getCart and hand it to a callback class. Callback classes
 * such as CartErrorAction and CartAddEventAction re-enter through the static access bridges. The
 * on-cart handlers (onCartSet, onCartSaved, onCartChanged, onCartUpdated) each post a CartAddEvent
 * on the default EventBus, request the total cart count, and emit a count to the caller. The tag
 * field is the order tag on every setCart request.
 */
package unnamed;

import com.b2c1919.app.dao.OrderCartBean;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.model.CartModel;
import com.b2c1919.app.model.OrderCartModel;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.functions.Action1;

public abstract class CartOperationBase extends DrinkCartPresenter {

    /**
     * Set through setTag and returned by getOrderTag, so it becomes the order tag of each setCart
     * request. It is null until setTag is called.
     */
    protected String tag;

    public CartOperationBase(Object activity) {
        super(activity);
    }

    /**
     * Works on an explicit id instead of getProductId. The new total is the current count plus
     * num: count 2 and num 3 give setCart(id, 5, tag), and a negative num lowers the total. When
     * the bean's count is 0 or less, an addEvent request for id is submitted too, and setCart is
     * submitted right after it in either case.
     */
    final void changeCountById(int num, long id, Action1 action, OrderCartBean bean) {
        int count = bean.getCount() + num;
        if (bean.getCount() <= 0) {
            submitRequest(CartModel.addEvent(Lists.newArrayList(new Long[]{id})),
                    CartAddEventByIdSuccess.getInstance(), CartAddEventByIdError.getInstance());
        }
        submitRequest(OrderCartModel.setCart(id, count, getOrderTag()), CartSetByIdSuccess.create(this, bean, action),
                CartSetByIdError.create(action));
    }

    /**
     * Same as changeCountById but for getProductId. It first stamps the presenter's tag onto bean,
     * so the bean carries the order tag that setCart is sent with.
     */
    private void changeCount(int num, Action1 action, OrderCartBean bean) {
        int count = bean.getCount() + num;
        bean.setTag(tag);
        if (bean.getCount() <= 0) {
            submitRequest(CartModel.addEvent(Lists.newArrayList(new Long[]{getProductId()})),
                    CartAddEventSuccess.getInstance(), CartAddEventError.getInstance());
        }
        submitRequest(OrderCartModel.setCart(getProductId(), count, getOrderTag()), CartSetSuccess.create(this, bean, action),
                CartSetError.create(action));
    }

    /**
     * Each access method is a package-level bridge that only passes its arguments to the private
     * or package member it names. This lets the callback classes in this package reach that
     * member.
     */
    static void accessPostCartAddEvent(OrderCartBean bean) {
        postCartAddEvent(bean);
    }

    /**
     * Posts the server result's product id and count as a CartAddEvent and asks for the total cart
     * count. It then emits bean's count, not result's, to action synchronously through
     * Observable.just.
     */
    private void onCartSet(OrderCartBean bean, Action1 action, OrderCartBean result) {
        EventBus.getDefault().post(new CartAddEvent(result.getProductId(), result.getCount()));
        submitRequest(OrderCartModel.getCartCount(), CartCountOnSetAction.getInstance());
        Observable.just(bean.getCount()).subscribe(action);
    }

    static void accessSkipResponse(ResponseJson response) {
        skipResponse(response);
    }

    static void accessChangeCount(CartOperationBase base, int num, Action1 action, OrderCartBean bean) {
        base.changeCount(num, action, bean);
    }

    static void accessOnCartSet(CartOperationBase base, OrderCartBean bean, Action1 action, OrderCartBean result) {
        base.onCartSet(bean, action, result);
    }

    static void accessPostCartCount(Integer count) {
        postCartCount(count);
    }

    static void accessSwallowError(Throwable e) {
        swallowError(e);
    }

    static void accessEmitCount(Action1 action, OrderCartBean bean) {
        emitCount(action, bean);
    }

    /**
     * Posts the bean's own product id and count; refreshCart reaches this through
     * CartAddEventAction.
     */
    private static void postCartAddEvent(OrderCartBean bean) {
        EventBus.getDefault().post(new CartAddEvent(bean.getProductId(), bean.getCount()));
    }

    /**
     * Same steps as onCartSet, except that CartCountOnSavedAction handles the count reply.
     */
    private void onCartSaved(OrderCartBean bean, Action1 action, OrderCartBean result) {
        EventBus.getDefault().post(new CartAddEvent(result.getProductId(), result.getCount()));
        submitRequest(OrderCartModel.getCartCount(), CartCountOnSavedAction.getInstance());
        Observable.just(bean.getCount()).subscribe(action);
    }

    static void accessDiscardResponse(ResponseJson response) {
        discardResponse(response);
    }

    static void accessOnCartSaved(CartOperationBase base, OrderCartBean bean, Action1 action, OrderCartBean result) {
        base.onCartSaved(bean, action, result);
    }

    static void accessNotifyCartCount(Integer count) {
        notifyCartCount(count);
    }

    static void accessSkipError(Throwable e) {
        skipError(e);
    }

    /**
     * Emits the bean's count to action immediately, with no request.
     */
    private static void emitCount(Action1 action, OrderCartBean bean) {
        Observable.just(bean.getCount().intValue()).subscribe(action);
    }

    /**
     * Repeats onCartSet's steps; only the handler of the total-count reply differs.
     */
    final void onCartChanged(OrderCartBean bean, Action1 action, OrderCartBean result) {
        EventBus.getDefault().post(new CartAddEvent(result.getProductId(), result.getCount()));
        submitRequest(OrderCartModel.getCartCount(), CartCountOnChangedAction.getInstance());
        Observable.just(bean.getCount()).subscribe(action);
    }

    static void accessDropResponse(ResponseJson response) {
        dropResponse(response);
    }

    static void accessBroadcastCartCount(Integer count) {
        broadcastCartCount(count);
    }

    /**
     * Lowers the quantity by one. When the result is 0 or less, a removeEvent for the product is
     * submitted first. setCart is sent in every case with the new count: 1 becomes setCart(id, 0,
     * tag). Nothing clamps the value, so a bean already at 0 sends -1.
     */
    final void decreaseCount(Action1 action, OrderCartBean bean) {
        int count = bean.getCount() - 1;
        if (count <= 0) {
            submitRequest(CartModel.removeEvent(Lists.newArrayList(new Long[]{getProductId()})),
                    CartRemoveEventSuccess.getInstance(), CartRemoveEventError.getInstance());
        }
        submitRequest(OrderCartModel.setCart(getProductId(), count, getOrderTag()), CartDecreaseSuccess.create(this, bean, action),
                CartDecreaseError.create(action));
    }

    /**
     * Same steps as onCartChanged, with CartCountOnUpdatedAction for the count reply.
     */
    final void onCartUpdated(OrderCartBean bean, Action1 action, OrderCartBean result) {
        EventBus.getDefault().post(new CartAddEvent(result.getProductId(), result.getCount()));
        submitRequest(OrderCartModel.getCartCount(), CartCountOnUpdatedAction.getInstance());
        Observable.just(bean.getCount()).subscribe(action);
    }

    static void accessIgnoreResponse(ResponseJson response) {
        ignoreResponse(response);
    }

    static void accessPublishCartCount(Integer count) {
        publishCartCount(count);
    }

    static void accessDropError(Throwable e) {
        dropError(e);
    }

    /**
     * Raises the quantity by one. A bean at 0 or below also triggers an addEvent first: 0 becomes
     * an addEvent plus setCart(id, 1, tag).
     */
    final void increaseCount(Action1 action, OrderCartBean bean) {
        if (bean.getCount() <= 0) {
            submitRequest(CartModel.addEvent(Lists.newArrayList(new Long[]{getProductId()})),
                    CartIncreaseEventSuccess.getInstance(), CartIncreaseEventError.getInstance());
        }
        int count = bean.getCount() + 1;
        submitRequest(OrderCartModel.setCart(getProductId(), count, getOrderTag()), CartIncreaseSuccess.create(this, bean, action),
                CartIncreaseError.create(action));
    }

    /**
     * This and the other response and error sinks below have empty bodies; they accept a reply or
     * throwable and drop it.
     */
    private static void skipResponse(ResponseJson response) {}

    static void accessIgnoreError(Throwable e) {
        ignoreError(e);
    }

    static void accessEmitZero(Action1 action, Throwable e) {
        emitZero(action, e);
    }

    private static void discardResponse(ResponseJson response) {}

    /**
     * Each cart-count poster sends a CartAddEvent with -1 as the product id and the total as the
     * count. This keeps these events apart from per-product events, which carry a real id.
     */
    private static void postCartCount(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1L, count));
    }

    private static void skipError(Throwable e) {}

    private static void dropResponse(ResponseJson response) {}

    private static void notifyCartCount(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1L, count));
    }

    private static void discardError(Throwable e) {}

    private static void ignoreResponse(ResponseJson response) {}

    private static void broadcastCartCount(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1L, count));
    }

    private static void publishCartCount(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1L, count));
    }

    static void sendCartCount(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1L, count));
    }

    /**
     * Each zero-count fallback ignores the throwable and emits 0 to action, so a failed lookup
     * reaches the caller as a count of 0.
     */
    private static void emitZero(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    /**
     * Reached from CartErrorAction, which fetchCount registers as its error handler.
     */
    static void onFetchCountError(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void emitZeroCount(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void sendZeroCount(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void publishZeroCount(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void deliverZeroCount(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void reportZeroCount(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void resetToZero(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    static void fallbackToZero(Action1 action, Throwable e) {
        Observable.just(0).subscribe(action);
    }

    private static void dropError(Throwable e) {}

    private static void ignoreError(Throwable e) {}

    private static void swallowError(Throwable e) {}

    /**
     * Returns the product this presenter handles. A value of 0 or less makes addCountAndNotify,
     * loadCount, fetchCount and fetchCountSafe emit 0 without a request.
     */
    public abstract long getProductId();

    @Override
    public String getOrderTag() {
        return tag;
    }

    /**
     * Fetches this product's cart entry and rebroadcasts its id and count through
     * CartAddEventAction; failures go to CartLoadInitial. No product-id check is made here.
     */
    protected void refreshCart() {
        submitRequest(OrderCartModel.getCart(getProductId()), CartAddEventAction.getInstance(),
                CartLoadInitial.getInstance());
    }

    /**
     * 异步操作, 需会回调
     * @param num
     * @param action
     */
    public void addCountAndNotify(int num, Action1<Integer> action) {
        // Only ids above 0 are looked up. Otherwise action gets 0 at once and no request is made.
        // The fetched entry goes to CartLoadSuccess along with num.
        if(getProductId() > 0){
            submitRequest(OrderCartModel.getCart(getProductId()), CartLoadSuccess.create(this, num, action),
                    CartLoadError.create(action));
        }else{
            Observable.just(0).subscribe(action);
        }

    }

    /**
     * Looks up an explicit id with no range check. The entry, num and id go to
     * CartLoadByIdSuccess.
     */
    public void addCountById(long id, int num, Action1<Integer> action) {
        submitRequest(OrderCartModel.getCart(id), CartLoadByIdSuccess.create(this, num, id, action),
                CartLoadByIdError.create(action));
    }


    /**
     * Call this before any quantity change that should carry the new tag, since each setCart reads
     * the tag when it is submitted.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * 异步操作
     * @param action
     */
    public void loadCount(Action1<Integer> action) {
        // Same guard as addCountAndNotify: a product id of 0 or less yields 0 without a request.
        if(getProductId() > 0){
            submitRequest(OrderCartModel.getCart(getProductId()), CartLoadAndCountSuccess.create(this, action),
                    CartLoadAndCountError.create(action));
        }else{
            Observable.just(0).subscribe(action);
        }

    }


    /**
     * Failures go through CartErrorAction to onFetchCountError, so action receives 0 instead of an
     * error.
     */
    public void fetchCount(Action1<Integer> action) {
        if (getProductId() > 0) {
            submitRequest(OrderCartModel.getCart(getProductId()),
                    CartLoadCountSuccess.create(this, action), CartErrorAction.create(action));
        } else {
            Observable.just(0).subscribe(action);
        }
    }

    /**
     * Differs from fetchCount in its handlers: CartLoadCountSuccessA is not given this presenter,
     * and errors go to CartLoadCountError.
     */
    public void fetchCountSafe(Action1<Integer> action) {
        if (getProductId() > 0) {
            submitRequest(OrderCartModel.getCart(getProductId()),
                    CartLoadCountSuccessA.create(action), CartLoadCountError.create(action));
        } else {
            Observable.just(0).subscribe(action);
        }
    }


    /**
     * Requests the total cart count with only a success handler, CartCountRefreshB; no error
     * handler is passed.
     */
    public void refreshCartCount2() {
        submitRequest(OrderCartModel.getCartCount(), CartCountRefreshB.getInstance());
    }
}
