/*
 * Keeps the signed-in user's shopping cart in the local greenDAO table behind OrderCartBeanDao,
 * and exposes each operation as an RxJava Observable. The database work runs on subscription, once
 * per subscription, so subscribing twice to addCart adds twice. Every query filters on the user id
 * read from UserModel at that moment. After saving, addCart, decreaseCart and setCart post a
 * CartAddEvent on the default EventBus with the product id and the resulting count, so listeners
 * see the stored value. getCartCount and getCartIds are built on getCart, and checkLimitProduct
 * goes to the server instead of the database.
 */
package com.b2c1919.app.model;

import android.text.TextUtils;

import com.b2c1919.app.dao.OrderCartBean;
import com.b2c1919.app.dao.OrderCartBeanDao;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.model.db.DatabaseLoader;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class OrderCartModel {

    /**
     * Upper bound for one product's count. Only setCart clamps to it, so 150 is stored as 99,
     * while both addCart overloads can add past it.
     */
    public final static int MAX_COUNT = 99;

    /**
     * 改变购物车商品数量
     *
     * @param productId
     * @param count
     */
    public static Observable<OrderCartBean> addCart(final long productId, final int count) {
        // Adds count to an existing row only. When the current user has no row for the product,
        // nothing is written, no event is posted, and the subscriber gets completion without a
        // value. There is no floor or MAX_COUNT limit here.
        return Observable.create(new Observable.OnSubscribe<OrderCartBean>() {
            @Override
            public void call(Subscriber<? super OrderCartBean> subscriber) {
                OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                // unique() expects at most one row for this product and user; greenDAO raises an
                // exception rather than picking one when there are more.
                OrderCartBean orderCartBean = orderCartBeanDao.queryBuilder()
                        .where(OrderCartBeanDao.Properties.ProductId.eq(productId),
                                OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .unique();
                if (orderCartBean != null) {
                    // A stored null count counts as zero, so adding 3 to it saves 3. A negative
                    // count lowers the total: 5 plus -2 saves 3, with no floor.
                    int oldCount = orderCartBean.getCount() != null ? orderCartBean.getCount() : 0;
                    orderCartBean.setCount(oldCount + count);
                    orderCartBeanDao.insertOrReplace(orderCartBean);
                    // Posted only after the write, so listeners read the count that was saved.
                    EventBus.getDefault().post(new CartAddEvent(orderCartBean.getProductId(), orderCartBean.getCount()));
                    subscriber.onNext(orderCartBean);
                    subscriber.onCompleted();
                } else {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 往购物车中添加商品
     *
     * @param productId
     * @return 更新之后的OrderCartBean
     */
    public static Observable<OrderCartBean> addCart(final long productId, final String tag) {
        return Observable.create(new Observable.OnSubscribe<OrderCartBean>() {
            @Override
            public void call(Subscriber<? super OrderCartBean> subscriber) {
                final OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                // Rows come oldest first by Ts, so when duplicates exist the earliest is the one
                // incremented and the others are left as they are.
                List<OrderCartBean> orderCartBeans = orderCartBeanDao.queryBuilder()
                        .where(OrderCartBeanDao.Properties.ProductId.eq(productId),
                                OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .orderAsc(OrderCartBeanDao.Properties.Ts)
                        .list();
                if (orderCartBeans == null) {
                    orderCartBeans = Lists.newArrayList();
                }
                OrderCartBean updateOrderCartBean = null;
                if (orderCartBeans.size() > 0) {
                    updateOrderCartBean = orderCartBeans.get(0);
                } else {
                    // With no row yet, a new one starts at 0 with a clock-based id, so the shared
                    // increment below makes it 1.
                    updateOrderCartBean = new OrderCartBean();
                    updateOrderCartBean.setId(System.currentTimeMillis());
                    updateOrderCartBean.setProductId(productId);
                    updateOrderCartBean.setUserId(UserModel.getInstance().getUserId());
                    updateOrderCartBean.setCount(0);
                    updateOrderCartBean.setTag(tag);
                    updateOrderCartBean.setTs(System.currentTimeMillis());
                }
                updateOrderCartBean.setCount(updateOrderCartBean.getCount() + 1);
                // A null or empty tag keeps whatever tag the row already has; a non-empty tag
                // replaces it.
                if (!TextUtils.isEmpty(tag)) {
                    updateOrderCartBean.setTag(tag);
                }
                // insertOrReplace covers both branches, inserting the new row or overwriting the
                // fetched one by its id.
                orderCartBeanDao.insertOrReplace(updateOrderCartBean);
                EventBus.getDefault().post(new CartAddEvent(updateOrderCartBean.getProductId(), updateOrderCartBean.getCount()));
                subscriber.onNext(updateOrderCartBean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 提交购物车 订单时 检验产品是否是限购产品
     *
     * @param productInfoList
     */
    public static Observable<ResponseJson> checkLimitProduct(List<ProductInfo> productInfoList) {
        // Body shape: {"products":[{"productId":..,"quantity":..}]}, one entry per ProductInfo in
        // list order; the quantity is the depot part and the area part together. An empty list
        // sends an empty array.
        List<Map<String, Object>> objectList = Lists.newArrayList();
        for (ProductInfo productInfo : productInfoList) {
            Map<String, Object> bodyItem = Maps.newHashMap();
            bodyItem.put("productId", productInfo.id);
            // Example: count 2 and areaCount 3 send quantity 5.
            bodyItem.put("quantity", productInfo.count + productInfo.areaCount);
            objectList.add(bodyItem);
        }
        // Sent as a POST under the current user id, and the reply is parsed into a plain
        // ResponseJson. No local cart row changes here, whatever the server answers.
        return HttpRequest.<ResponseJson>builder()
                .addBody("products", objectList)
                .url(R.string.api_order_check_limit)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * Removes every cart row of the current user. No CartAddEvent is posted, so listeners of that
     * event are not told.
     */
    public static Observable<Boolean> clearCart() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                List<OrderCartBean> orderCartBeanList =
                        orderCartBeanDao.queryBuilder()
                                .where(OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                                .orderAsc(OrderCartBeanDao.Properties.Ts)
                                .list();
                // deleteInTx removes all rows in one transaction. True is emitted even when the
                // cart was already empty.
                if (orderCartBeanList != null && orderCartBeanList.size() > 0) {
                    orderCartBeanDao.deleteInTx(orderCartBeanList);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Lowers a product's count but never below 1, so the row stays in the cart; dropping it takes
     * setCart with 0 or deleteCart. It emits and posts an event only when the row exists.
     */
    public static Observable<OrderCartBean> decreaseCart(final long productId, final int count) {
        return Observable.create(new Observable.OnSubscribe<OrderCartBean>() {
            @Override
            public void call(Subscriber<? super OrderCartBean> subscriber) {
                OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                OrderCartBean orderCartBean = orderCartBeanDao.queryBuilder()
                        .where(OrderCartBeanDao.Properties.ProductId.eq(productId),
                                OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .unique();
                if (orderCartBean != null) {
                    int oldCount = orderCartBean.getCount() != null ? orderCartBean.getCount() : 0;
                    // Example: 5 less 3 saves 2, and 2 less 5 saves 1. A negative count raises the
                    // total instead.
                    if (oldCount - count < 1) {
                        orderCartBean.setCount(1);
                    } else {
                        orderCartBean.setCount(oldCount - count);
                    }
                    orderCartBeanDao.insertOrReplace(orderCartBean);
                    EventBus.getDefault().post(new CartAddEvent(orderCartBean.getProductId(), orderCartBean.getCount()));
                    subscriber.onNext(orderCartBean);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 删除指定商品
     *
     * @param productInfoList
     */
    public static Observable<Boolean> deleteCart(final List<ProductInfo> productInfoList) {
        // Deletes the current user's rows whose product id appears in the given list. No
        // CartAddEvent is posted.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                List<OrderCartBean> orderCartBeanList =
                        orderCartBeanDao.queryBuilder()
                                .where(OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                                .orderAsc(OrderCartBeanDao.Properties.Ts)
                                .list();
                // Walks backwards so that remove(i) does not shift rows still to be checked; what
                // stays in the list are the rows to delete. Example: rows for products 1, 2 and 3
                // with a list holding only 2 leave just row 2.
                for (int i = orderCartBeanList.size() - 1; i >= 0; i--) {
                    OrderCartBean orderCartBean = orderCartBeanList.get(i);
                    boolean isDelete = false;
                    // Linear scan per row, so cost grows with rows times list size. An empty list
                    // matches nothing and deletes nothing.
                    for (ProductInfo productInfo : productInfoList) {
                        if (orderCartBean.getProductId().longValue() == productInfo.id) {
                            isDelete = true;
                            break;
                        }
                    }
                    if (!isDelete) {
                        orderCartBeanList.remove(i);
                    }
                }
                // The matched rows go in one transaction, and true is emitted whether or not any
                // matched.
                if (orderCartBeanList != null && orderCartBeanList.size() > 0) {
                    orderCartBeanDao.deleteInTx(orderCartBeanList);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取购物车
     */
    public static Observable<List<OrderCartBean>> getCart() {
        return Observable.create(new Observable.OnSubscribe<List<OrderCartBean>>() {
            @Override
            public void call(Subscriber<? super List<OrderCartBean>> subscriber) {
                OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                // Newest first by Ts. A null result becomes an empty list so getCartCount and
                // getCartIds can loop without a check.
                List<OrderCartBean> orderCartBeanList =
                        orderCartBeanDao.queryBuilder()
                                .where(OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                                .orderDesc(OrderCartBeanDao.Properties.Ts)
                                .list();
                if (orderCartBeanList == null) {
                    orderCartBeanList = Lists.newArrayList();
                }
                subscriber.onNext(orderCartBeanList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取购物车
     */
    public static Observable<OrderCartBean> getCart(final long productId) {
        return Observable.create(new Observable.OnSubscribe<OrderCartBean>() {
            @Override
            public void call(Subscriber<? super OrderCartBean> subscriber) {
                // Unlike getCart(), this one writes: when the user has no row for the product, it
                // stores a count-0 row and emits it, so later calls find it. With several rows the
                // oldest by Ts is returned. No event is posted.
                final OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                List<OrderCartBean> orderCartBeans = orderCartBeanDao.queryBuilder()
                        .where(OrderCartBeanDao.Properties.ProductId.eq(productId),
                                OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .orderAsc(OrderCartBeanDao.Properties.Ts)
                        .list();
                if (orderCartBeans == null) {
                    orderCartBeans = Lists.newArrayList();
                }
                OrderCartBean updateOrderCartBean = null;
                if (orderCartBeans.size() > 0) {
                    updateOrderCartBean = orderCartBeans.get(0);
                } else {
                    updateOrderCartBean = new OrderCartBean();
                    updateOrderCartBean.setId(System.currentTimeMillis());
                    updateOrderCartBean.setProductId(productId);
                    updateOrderCartBean.setUserId(UserModel.getInstance().getUserId());
                    updateOrderCartBean.setCount(0);
                    updateOrderCartBean.setTs(System.currentTimeMillis());
                    orderCartBeanDao.insertOrReplace(updateOrderCartBean);
                }
                subscriber.onNext(updateOrderCartBean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取购物车里面商品的数量
     */
    public static Observable<Integer> getCartCount() {
        return getCart().map(new Func1<List<OrderCartBean>, Integer>() {
            @Override
            public Integer call(List<OrderCartBean> orderCartBeen) {
                // Sums counts over all the user's rows: rows of 2 and 3 give 5. Count-0 rows left
                // by getCart(productId) add nothing, and an empty cart gives 0.
                int result = 0;
                for (OrderCartBean orderCartBean : orderCartBeen) {
                    result += orderCartBean.getCount();
                }
                return result;
            }
        });
    }

    /**
     * 获取购物车中的商品ID集合
     */
    public static Observable<List<Long>> getCartIds() {
        return getCart().map(new Func1<List<OrderCartBean>, List<Long>>() {
            @Override
            public List<Long> call(List<OrderCartBean> orderCartBeen) {
                List<Long> productIdList = Lists.newArrayList();
                for (OrderCartBean orderCartBean : orderCartBeen) {
                    // Count-0 rows, such as those getCart(productId) stores, are skipped, so only
                    // products with a quantity are listed, in getCart's newest-first order.
                    if (orderCartBean.getCount() > 0) {
                        productIdList.add(orderCartBean.getProductId());
                    }
                }
                return productIdList;
            }
        });
    }

    /**
     * 设置购物车商品数
     *
     * @param productId
     * @param count
     * @return 返回修改的数据
     */
    public static Observable<OrderCartBean> setCart(final long productId, final int count) {
        // The null tag leaves an existing row's tag unchanged and gives a new row no tag.
        return setCart(productId, count, null);
    }

    /**
     * 设置购物车商品数
     *
     * @param productId
     * @param count
     * @return 返回修改的数据
     */
    public static Observable<OrderCartBean> setCart(final long productId, final int count, final String tag) {
        return Observable.create(new Observable.OnSubscribe<OrderCartBean>() {
            @Override
            public void call(Subscriber<? super OrderCartBean> subscriber) {
                final OrderCartBeanDao orderCartBeanDao = DatabaseLoader.getDaoSession().getOrderCartBeanDao();
                // Every matching row, oldest first. All of them are deleted for a zero or negative
                // count; otherwise only the first is changed and any others keep their counts.
                List<OrderCartBean> orderCartBeans = orderCartBeanDao.queryBuilder()
                        .where(OrderCartBeanDao.Properties.ProductId.eq(productId),
                                OrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .orderAsc(OrderCartBeanDao.Properties.Ts)
                        .list();

                int safeCount = count;
                OrderCartBean updateCart;
                // A count of zero or below removes the product. The bean built below is never
                // saved; it only carries the product id and count 0 to the event and the
                // subscriber.
                if (safeCount <= 0) {
                    orderCartBeanDao.deleteInTx(orderCartBeans);
                    //为了附带的数据不为空
                    updateCart = new OrderCartBean();
                    updateCart.setCount(0);
                    updateCart.setId(System.currentTimeMillis());
                    updateCart.setTs(System.currentTimeMillis());
                    updateCart.setProductId(productId);
                    updateCart.setTag(tag);
                    updateCart.setUserId(UserModel.getInstance().getUserId());
                } else {
                    // Counts at or above MAX_COUNT are clamped, so 150 becomes 99.
                    if (safeCount >= MAX_COUNT) {
                        safeCount = MAX_COUNT;
                    }
                    if (orderCartBeans != null && orderCartBeans.size() > 0) {
                        updateCart = orderCartBeans.get(0);
                        updateCart.setCount(safeCount);
                        if (!TextUtils.isEmpty(tag)) {
                            updateCart.setTag(tag);
                        }
                        // update() writes the fetched row back by its key. The tag rule is the
                        // same as in addCart.
                        orderCartBeanDao.update(updateCart);
                    } else {
                        updateCart = new OrderCartBean();
                        updateCart.setCount(safeCount);
                        // newCartId moves past ids already in use: with 1000 taken it gives 1001.
                        updateCart.setId(newCartId(orderCartBeanDao));
                        updateCart.setTs(System.currentTimeMillis());
                        updateCart.setProductId(productId);
                        updateCart.setTag(tag);
                        updateCart.setUserId(UserModel.getInstance().getUserId());
                        orderCartBeanDao.insertOrReplace(updateCart);
                    }
                }
                // Posted in every branch, including removal, where the count sent is 0.
                EventBus.getDefault().post(new CartAddEvent(updateCart.getProductId(), updateCart.getCount()));
                subscriber.onNext(updateCart);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * A clock-based id for a new cart row, moved past any row that already holds it, so
     * insertOrReplace never replaces another product's row.
     */
    static long newCartId(AbstractDao<?, Long> dao) {
        long id = System.currentTimeMillis();
        // Example: the clock reads 1000 and rows 1000 and 1001 exist, so 1002 is returned. Ids are
        // checked against every row in the table, not only the current user's.
        while (dao.load(id) != null) {
            id++;
        }
        return id;
    }
}
