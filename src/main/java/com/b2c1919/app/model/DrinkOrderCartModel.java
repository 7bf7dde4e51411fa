/*
 * Keeps a drink shopping cart in a local greenDAO table and exposes every read and write as a lazy
 * RxJava Observable. Each local operation runs its query when subscribed, on the subscribing
 * thread, then emits one value and completes. Every query filters on the current user id from
 * UserModel and the given depot id, so each user and depot pair has its own cart. setCart and
 * addCart post a CartAddEvent on the default EventBus before they emit. checkLimitProduct is the
 * one network call; it sends product ids and quantities to a server endpoint.
 */
package com.b2c1919.app.model;

import android.text.TextUtils;

import com.b2c1919.app.dao.DrinkOrderCartBean;
import com.b2c1919.app.dao.DrinkOrderCartBeanDao;
import com.b2c1919.app.event.CartAddEvent;
import com.b2c1919.app.model.db.DatabaseLoader;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DrinkOrderCartModel {

    /**
     * The upper bound that setCart clamps requested counts to.
     */
    public static final int MAX_COUNT = 99;

    /**
     * Emits all rows for this user and depot, ordered by product id. This includes zero-count
     * rows, which getCart(depotId, productId) may have inserted. A null query result becomes an
     * empty list, so the mapping methods below can always iterate it.
     */
    public static Observable<List<DrinkOrderCartBean>> getCart(final long depotId) {
        return Observable.create(new Observable.OnSubscribe<List<DrinkOrderCartBean>>() {
            @Override
            public void call(Subscriber<? super List<DrinkOrderCartBean>> subscriber) {
                DrinkOrderCartBeanDao dao = DatabaseLoader.getDaoSession().getDrinkOrderCartBeanDao();
                List<DrinkOrderCartBean> beanList = dao.queryBuilder()
                        .where(DrinkOrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()),
                                DrinkOrderCartBeanDao.Properties.DepotId.eq(depotId))
                        .orderAsc(DrinkOrderCartBeanDao.Properties.ProductId)
                        .list();
                if (beanList == null) {
                    beanList = Lists.newArrayList();
                }
                subscriber.onNext(beanList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the row for one product. Subscribing can write: if no row exists, a zero-count row is
     * inserted and emitted, so later reads will see that product with count 0.
     */
    public static Observable<DrinkOrderCartBean> getCart(final long depotId, final long productId) {
        return Observable.create(new Observable.OnSubscribe<DrinkOrderCartBean>() {
            @Override
            public void call(Subscriber<? super DrinkOrderCartBean> subscriber) {
                DrinkOrderCartBeanDao dao = DatabaseLoader.getDaoSession().getDrinkOrderCartBeanDao();
                List<DrinkOrderCartBean> beanList = dao.queryBuilder()
                        .where(DrinkOrderCartBeanDao.Properties.ProductId.eq(productId),
                                DrinkOrderCartBeanDao.Properties.DepotId.eq(depotId),
                                DrinkOrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .orderAsc(DrinkOrderCartBeanDao.Properties.Ts)
                        .list();
                if (beanList == null) {
                    beanList = Lists.newArrayList();
                }
                DrinkOrderCartBean bean;
                // If there are duplicate rows for the same user, depot and product, the one with
                // the oldest Ts is used because of the ascending sort.
                if (beanList.size() > 0) {
                    bean = beanList.get(0);
                } else {
                    // No entry yet: store an empty one for this product
                    bean = new DrinkOrderCartBean();
                    // The new row's id and Ts both come from the clock. insertOrReplace overwrites
                    // any stored row that has the same id.
                    bean.setId(System.currentTimeMillis());
                    bean.setDepotId(depotId);
                    bean.setProductId(productId);
                    bean.setUserId(UserModel.getInstance().getUserId());
                    bean.setCount(0);
                    bean.setTs(System.currentTimeMillis());
                    dao.insertOrReplace(bean);
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Keeps only products whose count is above zero, so zero-count rows are left out. The order
     * follows getCart's product-id sort; for example, counts {7:2, 9:0, 12:1} give [7, 12].
     */
    public static Observable<List<Long>> getCartIds(final long depotId) {
        return getCart(depotId).map(new Func1<List<DrinkOrderCartBean>, List<Long>>() {
            @Override
            public List<Long> call(List<DrinkOrderCartBean> drinkOrderCartBeans) {
                List<Long> list = Lists.newArrayList();
                for (DrinkOrderCartBean bean : drinkOrderCartBeans) {
                    if (bean.getCount() > 0) {
                        list.add(bean.getProductId());
                    }
                }
                return list;
            }
        });
    }

    /**
     * Adds up item quantities, not distinct products. For example, counts 2, 0 and 3 give 5; an
     * empty cart gives 0.
     */
    public static Observable<Integer> getCartCount(long depotId) {
        return getCart(depotId).map(new Func1<List<DrinkOrderCartBean>, Integer>() {
            @Override
            public Integer call(List<DrinkOrderCartBean> drinkOrderCartBeans) {
                int sum = 0;
                for (DrinkOrderCartBean bean : drinkOrderCartBeans) {
                    sum += bean.getCount();
                }
                return sum;
            }
        });
    }

    /**
     * Sets an absolute count, unlike addCart's increment. A non-positive count deletes the rows, a
     * count above the cap is clamped, and anything else updates the oldest matching row or inserts
     * a new one.
     */
    public static Observable<DrinkOrderCartBean> setCart(final long depotId, final long productId, final int count, final String tag) {
        return Observable.create(new Observable.OnSubscribe<DrinkOrderCartBean>() {
            @Override
            public void call(Subscriber<? super DrinkOrderCartBean> subscriber) {
                DrinkOrderCartBeanDao dao = DatabaseLoader.getDaoSession().getDrinkOrderCartBeanDao();
                List<DrinkOrderCartBean> beanList = dao.queryBuilder()
                        .where(DrinkOrderCartBeanDao.Properties.ProductId.eq(productId),
                                DrinkOrderCartBeanDao.Properties.DepotId.eq(depotId),
                                DrinkOrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .orderAsc(DrinkOrderCartBeanDao.Properties.Ts)
                        .list();
                // Clamps only the top end: 150 becomes 99 and 5 stays 5. Zero or negative values
                // pass through and take the delete branch below.
                long finalC = count < MAX_COUNT ? count : MAX_COUNT;
                DrinkOrderCartBean bean;
                if (finalC <= 0) {
                    // Non-positive count removes the product; an unsaved zero-count bean is emitted
                    dao.deleteInTx(beanList);
                    // The emitted bean is built from the arguments and never stored. Its count of
                    // 0 is what the event below carries.
                    bean = new DrinkOrderCartBean();
                    bean.setCount(0);
                    bean.setDepotId(depotId);
                    bean.setId(System.currentTimeMillis());
                    bean.setTs(System.currentTimeMillis());
                    bean.setProductId(productId);
                    bean.setTag(tag);
                    bean.setUserId(UserModel.getInstance().getUserId());
                } else {
                    // Only the first, oldest row is updated, keeping its id and Ts; any further
                    // duplicate rows stay as they are.
                    if (beanList != null && beanList.size() > 0) {
                        bean = beanList.get(0);
                        bean.setCount((int) finalC);
                        // A null or empty tag keeps the stored tag. A newly inserted row instead
                        // stores the tag exactly as passed, which may be null.
                        if (!TextUtils.isEmpty(tag)) {
                            bean.setTag(tag);
                        }
                        dao.update(bean);
                    } else {
                        bean = new DrinkOrderCartBean();
                        bean.setCount((int) finalC);
                        bean.setDepotId(depotId);
                        // New rows here take their id from OrderCartModel.newCartId(dao) rather
                        // than from the clock as in the other insert paths.
                        bean.setId(OrderCartModel.newCartId(dao));
                        bean.setTs(System.currentTimeMillis());
                        bean.setProductId(productId);
                        bean.setTag(tag);
                        bean.setUserId(UserModel.getInstance().getUserId());
                        dao.insertOrReplace(bean);
                    }
                }
                // Posted in every branch, including deletion, with the product id, the resulting
                // count and the depot id.
                EventBus.getDefault().post(new CartAddEvent(bean.getProductId().longValue(), bean.getCount().intValue(), true, depotId));
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Passes a null tag, so an existing row keeps its current tag.
     */
    public static Observable<DrinkOrderCartBean> setCart(final long depotId, final long productId, final int count) {
        return setCart(depotId, productId, count, null);
    }

    /**
     * Deletes every row for this user and depot in one transaction. It emits true even when
     * nothing was stored, and posts no CartAddEvent.
     */
    public static Observable<Boolean> clearCart(final long depotId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DrinkOrderCartBeanDao dao = DatabaseLoader.getDaoSession().getDrinkOrderCartBeanDao();
                List<DrinkOrderCartBean> beanList = dao.queryBuilder()
                        .where(DrinkOrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()),
                                DrinkOrderCartBeanDao.Properties.DepotId.eq(depotId))
                        .orderAsc(DrinkOrderCartBeanDao.Properties.Ts)
                        .list();
                if (beanList != null && beanList.size() > 0) {
                    dao.deleteInTx(beanList);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Unlike the other methods, the request body is built when this is called, not on
     * subscription. Each info becomes a map of productId to its id and quantity to its count. The
     * list is posted as "products" with the user id, and the reply is parsed as ResponseJson.
     */
    public static Observable<ResponseJson> checkLimitProduct(List<DrinkProductInfo> productInfos) {
        List<Map<String, Object>> prods = Lists.newArrayList();
        for (DrinkProductInfo info : productInfos) {
            Map<String, Object> map = Maps.newHashMap();
            map.put("productId", info.id);
            map.put("quantity", info.count);
            prods.add(map);
        }
        return HttpRequest.<ResponseJson>builder()
                .addBody("products", prods)
                .url(R.string.api_order_check_limit_drink)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * Deletes the given products from this user's cart in this depot and emits true. No
     * CartAddEvent is posted for the removed rows.
     */
    public static Observable<Boolean> deleteCart(final long depotId, final List<DrinkProductInfo> productInfos) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DrinkOrderCartBeanDao dao = DatabaseLoader.getDaoSession().getDrinkOrderCartBeanDao();
                List<DrinkOrderCartBean> beanList = dao.queryBuilder()
                        .where(DrinkOrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()),
                                DrinkOrderCartBeanDao.Properties.DepotId.eq(depotId))
                        .orderAsc(DrinkOrderCartBeanDao.Properties.Ts)
                        .list();
                // Keep only the entries whose product is in productInfos, then delete those
                for (int i = beanList.size() - 1; i >= 0; i--) {
                    // The loop walks backward, so remove(i) only shifts entries that have already
                    // been checked.
                    DrinkOrderCartBean bean = beanList.get(i);
                    boolean isExist = false;
                    for (DrinkProductInfo info : productInfos) {
                        // Compares product ids as primitive longs. Each row is matched against the
                        // whole productInfos list, so the work grows with rows times infos.
                        if (bean.getProductId().longValue() == info.id) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        beanList.remove(i);
                    }
                }
                if (beanList != null && beanList.size() > 0) {
                    dao.deleteInTx(beanList);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Increments a product's count by one and stores the result. A missing row starts at 0, so the
     * first add yields 1. There is no MAX_COUNT clamp here, unlike setCart.
     */
    public static Observable<DrinkOrderCartBean> addCart(final long depotId, final long productId) {
        return Observable.create(new Observable.OnSubscribe<DrinkOrderCartBean>() {
            @Override
            public void call(Subscriber<? super DrinkOrderCartBean> subscriber) {
                DrinkOrderCartBeanDao dao = DatabaseLoader.getDaoSession().getDrinkOrderCartBeanDao();
                List<DrinkOrderCartBean> beanList = dao.queryBuilder()
                        .where(DrinkOrderCartBeanDao.Properties.ProductId.eq(productId),
                                DrinkOrderCartBeanDao.Properties.DepotId.eq(depotId),
                                DrinkOrderCartBeanDao.Properties.UserId.eq(UserModel.getInstance().getUserId()))
                        .orderAsc(DrinkOrderCartBeanDao.Properties.Ts)
                        .list();
                if (beanList == null) {
                    beanList = Lists.newArrayList();
                }
                DrinkOrderCartBean bean;
                // With duplicate rows, only the oldest by Ts is incremented.
                if (beanList.size() > 0) {
                    bean = beanList.get(0);
                } else {
                    bean = new DrinkOrderCartBean();
                    bean.setDepotId(depotId);
                    bean.setId(System.currentTimeMillis());
                    bean.setProductId(productId);
                    bean.setUserId(UserModel.getInstance().getUserId());
                    bean.setCount(0);
                    bean.setTs(System.currentTimeMillis());
                }
                bean.setCount(bean.getCount() + 1);
                // insertOrReplace covers both cases: it inserts the new bean or overwrites the
                // existing row with the same id.
                dao.insertOrReplace(bean);
                // Carries the count after the increment; for example, an existing count of 4 gives
                // 5.
                EventBus.getDefault().post(new CartAddEvent(bean.getProductId().longValue(), bean.getCount().intValue(), true, depotId));
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }
}
