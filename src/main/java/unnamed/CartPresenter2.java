/*
 * Holds the cart screen's state and actions. cartGroups maps each section header (a depot, a
 * province area, or the off-sale section) to its products. totalPriceSubject publishes the sum of
 * what is selected. loadCart chains extractProductIds, fetchProducts and buildGroups over the
 * locally stored cart entries, which fills orderCartBeans, products and then cartGroups.
 * Selection, removal and checkout read and change those same ProductInfo objects in place. Count
 * changes are sent as OrderCartModel requests, and the resulting cart count is posted on the
 * EventBus as a CartAddEvent.
 */
package unnamed;

import android.content.Intent;

import com.b2c1919.app.dao.OrderCartBean;
import com.b2c1919.app.dao.OrderCartBeanDao;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.model.CartModel;
import com.b2c1919.app.model.OrderCartModel;
import com.b2c1919.app.model.UserModel;
import com.b2c1919.app.model.db.DatabaseLoader;
import com.b2c1919.app.model.entity.CartHeaderInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RecommendTypeEnum;
import com.b2c1919.app.model.entity.RestErrorInfo;
import com.b2c1919.app.model.entity.SaleStatusEnum;
import com.b2c1919.app.ui.cart.NewCartFragment;
import com.b2c1919.app.ui.drink.order.preview.OrderDrinkPreviewNewFragment;
import com.b2c1919.app.ui.home.FragmentParentActivity;
import com.biz.http.ResponseJson;
import com.biz.image.upload.TextErrorException;
import com.biz.util.Lists;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class CartPresenter2 extends BasePresenter2 {

	/**
	 * Product details from the last fetch. fetchProducts sets it to an empty list when the cart
	 * has no ids, and buildGroups replaces it with the server data.
	 */
	protected List<ProductInfo> products;

	/**
	 * Local cart entries from the last load. applyCartCounts copies their counts and tags onto the
	 * fetched products, so extractProductIds must run before buildGroups.
	 */
	protected List<OrderCartBean> orderCartBeans;

	/**
	 * Maps each section header to its products in insertion order. A product split between depot
	 * and area stock appears in two sections as the same object, which is why totals and checkout
	 * skip duplicates with contains.
	 */
	private Map<CartHeaderInfo, List<ProductInfo>> cartGroups = new LinkedHashMap<>();

	/**
	 * Used as an exception message to mark an empty cart; onLoadError compares against it to call
	 * onEmpty instead of onError.
	 */
	public static final String CART_EMPTY_MESSAGE = "TEXT_ERROR_CART_EMPTY";

	/**
	 * As a BehaviorSubject, it hands a new subscriber the latest total at once.
	 */
	protected final BehaviorSubject<Long> totalPriceSubject = BehaviorSubject.create();

	public CartPresenter2(Object fragment) {
		super(fragment);
	}

	@Override
	protected RecommendTypeEnum getRecommendType() {
		return RecommendTypeEnum.cart;
	}

	/**
	 * Files the product under a province-area section keyed by a new CartHeaderInfo built from
	 * provinceName. An existing section is found only if CartHeaderInfo's equals and hashCode
	 * treat equal names as the same key. A product already in the list is not added again.
	 */
	public void addProduct(ProductInfo productInfo) {
		CartHeaderInfo key = new CartHeaderInfo(productInfo.provinceName);
		List<ProductInfo> value = cartGroups.get(key);
		if (value == null) {
			value = new ArrayList<>();
		}
		if (!value.contains(productInfo)) {
			value.add(productInfo);
			cartGroups.put(key, value);
		}
	}

	/** Calls onSuccess only when at least one product is selected. */
	public void confirmDelete(Action0 onSuccess) {
		// An empty cart reports the same error as an empty selection.
		if (cartGroups == null || cartGroups.size() == 0) {
			error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_del)));
			return;
		}
		ArrayList<Long> ids = Lists.newArrayList();
		// A product counts as selected through either its depot part (isSelected) or its area part
		// (areaSelected). The ids are gathered only to check that at least one exists.
		for (Map.Entry<CartHeaderInfo, List<ProductInfo>> entry : cartGroups.entrySet()) {
			CartHeaderInfo key = entry.getKey();
			for (ProductInfo info : entry.getValue()) {
				if (info.isSelected || info.areaSelected) {
					ids.add(info.id);
				}
			}
		}
		if (ids == null || ids.size() == 0) {
			error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_del)));
			return;
		}
		onSuccess.call();
	}

	/**
	 * Runs the load on a new thread. Local cart entries become product ids. switchMap drops any
	 * earlier product request in favour of the one for the latest ids. Grouping and the following
	 * map run on the Android main thread. The subscription is added to the presenter's
	 * subscription set.
	 */
	public void loadCart(Action0 onSuccess, Action0 onEmpty, Action1<String> onError) {

		Observable groups = OrderCartModel.getCart()
				.map(ProductIdsFunc.create(this))
				.switchMap(FetchProductsFunc.create(this))
				.observeOn(AndroidSchedulers.mainThread())
				.map(BuildGroupsFunc.create(this))
				.map(PeMapFunc.create(this));
		Subscription s = groups.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(PeCompleteAction.create(this, onSuccess),
						PeErrorAction.create(this, onEmpty, onError)
				);
		subscription.add(s);


	}

	/**
	 * Stores the given entries for applyCartCounts and returns their product ids in the same
	 * order. Null input stores an empty entry list and returns no ids, which fetchProducts turns
	 * into the empty-cart error.
	 */
	List extractProductIds(List<OrderCartBean> beans) {
		// Clears the previously held list in place before the new one replaces it.
		if (orderCartBeans != null)
			orderCartBeans.clear();
		List<Long> ids = new ArrayList<>();
		if (beans != null) {
			orderCartBeans = beans;
			for (OrderCartBean bean : beans) {
				ids.add(bean.getProductId());
			}
		} else {
			orderCartBeans = Lists.newArrayList();
		}
		return ids;
	}

	Observable fetchProducts(List<Long> ids) {
		// With no ids, it fails with CART_EMPTY_MESSAGE without calling the server and empties
		// products. Otherwise it requests details for all ids at once.
		if (ids == null || ids.size() == 0) {
			Observable<ResponseJson<List<ProductInfo>>> just = Observable.error(new RuntimeException(CART_EMPTY_MESSAGE));
			products = Lists.newArrayList();
			return just;
		} else
			return CartModel.getList(ids);
	}

	/**
	 * A failed response throws its message as TextErrorException, and no products throws
	 * CART_EMPTY_MESSAGE. Each remaining product goes to the off-sale section, to its depot
	 * section when its count fits depot stock, or is split between a depot part and an area part.
	 */
	Map buildGroups(ResponseJson<List<ProductInfo>> data) {
		if (!data.isOk()) {
			throw new TextErrorException(data.msg);
		}
		products = data.data;
		if (products == null) {
			products = Lists.newArrayList();
		}
		// Copies local counts and tags onto the fetched products; the grouping below works on
		// those counts.
		applyCartCounts(products);
		if (products == null || products.size() == 0) {
			throw new RuntimeException(CART_EMPTY_MESSAGE);
		}
		// Cleared only after the checks, so a failed or empty response throws before any section
		// is touched.
		cartGroups.clear();
		for (ProductInfo product : products) {
			if (product.saleStatus == SaleStatusEnum.OFF_SALE) {
				addToOffSaleGroup(product);
			} else {
				// A product that is on sale but has no province stock also goes to the off-sale
				// section.
				if (product.provinceStock <= 0) {
					addToOffSaleGroup(product);
				} else {
					// Worked example: count 10, depotStock 4, provinceStock 8. The stored count is
					// capped to 8, the depot part becomes 4, and the area part becomes min(10 - 4,
					// 8 - 4) = 4.
					if (product.count > product.depotStock) {
						// Split the requested count between depot stock and area stock
						int count = product.count;
						// Lowers the stored count on the server and in the local table to
						// provinceStock. product.count itself is set below.
						if (count > product.provinceStock) {
							updateProductCount(product.id, product.provinceStock);
						}
						if (product.depotStock > 0) {
							product.count = product.depotStock;
							addToDepotGroup(product);
						} else {
							// With no depot stock, the depot part is zero and the product joins no
							// depot section.
							product.count = 0;
						}
						if (product.provinceStock - product.depotStock > 0) {
							int quantity = count - product.depotStock;
							if (quantity > product.provinceStock - product.depotStock) {
								quantity = product.provinceStock - product.depotStock;
							}
							product.areaCount = quantity;
							addProduct(product);
						}
					} else {
						// depotStock > 0 keeps a product with count 0 and zero depot stock out of
						// depot sections; such a product goes to the area section.
						if (product.count <= product.depotStock && product.depotStock > 0) {
							addToDepotGroup(product);
						} else {
							addProduct(product);
						}
					}

				}
			}
		}
		return cartGroups;
	}

	/**
	 * Sets the product's count on the server, ignoring the result and any error. It then sets the
	 * same count on the current user's local row, if there is one, and posts the new cart total.
	 */
	private void updateProductCount(long id, int count) {
		OrderCartModel.setCart(id, count).subscribe(Actions.empty(), Actions.empty());
		OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
		OrderCartBean bean = orderCartBeanDao.queryBuilder().where(OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()), OrderCartBeanDao.Properties.ProductId.eq(id)).unique();
		if (bean != null) {
			bean.setCount(count);
			orderCartBeanDao.update(bean);
		}
		postCartCount(orderCartBeanDao);
	}

	/**
	 * Sums the counts over every local cart row of the current user and posts the sum as a
	 * CartAddEvent. The ordering does not affect the sum.
	 */
	private void postCartCount(OrderCartBeanDao orderCartBeanDao) {
		int count = 0;
		List<OrderCartBean> beans = orderCartBeanDao.queryBuilder().where(OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId())).orderDesc(OrderCartBeanDao.Properties.Ts).list();
		for (OrderCartBean bean : beans) {
			count += bean.getCount();
		}
		EventBus.getDefault().post(new CartAddEvent(-1l, count));
	}

	/**
	 * Walks the local entries from last to first and copies each entry's count and tag onto the
	 * first product with the same id. If two entries share an id, the earliest one in the list is
	 * applied last and wins. orderCartBeans must already be set, as extractProductIds does.
	 */
	private void applyCartCounts(List<ProductInfo> productInfos) {
		if (productInfos == null) {
			productInfos = Lists.newArrayList();
		}
		for (int i = orderCartBeans.size() - 1; i >= 0; i--) {
			OrderCartBean bean = orderCartBeans.get(i);
			for (ProductInfo info : productInfos) {
				if (bean.getProductId() == info.id) {
					info.count = bean.getCount();
					info.orderTag = bean.getTag();
					break;
				}
			}
		}
	}

	/**
	 * Keys the section by depot name and deliveries, so each distinct depot gets its own section.
	 * Otherwise it behaves like addProduct.
	 */
	private void addToDepotGroup(ProductInfo product) {
		CartHeaderInfo key = new CartHeaderInfo(product.depotName, product.depotDeliveries);
		List<ProductInfo> value = cartGroups.get(key);
		if (value == null) {
			value = new ArrayList<>();
		}
		if (!value.contains(product)) {
			value.add(product);
			cartGroups.put(key, value);
		}
	}

	private void addToOffSaleGroup(ProductInfo product) {
		// Every off-sale product uses a header built from true, so they share one section whenever
		// those headers compare equal.
		CartHeaderInfo key = new CartHeaderInfo(true);
		List<ProductInfo> value = cartGroups.get(key);
		if (value == null) {
			value = new ArrayList<>();
		}
		if (!value.contains(product)) {
			value.add(product);
			cartGroups.put(key, value);
		}
	}

	/**
	 * Off-sale sections are skipped unless isSelectOffSale is set. Depot sections set isSelected
	 * on their products and their header. Area sections set areaSelected and the header. Off-sale
	 * sections set only their products' isSelected. A split product therefore gets both flags. The
	 * total is recomputed at the end.
	 */
	public void selectAll(boolean isSelect,boolean isSelectOffSale) {
		if (cartGroups == null || cartGroups.size() == 0) {
			return;
		}
		for (Map.Entry<CartHeaderInfo, List<ProductInfo>> entry : cartGroups.entrySet()) {
			CartHeaderInfo headerInfo = entry.getKey();
			if(!isSelectOffSale&&headerInfo.isOff){
				continue;
			}
			for (ProductInfo info : entry.getValue()) {
				if (headerInfo.isDepot) {
					info.isSelected = isSelect;
					headerInfo.isSelected = isSelect;
				} else if (headerInfo.isOff || headerInfo.isDepot) {
					if (isSelectOffSale&&headerInfo.isOff) {
						info.isSelected = isSelect;
					}
				} else {
					info.areaSelected = isSelect;
					headerInfo.isSelected = isSelect;
				}
			}
		}
		updateTotalPrice();
	}

	// Depot groups sort first, off-sale groups last.
	static int compareHeaders(CartHeaderInfo lhs, CartHeaderInfo rhs) {
		// Ties, such as two depot headers or two area headers, return 0. Collections.sort is
		// stable, so tied headers keep their insertion order.
		if (lhs.isDepot && !rhs.isDepot) {
			return -1;
		}
		if (!lhs.isDepot && rhs.isDepot) {
			return 1;
		}
		if (lhs.isOff && !rhs.isOff) {
			return 1;
		}
		if (!lhs.isOff && rhs.isOff) {
			return -1;
		}
		return 0;
	}

	/**
	 * Sorts the headers and copies each section's list into a new insertion-ordered map in that
	 * order. Iterating the result yields depot sections, then area sections, then the off-sale
	 * section.
	 */
	Map sortGroups(Map cartGroups) {
		Map<CartHeaderInfo, List> sorted = new LinkedHashMap<>();
		List<CartHeaderInfo> keys = new ArrayList<>(this.cartGroups.keySet());
		Collections.sort(keys, HeaderComparator.getInstance());
		for (CartHeaderInfo key : keys) {
			List value = (List<ProductInfo>) cartGroups.get(key);
			sorted.put(key, value);
		}
		return sorted;
	}

	public ProductItem toItem(ProductInfo productInfo) {
		return new ProductItem(productInfo);
	}

	/**
	 * Adopts the finished sections as the presenter's state. An empty map throws
	 * CART_EMPTY_MESSAGE, the marker onLoadError maps to onEmpty. Otherwise the total is published
	 * before onSuccess runs.
	 */
	void onGroupsLoaded(Action0 onSuccess, Map stringListMap) {
		cartGroups = stringListMap;
		if (cartGroups == null || cartGroups.size() == 0) {
			throw new RuntimeException(CART_EMPTY_MESSAGE);
		}
		updateTotalPrice();
		onSuccess.call();
	}

	/**
	 * Splits failures by message. The empty-cart marker calls onEmpty. Anything else calls onError
	 * with its message, or with the network-error text when the message is null.
	 */
	void onLoadError(Action0 onEmpty, Action1<String> onError, Throwable throwable) {
		if (throwable.getMessage() != null && throwable.getMessage().equals(CART_EMPTY_MESSAGE)) {
			onEmpty.call();
		} else {
			onError.call(throwable.getMessage() == null ? getString(R.string.text_network_error) : throwable.getMessage());
		}

	}

	/**
	 * Emits 0 for an empty cart. Otherwise it sums the selected depot parts at depotFinalPrice and
	 * the selected area parts at saleAreaFinalPrice. For example, depot count 2 at 1500 plus area
	 * count 3 at 1600 emits 7800. Off-sale sections count only while the fragment is in editMode,
	 * and getBaseActivity must be a NewCartFragment for the cast to succeed.
	 */
	public void updateTotalPrice() {
		if (cartGroups == null || cartGroups.size() == 0) {
			totalPriceSubject.onNext(0l);
			return;
		}
		List<ProductInfo> list = new ArrayList<>();
		for (Map.Entry<CartHeaderInfo, List<ProductInfo>> entry : cartGroups.entrySet()) {
			CartHeaderInfo headerInfo = entry.getKey();
			if (!((NewCartFragment) getBaseActivity()).editMode && headerInfo.isOff) {
				continue;
			}
			for (ProductInfo product : entry.getValue()) {
				// A split product sits in two sections. contains adds it to the list once, and the
				// sum below counts both of its parts.
				if (list.contains(product)) {
					continue;
				}
				if (product.isSelected && product.count > 0) {
					list.add(product);
				} else if (product.areaSelected && product.areaCount > 0) {
					list.add(product);
				}
			}
		}
		long personPay = 0;
		for (ProductInfo productInfo : list) {
			if (productInfo.isSelected && productInfo.count > 0) {
				personPay += (long) (productInfo.count * productInfo.depotFinalPrice);
			}
			if (productInfo.areaSelected && productInfo.areaCount > 0) {
				personPay += (long) (productInfo.saleAreaFinalPrice * productInfo.areaCount);
			}
		}
		totalPriceSubject.onNext(personPay);
	}

	/**
	 * Reports the failure through error, with the server-error text when the throwable has no
	 * message.
	 */
	final void onServerError(Throwable throwable) {
		error.onNext(new RestErrorInfo(throwable.getMessage() == null ? getString(R.string.text_server_error) : throwable.getMessage()));
	}

	/**
	 * Handles the result of the limited-product check started in checkout. An ok response opens
	 * the order preview; otherwise the response message is reported.
	 */
	void onPreviewLoaded(ArrayList<ProductInfo> products, ResponseJson json) {
		if (json.isOk()) {
			openPreview(products);
		} else {
			error.onNext(new RestErrorInfo(json.msg));
		}
	}

	/**
	 * Ignores the delete result and requests the cart count, which PostCartTotalAction posts as an
	 * event.
	 */
	void onCartDeleted(Boolean deleted) {
		submitRequest(OrderCartModel.getCartCount(), PostCartTotalAction.getInstance());
	}

	/**
	 * No-op handlers that let a request's result or error be dropped.
	 */
	static void ignoreCartBean(OrderCartBean bean) {}

	static void ignoreResponse(ResponseJson json) {}

	/**
	 * postCartTotalEvent makes the same post.
	 */
	static void postCartCountEvent(Integer count) {
		EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
	}

	static void postCartTotalEvent(Integer count) {
		EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
	}

	static void ignoreNetworkError(Throwable throwable) {}

	static void ignoreDeleteError(Throwable throwable) {}

	static void ignoreLoadError(Throwable throwable) {}

	static void ignoreRemoveEventError(Throwable throwable) {}

	/**
	 * Returns the live map rather than a copy, so callers change the presenter's state directly.
	 */
	public Map<CartHeaderInfo, List<ProductInfo>> getCartGroups() {
		return cartGroups;
	}

	/**
	 * Collects each product with a selected, positive depot or area part. Off-sale sections are
	 * skipped, and a split product is added once. Nothing selected reports the empty-cart error.
	 * If no product is limited, the preview opens at once. Otherwise the limited products go to
	 * checkLimitProduct first, and the preview opens from onPreviewLoaded or onServerError reports
	 * the failure.
	 */
	public void checkout() {
		if (cartGroups == null || cartGroups.size() == 0) {
			error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_empty)));
			return;
		}
		ArrayList<ProductInfo> products = new ArrayList<>();
		ArrayList<ProductInfo> productsOff = new ArrayList<>();
		for (Map.Entry<CartHeaderInfo, List<ProductInfo>> entry : cartGroups.entrySet()) {
			CartHeaderInfo key = entry.getKey();
			if (key.isOff) {
				continue;
			}
			for (ProductInfo info : entry.getValue()) {
				if (info.isSelected && info.count > 0) {
					if (!products.contains(info)) {
						products.add(info);
						if(info.limitProduct){
							productsOff.add(info);
						}
					}
				} else if (info.areaSelected && info.areaCount > 0) {
					if (!products.contains(info)) {
						products.add(info);
						if(info.limitProduct){
							productsOff.add(info);
						}
					}
				}
			}
		}
		if (products == null || products.size() == 0) {
			error.onNext(new RestErrorInfo(getString(R.string.text_error_product_cart_empty)));
			return;
		}
		if(productsOff.size()==0){
			openPreview(products);
		}else{
			submitRequest(OrderCartModel.checkLimitProduct(productsOff), PreviewResultAction.create(this, products), ServerErrorAction.create(this));
		}
	}
	private void openPreview(ArrayList<ProductInfo> products) {
		// Starts the host activity with the preview fragment class and the chosen products as
		// extras.
		Intent intent = new Intent(getActivity(),FragmentParentActivity.class);
		intent.putExtra("KEY_FRAGMENT", OrderDrinkPreviewNewFragment.class);
		intent.putExtra("KEY_LIST", products);
		getActivity().startActivity(intent);
	}

	/**
	 * In depot and off-sale sections, a selected product is removed whole. In area sections, a
	 * selected area part is dropped. If the product still has a depot count, only a decrease by
	 * its area count is queued; otherwise the whole product is removed. Emptied sections are
	 * dropped, onSuccess gets the remaining headers, and then the cart count and total are
	 * refreshed.
	 */
	public void removeSelected(Action1<List<CartHeaderInfo>> onSuccess) {
		if (cartGroups == null) {
			cartGroups = new HashMap<>();
		}
		Map<Long, Integer> localCartToUpdate = new HashMap<>();
		final List<ProductInfo> removeList = new ArrayList<>();
		final List<Long> longs = Lists.newArrayList();
		Iterator<Map.Entry<CartHeaderInfo, List<ProductInfo>>> iterator = cartGroups.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<CartHeaderInfo, List<ProductInfo>> entry = iterator.next();
			CartHeaderInfo key = entry.getKey();
			List<ProductInfo> productInfos = entry.getValue();
			for (int i = productInfos.size() - 1; i >= 0; i--) {
				ProductInfo info = productInfos.get(i);
				if (key.isDepot || key.isOff) {
					if (info.isSelected) {
						if (removeList.contains(info)) {
							return;
						}
						removeList.add(info);
						longs.add(info.id);
						// A product removed whole needs no area decrease, so any decrease already
						// queued for it is discarded.
						localCartToUpdate.remove(info.id);
						productInfos.remove(i);
					}
				} else {
					if (info.areaSelected) {
						if (removeList.contains(info)) {
							// The whole product is already removed with its depot part.
						} else if (info.count > 0) {
							// For example, depot count 4 and a selected area part of 3 queue a
							// decrease of 3 and keep the depot part.
							localCartToUpdate.put(info.id, info.areaCount);
							info.areaCount = 0;
							info.areaSelected = false;
						} else {
							removeList.add(info);
							longs.add(info.id);
						}
						productInfos.remove(i);
					}
				}
			}
			// Emptied sections are removed through the iterator, which is the only way to remove
			// entries while iterating the map.
			if (productInfos == null || productInfos.size() == 0) {
				iterator.remove();
			}
		}
		if (removeList != null && removeList.size() > 0) {
			// Whole removals go out twice: their ids to removeEvent with outcomes dropped, and the
			// products to deleteCart, whose failures reach onServerError.
			submitRequest(CartModel.removeEvent(longs), PeResponseAction.instance(), PeThrowableLogger.instance());
			submitRequest(OrderCartModel.deleteCart(removeList), PeBooleanAction.create(this), ServerErrorAction.create(this));
		}
		if (localCartToUpdate != null && localCartToUpdate.size() > 0) {
			for (Map.Entry<Long, Integer> entry : localCartToUpdate.entrySet()) {
				submitRequest(OrderCartModel.decreaseCart(entry.getKey(), entry.getValue()), IgnoreCartBeanAction.getInstance(), IgnoreDeleteErrorAction2.getInstance());
			}
		}
		// Headers are copied after the removals, so onSuccess sees only sections that still hold
		// products.
		List productInfos = new ArrayList<>(cartGroups.keySet());
		onSuccess.call(productInfos);
		submitRequest(OrderCartModel.getCartCount(), PostCartCountAction.getInstance(), IgnoreNetworkErrorAction.getInstance());
		updateTotalPrice();
	}

	/**
	 * Wraps one product so its count can be changed through OrderCartModel requests. The refresh
	 * methods below then update the total and re-request the cart count.
	 */
	public class ProductItem {
		private ProductInfo product;

		public ProductItem(ProductInfo product) {
			this.product = product;
		}

		public int getCount() {
			return product.count;
		}

		public void setCount(int count, Action0 onUpdate) {
			// Counts below 1 are raised to 1, so this path never sends 0 or a negative count;
			// removeItem is the path that sends -1.
			if (count < 1) {
				count = 1;
			}
			submitRequest(OrderCartModel.setCart(product.id, count), PeaCartAction.create(this, onUpdate), PeaFailAction.instance());
		}

		public void increaseCount(Action0 onUpdate) {
			addCount(1, onUpdate);
		}

		public void addCount(int count, Action0 onUpdate) {
			submitRequest(OrderCartModel.addCart(product.id, count), PeaCartCompleteAction.create(this, onUpdate), PeaMessageAction.instance());
		}

		public void decreaseOne(Action0 onUpdate) {
			decreaseCount(1, onUpdate);
		}

		public void removeItem(Action0 onUpdate) {
			submitRequest(OrderCartModel.setCart(product.id, -1), PeaCartUpdateAction.create(this, onUpdate), PeaIndexErrorAction.instance());
			// The total is recomputed as soon as the request is sent, from the product data held
			// at that moment.
			updateTotalPrice();
		}

		public void decreaseCount(int count, Action0 onUpdate) {
			submitRequest(OrderCartModel.decreaseCart(product.id, count), PeaCartSaveAction.create(this, onUpdate), PeaKeyErrorAction.instance());
		}

		void refreshAfterRemove(Action0 onUpdate, OrderCartBean orderCartBean) {
			// Each refresh method re-requests the cart count and passes onUpdate along.
			// refreshAfterAdd and refreshCount also recompute the total first.
			submitRequest(OrderCartModel.getCartCount(), PeaHeightAction.instance(), PeaPageErrorAction.instance(), onUpdate);
		}

		void refreshAfterAdd(Action0 onUpdate, OrderCartBean orderCartBean) {
			updateTotalPrice();
			submitRequest(OrderCartModel.getCartCount(), PeaCountUpdateAction.instance(), PeaNetErrorAction.instance(), onUpdate);
		}

		void refreshCount(final Action0 onUpdate, OrderCartBean orderCartBean) {
			updateTotalPrice();
			submitRequest(OrderCartModel.getCartCount(), PeaEventAction.instance(), PeaErrorAction.instance(), onUpdate);
		}

		final void refreshAfterUpdate(Action0 onUpdate, OrderCartBean orderCartBean) {
			submitRequest(OrderCartModel.getCartCount(), PeaCountAction.instance(), PeaLoadErrorAction.instance(), onUpdate);
		}
	}

	/**
	 * Like postCartCountEvent, this and the next three post the cart count as a CartAddEvent.
	 */
	static void postCountEvent(Integer count) {
		EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
	}

	static void postCountUpdate(Integer count) {
		EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
	}

	static void postCountRefresh(Integer count) {
		EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
	}

	static void postCountChanged(Integer count) {
		EventBus.getDefault().post(new CartAddEvent(-1L, count.intValue()));
	}

	static void ignoreError(Throwable throwable) {}

	static void ignoreRequestError(Throwable throwable) {}

	static void ignoreCartError(Throwable throwable) {}

	static void ignoreUpdateError(Throwable throwable) {}

	static void ignoreCountError(Throwable throwable) {}

	static void ignoreRefreshError(Throwable throwable) {}

	static void ignoreReloadError(Throwable throwable) {}

	static void ignoreSyncError(Throwable throwable) {}

	/**
	 * Exposes the subject itself, so callers can both subscribe and push values.
	 */
	public BehaviorSubject<Long> getTotalSubject() {
		return totalPriceSubject;
	}
}
