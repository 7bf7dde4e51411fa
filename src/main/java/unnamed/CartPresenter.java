/*
 * Drives a shopping cart screen. It loads cart entries, fetches product details for them, tracks
 * which items are selected and in what quantity, publishes the selected total through
 * countSubject, and opens an order preview on checkout. Loading takes two requests: getCart goes
 * through CartListCallback to loadCartItems, then the product list goes through CartLoadCallback
 * to handleCartResponse, which fills products. Checkout either has the server check limited items
 * first or collects the selected items at once; both paths end in openPreview. CartItem sends
 * per-row quantity changes with setCart, and its callbacks adjust the local count, recompute the
 * total and post the cart count on EventBus.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.b2c1919.app.dao.OrderCartBean;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.model.CartModel;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.login.LoginActivity;
import com.b2c1919.app.ui.order.preview.OrderShopPreviewFragment;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CartPresenter extends BasePresenter2 {

    /**
     * BehaviorSubject, so a late subscriber gets the latest total at once. The value is the sum of
     * finalPrice times count over selected items with a positive count, in finalPrice's units.
     */
    protected final BehaviorSubject<Long> countSubject = BehaviorSubject.create();
    /**
     * Null until the first load. handleCartResponse or loadCartItems replace it, and
     * removeSelectedItems removes entries from it in place. Checkout, collection and total all
     * read it.
     */
    protected List<ProductInfo> products;
    /**
     * Cart entries from the last getCart response. syncCartWithProducts removes entries whose
     * product is missing from the product response.
     */
    protected List<OrderCartBean> cartBeans;

    public CartPresenter(Object object) {
        super(object);
    }

    /**
     * CartItem is an inner class, so it uses this presenter's submitRequest and updateTotal. It
     * writes count straight into the given ProductInfo, so the total only reflects it when that
     * instance is in products.
     */
    public CartActionHandler createItemController(ProductInfo productInfo) {
        return new CartItem(productInfo);
    }

    @Override
    protected RecommendTypeEnum getRecommendType() {
        return RecommendTypeEnum.cart;
    }

    /**
     * Does nothing when no products are loaded. Items whose provinceStock is below their count end
     * up unselected whatever the flag; for example, stock 3 and count 5 stays false even with
     * selectAll true.
     */
    public void selectAllItems(boolean selectAll) {
        if (products != null && products.size() != 0) {
            selectAll(products, selectAll);
            updateTotal();
        }
    }

    /**
     * Example: A at finalPrice 250 with count 2, selected, and B at 100 with count 3, unselected,
     * gives 500. Casting count to long keeps the product from overflowing int. It emits 0 when the
     * list is null or empty so observers reset.
     */
    public void updateTotal() {
        if (products != null && products.size() != 0) {
            long amount = 0;
            for (ProductInfo item : products) {
                if (item.isSelected && item.count > 0) {
                    amount += item.finalPrice * (long) item.count;
                }
            }
            countSubject.onNext(amount);
        } else {
            countSubject.onNext((long) 0);
        }
    }

    /**
     * Collects selected items with a positive count that are limitProduct. When there are any and
     * the user is logged in, checkLimitProduct runs and its success goes to handleUpdateResponse
     * and then to preview. A logged-out user is sent to login instead. With no limited items it
     * goes straight to collectCheckedItems.
     */
    public void checkout() {
        // A null list is treated as empty, so before a load checkout reaches collectCheckedItems,
        // which reports an empty cart.
        if (products == null) products = Lists.newArrayList();
        ArrayList<ProductInfo> limitItems = Lists.newArrayList();
        for (ProductInfo info : products) {
            if (info.isSelected) {
                // Negative counts count as zero, so such items are never sent for the limit check.
                int count = info.count > 0 ? info.count : 0;
                if (count > 0 && info.limitProduct) {
                    limitItems.add(info);
                }
            }
        }
        if (limitItems != null && limitItems.size() > 0) {
            if (UserModel.getInstance().isLogin()) {
                submitRequest(OrderCartModel.checkLimitProduct(limitItems), CartDeleteCallback.create(this), LimitErrorCallback.create(this));
            } else {
                // The progress indicator is hidden here because no request will run to finish it.
                getActivity().setProgressVisible(false);
                ToastUtils.showLong(getActivity(), getString(R.string.text_no_login));
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else {
            collectCheckedItems(LimitCheckCallback.create(this));
        }
    }

    /**
     * The two-step load starts here; the caller's succeeded rides through both callbacks and
     * finally receives the product list.
     */
    public void loadCart(Action1<List<ProductInfo>> succeeded) {
        if (cartBeans != null) {
            cartBeans.clear();
        }
        submitRequest(OrderCartModel.getCart(), CartListCallback.create(this, succeeded));
    }

    /**
     * Success of the limit check. collectCheckedItems runs again, which also re-checks stock
     * against count before PreviewCallback opens the preview; a non-ok response reports the server
     * message.
     */
    private void handleUpdateResponse(ResponseJson response) {
        if (response.isOk()) {
            collectCheckedItems(PreviewCallback.create(this));
        } else {
            error.onNext(new RestErrorInfo(response.msg));
        }
    }

    /**
     * The Boolean from deleteCart is not used. A fresh cart count is requested and
     * CartCountCallback2 posts it as a CartAddEvent.
     */
    private void onCartCountLoaded(Boolean b) {
        submitRequest(OrderCartModel.getCartCount(), CartCountCallback2.getInstance());
    }

    private void onPreviewRequested(ArrayList<ProductInfo> items) {
        openPreview(items);
    }

    private void onLimitCheckPassed(ArrayList<ProductInfo> selectedItems) {
        openPreview(selectedItems);
    }

    /**
     * The fragment class travels under "KEY_FRAGMENT" and the item list under "KEY_LIST". The list
     * is an ArrayList so it can go into the Intent as an extra.
     */
    private void openPreview(ArrayList<ProductInfo> items) {
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", OrderShopPreviewFragment.class);
        intent.putExtra("KEY_LIST", items);
        getActivity().startActivity(intent);
    }

    private void reportError(Throwable throwable) {
        // Falls back to a fixed text when the throwable carries no message.
        error.onNext(new RestErrorInfo(throwable.getMessage() == null ? "服务器开小差了" : throwable.getMessage()));
    }

    /**
     * The order matters. syncCartWithProducts copies count and tag from the cart beans into the
     * products first. selectAll with false then leaves every item unselected, since both branches
     * yield false. Only then is products replaced, null data becoming an empty list. succeeded
     * gets the list before updateTotal emits, and the total is 0 because nothing is selected.
     */
    private void handleCartResponse(Action1 succeeded, ResponseJson response) {
        if (response.isOk()) {
            syncCartWithProducts((List)response.data);
            selectAll((List) response.data, false);
            List<ProductInfo> productList = response.data == null ? Lists.newArrayList() : (List<ProductInfo>) response.data;
            products = productList;
            succeeded.call(productList);
            updateTotal();
        } else {
            // A non-ok response throws with the server message instead of emitting on error here.
            throw new TextErrorException(response.msg);
        }
    }

    /**
     * The previous products list is still in place here, so the total is recomputed from it before
     * the error is emitted.
     */
    private void onCartFailed(Throwable throwable) {
        updateTotal();
        error.onNext(getError(throwable));
    }

    /**
     * Stores the beans. With none, it sets an empty product list and a zero total, hands the empty
     * list to succeeded synchronously, and emits the cart-empty error. Otherwise only ids of beans
     * with a count above 0 are requested. Beans at 0 or below therefore get no product, and
     * syncCartWithProducts later removes them.
     */
    private void loadCartItems(Action1 succeeded, List cartBeans) {
        this.cartBeans = cartBeans;
        if (this.cartBeans == null || this.cartBeans.size() == 0) {
            products = Lists.newArrayList();
            updateTotal();
            // Observable.just calls succeeded at once, so the view clears before the empty-cart
            // error arrives.
            Observable.just(products).subscribe(succeeded);
            error.onNext(new RestErrorInfo(getString(R.string.text_error_cart_empty)));
            return;
        }

        List<Long> featured = Lists.newArrayList();
        for (OrderCartBean bean : (List<OrderCartBean>) cartBeans) {
            if (bean.getCount() > 0) {
                featured.add(bean.getProductId());
            }
        }

        submitRequest(CartModel.getList(featured), CartLoadCallback.create(this, succeeded), LoadErrorCallback.create(this));
    }

    /**
     * Relies on cartBeans being set, which loadCartItems does before this path runs. Iterating
     * backwards lets remove(i) drop an entry without skipping the next one. Example: beans for id
     * 5 (count 2) and id 7 (count 0), with a response holding only product 5. Product 5 gets count
     * 2; bean 7 is removed and setCart(7, -1) is sent. Matching is a nested scan, products times
     * beans.
     */
    private void syncCartWithProducts(List<ProductInfo> productInfos) {
        if (productInfos == null) productInfos = Lists.newArrayList();
        for (int i = cartBeans.size() - 1; i >= 0; i--) {
            OrderCartBean cartBean = cartBeans.get(i);
            boolean find = false;
            for (ProductInfo productInfo : productInfos) {
                if (cartBean.getProductId().longValue() == productInfo.id) {
                    productInfo.count = cartBean.getCount();
                    productInfo.orderTag = cartBean.getTag();
                    find = true;
                    break;
                }
            }

            //去掉product
            if (!find) {
                cartBeans.remove(i);
                submitRequest(OrderCartModel.setCart(cartBean.getProductId().longValue(), -1), CartSetCallback.getInstance());
            }
        }
    }

    /**
     * Items whose count exceeds provinceStock are always deselected, so an item that cannot be
     * filled is never preselected.
     */
    private void selectAll(List<ProductInfo> items, boolean useSelected) {
        if (items == null) items = Lists.newArrayList();
        for (ProductInfo item : items) {
            if (item.provinceStock < item.count) {
                item.isSelected = false;
            } else {
                item.isSelected = useSelected;
            }
        }
    }

    public BehaviorSubject<Long> getCountSubject() {
        return countSubject;
    }

    /**
     * Builds the list of selected items with a positive count. It stops at the first one whose
     * count exceeds provinceStock, emitting the stock error without calling succeeded. An empty
     * result, or no products at all, emits the empty-cart error.
     */
    public void collectCheckedItems(Action1<ArrayList<ProductInfo>> succeeded) {
        if (products != null && products.size() != 0) {
            ArrayList<ProductInfo> selectedItems = Lists.newArrayList();
            for (ProductInfo item : products) {
                if (item.isSelected) {
                    int count = item.count > 0 ? item.count : 0;
                    if (count > 0) {
                        selectedItems.add(item);
                        if (count > item.provinceStock) {
                            error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_not_stock)));
                            return;
                        }
                    }
                }
            }
            if (selectedItems == null || selectedItems.size() == 0) {
                error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_empty)));
            } else {
                succeeded.call(selectedItems);
            }
        } else {
            error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_empty)));
        }
    }

    /**
     * Same selection as collectCheckedItems but without the stock check, and with the
     * delete-specific error text.
     */
    public void collectItemsForDelete(Action1<ArrayList<ProductInfo>> succeeded) {
        if (products != null && products.size() != 0) {
            ArrayList<ProductInfo> selectedItems = Lists.newArrayList();
            for (ProductInfo item : products) {
                if (item.isSelected) {
                    int count = item.count > 0 ? item.count : 0;
                    if (count > 0) {
                        selectedItems.add(item);
                    }
                }
            }
            if (selectedItems == null || selectedItems.size() == 0) {
                error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_del)));
            } else {
                succeeded.call(selectedItems);
            }
        } else {
            error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_del)));
        }
    }

    /**
     * Removes every selected item from products locally, including items with count 0 or below,
     * which collectItemsForDelete would leave out. Iteration runs backwards for safe removal.
     * succeeded and updateTotal run right away, without waiting for either request. If deleteCart
     * then fails, loadCart(succeeded) reloads from the server and calls succeeded a second time.
     */
    public void removeSelectedItems(final Action1<List<ProductInfo>> succeeded) {
        if (products == null) products = Lists.newArrayList();
        List<ProductInfo> removeItems = Lists.newArrayList();
        List<Long> removeIds = Lists.newArrayList();
        for (int i = products.size() - 1; i >= 0; i--) {
            ProductInfo item = products.get(i);
            if (item.isSelected) {
                removeItems.add(item);
                removeIds.add(item.id);
                products.remove(i);
            }
        }

        if (removeItems != null && removeItems.size() > 0) {
            // Two separate requests. A removeEvent failure is ignored, a deleteCart failure is
            // reported and reloads the cart, and only a deleteCart success refreshes the cart count.
            submitRequest(CartModel.removeEvent(removeIds), CartRemoveCallback.getInstance(), RemoveErrorCallback.getInstance());

            // succeeded is final so this anonymous failure handler can pass it to loadCart.
            submitRequest(OrderCartModel.deleteCart(removeItems), CartCountUpdateCallback.create(this), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    CountErrorCallback.getInstance().call(throwable);
                    reportError(throwable);
                    loadCart(succeeded);
                }
            });
        }
        // Runs before any server reply, so the view shows the trimmed list immediately.
        succeeded.call(products);
        //确保删除后重新计算总价
        updateTotal();
    }


    /**
     * The nested Action1 classes cast the raw value and forward it to a typed method. Stateless
     * ones are shared singletons; ones that need a presenter or item are created per request. This
     * one receives deleteCart failures and drops them.
     */
    private static final class CountErrorCallback implements Action1 {
        private static final CountErrorCallback INSTANCE = new CountErrorCallback();

        private CountErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            CartPresenter.onDeleteFailed((Throwable) o);
        }
    }

    private static void onDeleteFailed(Throwable throwable) {
        //do nothing
    }

    /**
     * Success of deleteCart in removeSelectedItems; triggers the cart count refresh.
     */
    private static final class CartCountUpdateCallback implements Action1 {
        private final CartPresenter owner;

        private CartCountUpdateCallback(CartPresenter owner) {
            this.owner = owner;
        }

        public static Action1 create(CartPresenter owner) {
            return new CartCountUpdateCallback(owner);
        }

        @Override
        public void call(Object o) {
            owner.onCartCountLoaded((Boolean) o);
        }
    }

    /**
     * Success of removeEvent in removeSelectedItems; the response is ignored.
     */
    private static final class CartRemoveCallback implements Action1 {
        private static final CartRemoveCallback INSTANCE = new CartRemoveCallback();

        private CartRemoveCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            CartPresenter.onCartDeleted((ResponseJson)o);
        }
    }

    private static void onCartDeleted(ResponseJson response) {
        //do nothing
    }

    /**
     * Failure of removeEvent; ignored, unlike a deleteCart failure.
     */
    private static final class RemoveErrorCallback implements Action1 {
        private static final RemoveErrorCallback INSTANCE = new RemoveErrorCallback();

        private RemoveErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            CartPresenter.onRemoveFailed((Throwable) o);
        }
    }

    private static void onRemoveFailed(Throwable throwable) {
        //do nothing
    }

    /**
     * Success of the setCart(id, -1) calls made by syncCartWithProducts; ignored.
     */
    private static final class CartSetCallback implements Action1 {
        private static final CartSetCallback INSTANCE = new CartSetCallback();

        private CartSetCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            CartPresenter.onCartItemSet((OrderCartBean) o);
        }
    }

    private static void onCartItemSet(OrderCartBean cartBean) {
        //do nothing
    }

    /**
     * Failure of the product-list request in loadCartItems.
     */
    private static final class LoadErrorCallback implements Action1 {
        private final CartPresenter owner;

        private LoadErrorCallback(CartPresenter owner) {
            this.owner = owner;
        }

        public static Action1 create(CartPresenter owner) {
            return new LoadErrorCallback(owner);
        }

        @Override
        public void call(Object o) {
            owner.onCartFailed((Throwable) o);
        }
    }

    /**
     * Second stage of loadCart: carries the caller's action into handleCartResponse with the
     * product-list response.
     */
    private static final class CartLoadCallback implements Action1 {
        private final CartPresenter owner;
        private final Action1 action;

        private CartLoadCallback(CartPresenter owner, Action1 action) {
            this.owner = owner;
            this.action = action;
        }

        public static Action1 create(CartPresenter owner, Action1 action) {
            return new CartLoadCallback(owner, action);
        }

        @Override
        public void call(Object o) {
            owner.handleCartResponse(action, (ResponseJson)o);
        }
    }

    /**
     * First stage of loadCart: passes the getCart result, a list of cart beans, to loadCartItems
     * along with the caller's action.
     */
    private static final class CartListCallback implements Action1 {
        private final CartPresenter owner;
        private final Action1 action;

        private CartListCallback(CartPresenter owner, Action1 action) {
            this.owner = owner;
            this.action = action;
        }

        public static Action1 create(CartPresenter owner, Action1 action) {
            return new CartListCallback(owner, action);
        }

        @Override
        public void call(Object o) {
            owner.loadCartItems(action, (List) o);
        }
    }

    private static final class CartCountCallback2 implements Action1 {
        private static final CartCountCallback2 INSTANCE = new CartCountCallback2();

        private CartCountCallback2() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            CartPresenter.postCartCount((Integer) o);
        }
    }

    private static void postCartCount(Integer count) {
        // The -1 first argument is used by every count post in this class.
        EventBus.getDefault().post(new CartAddEvent(-1, count));
    }

    /**
     * Opens the preview after the server limit check in checkout has passed.
     */
    private static final class PreviewCallback implements Action1 {
        private final CartPresenter owner;

        private PreviewCallback(CartPresenter owner) {
            this.owner = owner;
        }

        public static Action1 create(CartPresenter owner) {
            return new PreviewCallback(owner);
        }

        @Override
        public void call(Object o) {
            owner.onPreviewRequested((ArrayList<ProductInfo>)o);
        }
    }

    /**
     * Opens the preview when checkout found no limited items, so no server check was made.
     */
    private static final class LimitCheckCallback implements Action1 {
        private final CartPresenter owner;

        private LimitCheckCallback(CartPresenter owner) {
            this.owner = owner;
        }

        public static Action1 create(CartPresenter owner) {
            return new LimitCheckCallback(owner);
        }

        @Override
        public void call(Object o) {
            owner.onLimitCheckPassed((ArrayList<ProductInfo>)o);
        }
    }

    /**
     * Failure of checkLimitProduct in checkout; shown through reportError.
     */
    private static final class LimitErrorCallback implements Action1 {
        private final CartPresenter owner;

        private LimitErrorCallback(CartPresenter owner) {
            this.owner = owner;
        }

        public static Action1 create(CartPresenter owner) {
            return new LimitErrorCallback(owner);
        }

        @Override
        public void call(Object o) {
            owner.reportError((Throwable) o);
        }
    }

    /**
     * Success of checkLimitProduct in checkout; passes the response to handleUpdateResponse.
     */
    private static final class CartDeleteCallback implements Action1 {
        private final CartPresenter owner;

        private CartDeleteCallback(CartPresenter owner) {
            this.owner = owner;
        }

        public static Action1 create(CartPresenter owner) {
            return new CartDeleteCallback(owner);
        }

        @Override
        public void call(Object o) {
            owner.handleUpdateResponse((ResponseJson) o);
        }
    }

    /**
     * Controls one product row. Each action sends setCart with a target count, and the success
     * callback adjusts product.count locally. updateTotal then runs, and the cart count is
     * requested and posted on EventBus. The caller's Action0 goes to submitRequest as the extra
     * argument of that last request. Failures of any of these requests are ignored, so the local
     * count stays unchanged.
     */
    public class CartItem implements CartActionHandler {
        private ProductInfo product;
        private int pendingCount = 0;
        public CartItem(ProductInfo product) {
            this.product = product;
        }

        @Override
        public int getCount() {
            return product.count;
        }

        @Override
        public void bindAction(View view, Action0 action) {
            // Decrement. It sends count minus 1, floored at 0; count 3 sends 2, count 0 sends 0.
            // On success decrementCount subtracts 1 locally instead of reading the returned bean.
            submitRequest(OrderCartModel.setCart(product.id, product.count <= 0 ? 0 : product.count - 1), CountSetCallback.create(this, action), SetErrorCallback.getInstance());
        }

        @Override
        public void bindTextAction(String content, Action0 action) {
            // A request is sent only when the text is empty or differs from the current count. A
            // negative number is sent as 0. Example: typing "7" while count is 3 sends setCart(id,
            // 7), and setCountFromServer takes the count from the returned bean.
            if (TextUtils.isEmpty(content) || Utils.getInteger(content).intValue() != getCount()) {
                int count = Utils.getInteger(content);
                submitRequest(OrderCartModel.setCart(product.id, count < 0 ? 0 : count), InputCallback.create(this, action), InputErrorCallback.getInstance());
            }
        }

        @Override
        public void setAction(Action0 action) {
            // Increment. updateTotal runs right away with the old count; incrementCount later adds
            // 1 and emits the total again.
            submitRequest(OrderCartModel.setCart(product.id, product.count + 1), IncrementCallback.create(this, action), AddErrorCallback.getInstance());
            updateTotal();
        }

        @Override
        public void setSecondaryAction(Action0 callback) {
            // Sends the same -1 value that syncCartWithProducts uses. On success refreshCount only
            // refreshes the cart count, leaving product.count and products as they are.
            submitRequest(OrderCartModel.setCart(product.id, -1), RemoveItemCallback.create(this, callback), RemoveItemErrorCallback.getInstance());
            updateTotal();
        }

        /**
         * The only item path that takes the count from the server bean; negative values are
         * clamped to 0.
         */
        final void setCountFromServer(Action0 action, OrderCartBean cartBean) {
            product.count = cartBean.getCount();
            if (product.count < 0) product.count = 0;
            updateTotal();
            submitRequest(OrderCartModel.getCartCount(), ItemAddCallback.getInstance(), ItemAddErrorCallback.getInstance(), action);
        }

        /**
         * Adds 1 locally and ignores the returned bean, so the row and the server can differ if
         * the server adjusted the count.
         */
        final void incrementCount(Action0 action, OrderCartBean cartBean) {
            product.count = product.count + 1;
            updateTotal();
            submitRequest(OrderCartModel.getCartCount(), IncrementSuccessCallback.getInstance(), IncrementErrorCallback.getInstance(), action);
        }

        /**
         * Subtracts 1 locally, clamped at 0, ignoring the returned bean.
         */
        final void decrementCount(Action0 action, OrderCartBean cartBean) {
            product.count = product.count - 1;
            if (product.count < 0) product.count = 0;
            updateTotal();
            submitRequest(OrderCartModel.getCartCount(), DecrementCallback.getInstance(), DecrementFailCallback.getInstance(), action);
        }

        /**
         * Requests only the cart count; the row count is not touched.
         */
        private void refreshCount(Action0 action, OrderCartBean cartBean) {
            submitRequest(OrderCartModel.getCartCount(), SelectionIndexAction.getInstance(), DecrementErrorCallback.getInstance(), action);
        }
    }

    /**
     * This and the following error sinks end CartItem request failures silently.
     */
    static void onSetError(Throwable throwable) {
        //do nothing
    }

    static void onAddError(Throwable throwable) {
        //do nothing
    }

    static void onItemAddError(Throwable throwable) {
        //do nothing
    }

    static void onInputError(Throwable throwable) {
        //do nothing
    }

    static void onIncrementError(Throwable throwable) {
        //do nothing
    }

    static void onRemoveItemError(Throwable throwable) {
        //do nothing
    }

    static void onDecrementError(Throwable throwable) {
        //do nothing
    }

    static void onDecrementFail(Throwable throwable) {
        //do nothing
    }

    /**
     * This and the three methods below post the same event and differ only in which callback calls
     * them.
     */
    static void postAddEventH(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1, count));
    }

    static void postAddEventG(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1, count));
    }


    static void postAddEventF(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1, count));
    }

    static void postAddEventE(Integer count) {
        EventBus.getDefault().post(new CartAddEvent(-1, count));
    }

    /**
     * Failure of the setAction increment request.
     */
    private static final class AddErrorCallback implements Action1 {
        private static final AddErrorCallback INSTANCE = new AddErrorCallback();

        private AddErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onAddError((Throwable) o);
        }
    }

    /**
     * Failure of the cart-count request after incrementCount.
     */
    private static final class IncrementErrorCallback implements Action1 {
        private static final IncrementErrorCallback INSTANCE = new IncrementErrorCallback();

        private IncrementErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onIncrementError((Throwable) o);
        }
    }

    /**
     * Cart count after incrementCount; posted through postAddEventH.
     */
    private static final class IncrementSuccessCallback implements Action1 {
        private static final IncrementSuccessCallback INSTANCE = new IncrementSuccessCallback();

        private IncrementSuccessCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            postAddEventH((Integer) o);
        }
    }

    /**
     * Failure of the cart-count request after decrementCount.
     */
    private static final class DecrementFailCallback implements Action1 {
        private static final DecrementFailCallback INSTANCE = new DecrementFailCallback();

        private DecrementFailCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onDecrementFail((Throwable) o);
        }
    }

    /**
     * Cart count after decrementCount; posted through postAddEventG.
     */
    private static final class DecrementCallback implements Action1 {
        private static final DecrementCallback INSTANCE = new DecrementCallback();

        private DecrementCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            postAddEventG((Integer) o);
        }
    }

    /**
     * Failure of the cart-count request after setCountFromServer.
     */
    private static final class ItemAddErrorCallback implements Action1 {
        private static final ItemAddErrorCallback INSTANCE = new ItemAddErrorCallback();

        private ItemAddErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onItemAddError((Throwable) o);
        }
    }

    /**
     * Cart count after setCountFromServer; posted through postAddEventF.
     */
    private static final class ItemAddCallback implements Action1 {
        private static final ItemAddCallback INSTANCE = new ItemAddCallback();

        private ItemAddCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            postAddEventF((Integer) o);
        }
    }

    /**
     * Failure of the typed-count setCart request.
     */
    private static final class InputErrorCallback implements Action1 {
        private static final InputErrorCallback INSTANCE = new InputErrorCallback();

        private InputErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onInputError((Throwable) o);
        }
    }

    /**
     * Success of the typed-count request; hands the returned bean to setCountFromServer.
     */
    private static final class InputCallback implements Action1 {
        private final CartItem item;
        private final Action0 action;

        private InputCallback(CartItem item, Action0 action) {
            this.item = item;
            this.action = action;
        }

        public static Action1 create(CartItem item, Action0 action) {
            return new InputCallback(item, action);
        }

        @Override
        public void call(Object o) {
            item.setCountFromServer(action, (OrderCartBean) o);
        }
    }

    /**
     * Failure of the decrement setCart request in bindAction.
     */
    private static final class SetErrorCallback implements Action1 {
        private static final SetErrorCallback INSTANCE = new SetErrorCallback();

        private SetErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onSetError((Throwable) o);
        }
    }

    /**
     * Success of the decrement request in bindAction; calls decrementCount.
     */
    private static final class CountSetCallback implements Action1 {
        private final CartItem item;
        private final Action0 action;

        private CountSetCallback(CartItem item, Action0 action) {
            this.item = item;
            this.action = action;
        }

        public static Action1 create(CartItem item, Action0 action) {
            return new CountSetCallback(item, action);
        }

        @Override
        public void call(Object o) {
            item.decrementCount(action, (OrderCartBean) o);
        }
    }

    /**
     * Failure of the setCart(id, -1) request in setSecondaryAction.
     */
    private static final class RemoveItemErrorCallback implements Action1 {
        private static final RemoveItemErrorCallback INSTANCE = new RemoveItemErrorCallback();

        private RemoveItemErrorCallback() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object o) {
            onRemoveItemError((Throwable) o);
        }
    }

    /**
     * Success of setSecondaryAction's request; calls refreshCount.
     */
    private static final class RemoveItemCallback implements Action1 {
        private final CartItem item;
        private final Action0 action;

        private RemoveItemCallback(CartItem item, Action0 action) {
            this.item = item;
            this.action = action;
        }

        public static Action1 create(CartItem item, Action0 action) {
            return new RemoveItemCallback(item, action);
        }

        @Override
        public void call(Object o) {
            item.refreshCount(action, (OrderCartBean) o);
        }
    }

}
