/*
 * Presenter for one drink cart: it keeps per-product counts and product details for a cart id,
 * sends count changes to DrinkOrderCartModel, and turns results into price totals, arrival text
 * and CartAddEvent posts. Requests go through submitRequest with small Action classes as
 * callbacks, and these call back into the package-private handlers here, so the two maps change
 * when responses arrive rather than when a request is sent. handleCartList fills cartCounts from
 * cart lines and asks DrinkCartModel for product details; handleCartResponse stores such details
 * in productMap and sets loaded. Checkout runs submitOrder, an optional limit check, then
 * validateStock, and finally opens the order preview.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.b2c1919.app.dao.DrinkOrderCartBean;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.event.DrinkCartChangeEvent;
import com.b2c1919.app.model.DrinkCartModel;
import com.b2c1919.app.model.DrinkOrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.entity.DrinkCartInfo;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.b2c1919.app.ui.login.LoginActivity;
import com.baidu.location.BDLocation;
import com.biz.http.LocationInfo;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class DrinkCartPresenter extends BasePresenter implements DrinkProductController {
	/**
	 * Holds the latest cart total; as a BehaviorSubject it replays the last value to each new
	 * subscriber, so a view that subscribes late still gets the current price.
	 */
	protected final BehaviorSubject<Long> priceSubject = BehaviorSubject.create();
	/**
	 * Arrival-time text from the last product-details response, or an empty string after an empty
	 * cart list.
	 */
	private final BehaviorSubject<String> arrivedTimeSubject = BehaviorSubject.create();

	protected long cartId = 0;
	/**
	 * True after handleCartResponse succeeds; fetchCartIds then answers from cartCounts instead of
	 * asking the server, and setCartId sets it back to false.
	 */
	private boolean loaded = false;

	/**
	 * Product details by product id; getProductInfo falls back to a fresh, unstored
	 * DrinkProductInfo for ids not held here.
	 */
	private Map<Long, DrinkProductInfo> productMap = new ConcurrentHashMap<>();
	/**
	 * Product id to quantity in the cart, the source for totals, emptiness and checkout; being a
	 * ConcurrentHashMap, its keys can be removed inside a keySet loop, as applyCartCounts does,
	 * without a ConcurrentModificationException.
	 */
	protected Map<Long, Integer> cartCounts = new ConcurrentHashMap<>();

	public DrinkCartPresenter(Object object) {
		super(object);
		// The cart id comes from the launching intent's KEY_ID extra, 0 if absent.
		cartId = getActivity().getIntent().getLongExtra("KEY_ID", 0);
	}

	@Override
	public void removeProduct(long productId, View targetView, Action0 updateView) {
		int count = 0;
		if (cartCounts.containsKey(productId)) {
			count = Utils.getInteger(cartCounts.get(productId));
		}
		// Asks the server for one fewer than the cached count, e.g. 3 becomes 2; this method
		// leaves cartCounts itself unchanged.
		count--;
		submitRequest(DrinkOrderCartModel.setCart(cartId, productId, count),
				DecreaseCountAction.create(this,productId, updateView),
				IgnoreDecreaseErrorAction.instance());
	}

	@Override
	public void addProductWithNote(long productId, String countString, Action0 updateView) {
		// A request is sent only when the text is empty or its number differs from the current
		// count, so entering the same count again makes no call; failures go to the empty
		// ignoreRefreshError.
		if (TextUtils.isEmpty(countString)
				|| Utils.getInteger(countString) != getCount(productId)) {
			submitRequest(DrinkOrderCartModel.setCart(cartId, productId,
					Utils.getInteger(countString), getOrderTag()),
					NoteCountAction.create(this,productId, updateView),
					IgnoreErrorAction2.instance());
		}
	}

	@Override
	public void addProduct(long productId, Action0 updateView) {
		int count = 0;
		if (cartCounts.containsKey(productId)) {
			count = Utils.getInteger(cartCounts.get(productId));
		}

		count++;
		submitRequest(DrinkOrderCartModel.setCart(cartId, productId, count),
				IncreaseCountAction.create(this,productId, updateView),
				IgnoreIncreaseErrorAction.instance());
		// cartCounts is not changed in this method, so this total still uses the old count.
		updatePriceTotal();
	}


	/**
	 * Besides returning the cached count, 0 for an absent id, this writes it onto the product's
	 * info so the two agree.
	 */
	@Override
	public int getCount(long productId) {
		int count = 0;
		if (cartCounts.containsKey(productId)) {
			count = Utils.getInteger(cartCounts.get(productId));
		}
		DrinkProductInfo info = getProductInfo(productId);
		if (info != null) {
			info.count = count;
		}
		return count;
	}


	@Override
	public void refreshProduct(long productId, Action0 updateView) {
		// On success, CartItemAction calls removeCartProduct for this id.
		submitRequest(DrinkOrderCartModel.setCart(cartId, productId, -1),
				CartItemAction.create(this,productId, updateView),
				IgnoreRemoveProductErrorAction.instance());

		updatePriceTotal();
	}

	/**
	 * Never returns null: a missing id yields a new DrinkProductInfo that is not put in the map,
	 * so setting its count has no lasting effect.
	 */
	@Override
	public DrinkProductInfo getProductInfo(long productId) {
		return productMap.containsKey(productId) ? productMap.get(productId) : new DrinkProductInfo();
	}


	/**
	 * Switching carts clears both caches and loaded, so the next fetchCartIds goes to the server;
	 * the price subject gets 0 because cartCounts is now empty.
	 */
	public void setCartId(long id) {
		this.cartId = id;
		this.productMap.clear();
		this.cartCounts.clear();
		loaded = false;
		updatePriceTotal();
	}

	@Override
	public long getId() {
		return cartId;
	}

	@Override
	public BasePresenter getPresenter() {
		return this;
	}


	/**
	 * Returns null here; addProductWithNote passes this value as the tag argument of setCart.
	 */
	public String getOrderTag() {
		return null;
	}

	/**
	 * Stores each product by id, replacing an older entry, then copies the cached counts onto
	 * every stored product, so cartCounts {7→2} makes product 7 show 2 whatever count the new info
	 * carried.
	 */
	protected void updateProductMap(List<DrinkProductInfo> products) {
		for (DrinkProductInfo info : products) {
			if (productMap.containsKey(info.id)) {
				productMap.remove(info.id);
			}
			productMap.put(info.id, info);
		}

		Set<Long> ids = productMap.keySet();
		for (Long id : ids) {
			if (cartCounts.containsKey(id)) {
				DrinkProductInfo info = productMap.get(id);
				info.count = Utils.getInteger(cartCounts.get(id));
			}
		}
	}


	/**
	 * Drops the product from the count cache, zeroes its shown count, then asks for the cart's
	 * total count, with RemovedCountAction as the success callback and updateView handed to
	 * submitRequest.
	 */
	void removeCartProduct(long productId, Action0 updateView, DrinkOrderCartBean orderCartBean) {
		if (cartCounts.containsKey(productId))
			cartCounts.remove(productId);


		DrinkProductInfo info = getProductInfo(productId);
		if (info != null) {
			info.count = 0;
		}
		submitRequest(DrinkOrderCartModel.getCartCount(cartId),
				RemovedCountAction.create(this),
				IgnoreRemovedCountErrorAction.instance(),
				updateView);
	}

	/**
	 * Hides the progress indicator and opens OrderDrinkPreviewFragment inside
	 * FragmentParentActivity, passing the cart id, product list and location as extras.
	 */
	void launchOrderPreview(BDLocation info, ArrayList<DrinkProductInfo> productList) {
		//跳转到订单预览
		getActivity().setProgressVisible(false);
		Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
		intent.putExtra("KEY_FRAGMENT", OrderDrinkPreviewFragment.class);
		intent.putExtra("KEY_ID", getId());
		intent.putExtra("KEY_LIST", productList);
		intent.putExtra("KEY_INFO", info);
		getActivity().startActivity(intent);
	}

	/**
	 * Builds the same intent as launchOrderPreview.
	 */
	void launchCheckedOrderPreview(BDLocation info, ArrayList<DrinkProductInfo> productList) {
		//跳转到订单预览
		getActivity().setProgressVisible(false);
		Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
		intent.putExtra("KEY_FRAGMENT", OrderDrinkPreviewFragment.class);
		intent.putExtra("KEY_ID", getId());
		intent.putExtra("KEY_LIST", productList);
		intent.putExtra("KEY_INFO", info);
		getActivity().startActivity(intent);
	}

	/**
	 * An empty cart emits the empty-cart error. Products with a positive count and limitProduct
	 * set are gathered; if there are none, validateStock runs at once and LocationListAction opens
	 * the preview. Otherwise a logged-in user's list goes to checkLimitProduct, whose response
	 * reaches handleLocationResponse; a user who is not logged in gets a toast and the login
	 * screen.
	 */
	public void submitOrder(BDLocation info, final Action1<String> onLoad) {
		/**
		 * 将要购买的产品分离出来，并对这些产品进行验证
		 */

		if (cartCounts == null || cartCounts.size() == 0) {
			error.onNext(getErrorString(R.string.text_error_product_cart_empty));
			return;
		}

		ArrayList<DrinkProductInfo> productList = Lists.newArrayList();
		Set<Long> ids = cartCounts.keySet();
		for (Long id :ids){
			DrinkProductInfo product = getProductInfo(id);
			if (product == null) {
				error.onNext(getErrorString(R.string.text_error_product_cart_empty));
				return;
			}
			// E.g. counts {1→2, 2→1} with only product 2 limited gives a list of just product 2,
			// so the limit-check path is taken.
			if(Utils.getInteger(cartCounts.get(id)) >0 && product.limitProduct){
				productList.add(product);
			}
		}

		if (productList==null || productList.size() == 0) {
			validateStock(
					LocationListAction.create(this,info),
					StringForwardAction.create(onLoad));
		} else {
			if (UserModel.getInstance().isLogin()) {
				submitRequest(DrinkOrderCartModel.checkLimitProduct(productList),
						LocationResponseAction.create(this, info, onLoad),
						reportErrorAction());
			} else {
				getActivity().setProgressVisible(false);
				ToastUtils.showLong(getActivity(), getString(R.string.text_no_login));
				getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
		}
	}

	/**
	 * Checks every product with a positive count against its stock and stops at the first failure
	 * with an error; e.g. count 5 with stock 3 fails. If all pass, the cart is fetched again and
	 * CartProductsAction copies each cart line's tag onto the products before onLoad gets them.
	 */
	public void validateStock(final Action1<ArrayList<DrinkProductInfo>> onLoad, final Action1<String> onError) {

		/**
		 * 将要购买的产品分离出来，并对这些产品进行验证
		 */

		if (cartCounts == null || cartCounts.size() == 0) {
			error.onNext(getErrorString(R.string.text_error_product_cart_empty));
			return;
		}

		ArrayList<DrinkProductInfo> productList = Lists.newArrayList();
		Set<Long> ids = cartCounts.keySet();
		for (Long id :ids){
			DrinkProductInfo product = getProductInfo(id);
			if (product == null) {
				error.onNext(getErrorString(R.string.text_error_product_cart_empty));
				return;
			}
			int count = Utils.getInteger(cartCounts.get(id));
			if (count > 0) {
				productList.add(product);
				if (count > product.stock) {
					error.onNext(getErrorString(R.string.text_error_product_cart_not_stock));
					return;
				}
			}
		}

		// A cart whose counts are all zero or less is also reported as empty here.
		if (productList == null || productList.size() == 0) {
			error.onNext(getErrorString(R.string.text_error_product_cart_empty));
			return;
		}
		submitRequest(DrinkOrderCartModel.getCart(cartId),
				CartProductsAction.create(productList, onLoad),
				reportErrorAction());
	}

	/**
	 * ResetCartAction handles success; failures hide the progress indicator and are published
	 * through reportErrorAction.
	 */
	public void clearCart(Action0 updateView) {
		submitRequest(DrinkOrderCartModel.clearCart(cartId),
				ResetCartAction.create(this),
				reportErrorAction(),
				updateView);
	}


	/**
	 * 记录后台产品数
	 */
	private void applyCartCounts(List<DrinkProductInfo> list) {
		// Reconciles cartCounts with the server's product list: a cached id that matches a product
		// copies its count onto it, and a cached id with no match is removed from the cache and
		// sent to setCart with -1, with DroppedItemAction as the only callback.
		List<DrinkProductInfo> allProducts = list;
		if (allProducts == null) {
			allProducts = Lists.newArrayList();
		}
		Set<Long> ids = cartCounts.keySet();
		for (Long id :ids){
			boolean contain = false;
			for (DrinkProductInfo info : allProducts) {
				if (id != info.id) {
					continue;
				}
				info.count = Utils.getInteger(cartCounts.get(id));
				contain = true;
				break;
			}

			if (!contain) {
				cartCounts.remove(id);
				submitRequest(DrinkOrderCartModel.setCart(cartId, id, -1),
						DroppedItemAction.instance());
			}
		}
	}

	/**
	 * Applies a returned count: zero or less removes the product from the cache, more stores it.
	 * The product's shown count and the total follow, then the cart total count is fetched for
	 * SyncCountAction.
	 */
	void updateCartCountSync(long productId, Action0 updateView, DrinkOrderCartBean countOrBean) {
		if (countOrBean.getCount() <= 0) {
			if (cartCounts.containsKey(productId)) {
				cartCounts.remove(productId);
			}
		} else {
			cartCounts.put(productId, countOrBean.getCount());
		}

		DrinkProductInfo info = getProductInfo(productId);
		if (info != null) {
			info.count = countOrBean.getCount();
		}
		updatePriceTotal();
		submitRequest(DrinkOrderCartModel.getCartCount(cartId),
				SyncCountAction.create(this),
				IgnoreSyncCountErrorAction.instance(),
				updateView);
	}

	/**
	 * Unlike updateCartItem, this stores the count even when it is zero or negative, so the id
	 * stays in cartCounts and still adds to getCartSize.
	 */
	void setCartCount(long productId, Action0 cartView, final DrinkOrderCartBean productBean) {
		cartCounts.put(productId, productBean.getCount());

		DrinkProductInfo info = getProductInfo(productId);
		if (info != null) {
			info.count = productBean.getCount();
		}
		updatePriceTotal();
		submitRequest(DrinkOrderCartModel.getCartCount(cartId),
				SetCountAction.create(this),
				IgnoreSetCountErrorAction.instance(),
				cartView);
	}

	/**
	 * Same rule as updateCartCountSync; only the success callback for the total count differs.
	 */
	void updateCartItem(long productId, Action0 cartView, final DrinkOrderCartBean productBean) {
		if (productBean.getCount() <= 0) {
			if (cartCounts.containsKey(productId)) {
				cartCounts.remove(productId);
			}
		} else {
			cartCounts.put(productId, productBean.getCount());
		}
		DrinkProductInfo info = getProductInfo(productId);
		if (info != null) {
			info.count = productBean.getCount();
		}
		updatePriceTotal();
		submitRequest(DrinkOrderCartModel.getCartCount(cartId),
				ItemCountAction.create(this),
				IgnoreItemCountErrorAction.instance(),
				cartView);
	}

	/**
	 * Once loaded, this refreshes the total count and price and then hands onLoad the cached ids
	 * synchronously through Observable.just; before that it fetches the cart and leaves the answer
	 * to DrinkCartListAction.
	 */
	public void fetchCartIds(Action1<List<Long>> action) {
		if (loaded) {
			refreshCartCount();
			updatePriceTotal();
			List<Long> ids = Lists.newArrayList();
			ids.addAll(cartCounts.keySet());
			Observable.just(ids).subscribe(action);
		} else {
			submitRequest(DrinkOrderCartModel.getCart(cartId),
					DrinkCartListAction.create(this,action));
		}
	}

	/**
	 * Clearing first means handleReloadedCart rebuilds the cache only from the server's positive
	 * lines.
	 */
	public void reloadCart(final Action1<List<Long>> action) {
		cartCounts.clear();
		submitRequest(DrinkOrderCartModel.getCart(cartId),
				CartListAction2.create(this,action));
	}

	public void refreshCartCount() {
		submitRequest(DrinkOrderCartModel.getCartCount(cartId), CartCountAction.create(this));
	}

	/**
	 * Sums unit price times count over cartCounts and emits it; e.g. price 1500 with count 2 plus
	 * price 800 with count 1 emits 3800.
	 */
	public void updatePriceTotal() {
		if (cartCounts == null || cartCounts.size() == 0) {
			priceSubject.onNext(0L);
		} else {
			long price = 0;
			Set<Long> ids = cartCounts.keySet();
			for (Long id :ids){
				DrinkProductInfo info = getProductInfo(id);
				if (info == null) {
					continue;
				}
				long count = Utils.getInteger(cartCounts.get(id));
				price += info.getPrice() * count;
			}
			priceSubject.onNext(price);
		}
	}

	public int getCartSize() {
		return cartCounts == null ? 0 : cartCounts.size();
	}

	public BehaviorSubject<Long> getPriceSubject() {
		return priceSubject;
	}

	public BehaviorSubject<String> getArrivedTimeSubject() {
		return arrivedTimeSubject;
	}

	/**
	 * Empty means the counts sum to zero or less, so {4→0}, which setCartCount can leave, is empty
	 * here while getCartSize returns 1.
	 */
	public boolean isCartEmpty() {
		if (cartCounts == null || cartCounts.size() == 0) {
			return true;
		}

		int count = 0;
		Set<Long> ids = cartCounts.keySet();
		for (Long id :ids){
			count += Utils.getInteger(cartCounts.get(id));
		}

		return count <= 0 ? true : false;
	}

	/**
	 * Stores each positive count from the cart lines and asks DrinkCartModel for those ids'
	 * details at the cached location. A null or empty list first refreshes the total count and
	 * price and clears the arrival text, then requests with no ids.
	 */
	void handleCartList(Action1<List<Long>> onLoad, List<DrinkOrderCartBean> cartList) {
		if (cartList == null || cartList.size() == 0) {
			refreshCartCount();
			updatePriceTotal();
			arrivedTimeSubject.onNext("");
			cartList = Lists.newArrayList();
		}

		List<Long> ids = Lists.newArrayList();
		for (DrinkOrderCartBean bean : cartList) {
			// Lines with a count of zero or less are skipped, so their ids are neither cached nor
			// requested.
			if (bean.getCount().intValue() <= 0) {
				continue;
			}

			if (cartCounts.containsKey(bean.getProductId()))
				cartCounts.remove(bean.getProductId());
			cartCounts.put(bean.getProductId(), bean.getCount());
			ids.add(bean.getProductId());
		}
		LocationInfo info = LocationCache2.getInstance().getLocationInfo();
		submitRequest(DrinkCartModel.getList(cartId, ids,info.lat ,info.lon),
				CartResponseAction.create(this,onLoad),
				DrinkCartErrorAction.create(this));
	}

	/**
	 * Zeroes every known product's count first so products no longer in the cart show 0, then
	 * copies positive counts into both maps and emits their ids. With an empty result it emits
	 * whatever ids cartCounts still holds.
	 */
	void handleReloadedCart(Action1<List<Long>> onLoad, List<DrinkOrderCartBean> cartList) {
		for (Long id : productMap.keySet()) {
			productMap.get(id).count = 0;
		}
		if (cartList != null && cartList.size() != 0) {
			List<Long> ids = Lists.newArrayList();
			for (DrinkOrderCartBean bean : cartList) {
				if (bean.getCount().intValue() <= 0) {
					continue;
				}

				if (cartCounts.containsKey(bean.getProductId()))
					cartCounts.remove(bean.getProductId());
				cartCounts.put(bean.getProductId(), bean.getCount());
				if (productMap.containsKey(bean.getProductId())) {
					productMap.get(bean.getProductId()).count = bean.getCount();
				}
				ids.add(bean.getProductId());
			}
			refreshCartCount();
			updatePriceTotal();
			Observable.just(ids).subscribe(onLoad);
		} else {
			refreshCartCount();
			updatePriceTotal();
			List<Long> ids = Lists.newArrayList();
			ids.addAll(cartCounts.keySet());
			Observable.just(ids).subscribe(onLoad);
		}
	}

	/**
	 * On success it reconciles the cache with the returned products, publishes the arrival text,
	 * stores the products, marks the cart loaded, emits the product ids and only then recomputes
	 * the total with the new prices. A failed response is thrown as TextErrorException carrying
	 * the server message.
	 */
	void handleCartResponse(Action1<List<Long>> onLoad, ResponseJson response) {
		if (response.isOk()) {
			applyCartCounts(((DrinkCartInfo) response.data).products);
			List<DrinkProductInfo> products = ((DrinkCartInfo) response.data).products;

			arrivedTimeSubject.onNext(((DrinkCartInfo) response.data).arrivedTimeText);
			if (products == null) {
				products = Lists.newArrayList();
			}
			updateProductMap(products);

			List<Long> ids = Lists.newArrayList();
			for (DrinkProductInfo product : products) {
				ids.add(product.id);
			}
			// loaded is set before onLoad runs, so a fetchCartIds call made from onLoad takes the
			// cached path.
			loaded = true;
			refreshCartCount();
			Observable.just(ids).subscribe(onLoad);
			updatePriceTotal();
		} else {
			throw new TextErrorException(response.msg);
		}
	}

	/**
	 * A passing limit check runs validateStock with the Checked actions; a failing one passes the
	 * server message to onLoad.
	 */
	void handleLocationResponse(BDLocation info, Action1<String> onLoad, ResponseJson response) {
		if (response.isOk()) {
			validateStock(
					CheckedLocationListAction.create(this, info),
					CheckedStringForwardAction.create(onLoad));
		} else {
			Observable.just(response.msg).subscribe(onLoad);
		}
	}

	/**
	 * Copies each cart line's tag to the product with the same id; if one product has several
	 * lines, the last one wins. Both branches emit the same list to onLoad.
	 */
	static void notifyProductsLoaded(ArrayList<DrinkProductInfo> products, Action1<ArrayList<DrinkProductInfo>> onLoad,
			List<DrinkOrderCartBean> cartList) {
		if (cartList != null && cartList.size() != 0) {
			// 将购物车中的标签带到产品上
			for (DrinkProductInfo info : products) {
				for (DrinkOrderCartBean bean : cartList) {
					if (info.id == bean.getProductId().longValue()) {
						info.orderTag = bean.getTag();
					}
				}
			}
			Observable.just(products).subscribe(onLoad);
		} else {
			Observable.just(products).subscribe(onLoad);
		}
	}

	/**
	 * Delivers the text to onLoad synchronously through a one-item Observable.
	 */
	static void emitText(Action1<String> onLoad, String text) {
		Observable.just(text).subscribe(onLoad);
	}

	static void emitCheckedText(Action1<String> onLoad, String text) {
		Observable.just(text).subscribe(onLoad);
	}

	static void ignoreDroppedItem(DrinkOrderCartBean bean) {
	}

	/**
	 * This and the four post methods after it post the same CartAddEvent carrying the cart's new
	 * total count for this cart.
	 */
	void postRemovedCount(Integer total) {
		EventBus.getDefault().post(new CartAddEvent(-1, total, true, cartId));
	}

	void postItemCount(Integer total) {
		EventBus.getDefault().post(new CartAddEvent(-1, total, true, cartId));
	}

	void postSyncCount(Integer total) {
		EventBus.getDefault().post(new CartAddEvent(-1, total, true, cartId));
	}

	void postSetCount(Integer total) {
		EventBus.getDefault().post(new CartAddEvent(-1, total, true, cartId));
	}

	void postCartAdd(Integer total) {
		EventBus.getDefault().post(new CartAddEvent(-1, total, true, cartId));
	}

	/**
	 * Drops all counts, zeroes every stored product, emits a 0 total, and posts a zero count plus
	 * a DrinkCartChangeEvent for this cart; the Boolean argument is not read.
	 */
	void resetCart(Boolean x){
		cartCounts.clear();

		Set<Long> ids = productMap.keySet();
		for (Long id :ids){
			DrinkProductInfo info = productMap.get(id);
			info.count = 0;
		}
		updatePriceTotal();
		EventBus.getDefault().post(new CartAddEvent(-1, 0, true, cartId));
		EventBus.getDefault().post(new DrinkCartChangeEvent(cartId, null));
	}

	void publishError(Throwable msg){
		error.onNext(getError(msg));
	}

	/**
	 * Hides the progress indicator before publishing, so a failed checkout or clear does not leave
	 * it showing.
	 */
	private Action1<Throwable> reportErrorAction() {
		return new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				getActivity().setProgressVisible(false);
				publishError(e);
			}
		};
	}

	/**
	 * Empty handlers: the Ignore…ErrorAction singletons route failures here, so those requests
	 * fail without any message.
	 */
	static void ignoreRemovedCountError(Throwable e) {
	}

	static void ignoreStockError(Throwable e) {
	}

	static void ignoreCartError(Throwable e) {
	}

	static void ignoreSetCountError(Throwable e) {
	}

	static void ignoreItemCountError(Throwable e) {
	}

	static void ignoreRefreshError(Throwable e) {
	}

	static void ignoreSyncCountError(Throwable e) {
	}

	static void ignoreClearError(Throwable e) {
	}

	static void ignoreIncreaseError(Throwable e) {
	}

	static void ignoreDecreaseError(Throwable e) {
	}

	static void ignoreRemoveProductError(Throwable e) {
	}

}
