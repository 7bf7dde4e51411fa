/*
 * Wraps the app's order and refund endpoints as RxJava Observables. Each HttpRequest-based method
 * fills a new builder with a body, the current user id from the UserModel singleton, a Gson target
 * type, POST and an endpoint string resource, then calls requestPI. Cancel, comment, confirm,
 * delete, every create*Order, queryOrderStatus, reBalance, reCod and refundApply add a map step
 * that calls UserModel.updateUserStatus only when the response is ok, and pass the response on
 * unchanged. The other calls return the request Observable as built. payAlipay stands apart: it
 * runs the Alipay PayTask inside Observable.create and turns its result string into a PayResult.
 */
package com.b2c1919.app.model;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.OrderDeliveryTime;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.OrderPreviewInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogInfo;
import com.b2c1919.app.model.entity.OrderStatusInfo;
import com.b2c1919.app.model.entity.PageInfo;
import com.b2c1919.app.model.entity.PayResult;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.RefundApplyDetailInfo;
import com.b2c1919.app.model.entity.RefundDetailInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.share.weixin.SendWX;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.ResponseJson;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.biz.http.RestMethodEnum.REST_POST;

/**
 * Holds no fields, so the only state these methods share is the UserModel singleton they read each
 * time they are called.
 */
public class OrderModel {

    /**
     * Sends the order id under the key "id". getUserId is evaluated while this method builds the
     * chain, not when the Observable is subscribed, so a user change in between is not picked up.
     */
    public static Observable<ResponseJson<Object>> cancelOrder(long id) {
        // The anonymous TypeToken subclass keeps the full generic type ResponseJson<Object> at
        // runtime, which Gson needs because the type argument is otherwise erased.
        return HttpRequest.<ResponseJson<Object>>builder().addBody("id", id).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_cancel).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                // The refresh runs only for an ok response. A non-ok response is
                                // still emitted unchanged to the subscriber, and a request error
                                // never reaches this map but arrives as onError.
                                if (orderDetailInfoResponseJson.isOk()) {
                                    // Runs inside map, on whichever thread emits the response, and
                                    // before the subscriber's onNext sees it.
                                    UserModel.getInstance().updateUserStatus();
                                }
                                // Returning the same object keeps the emitted type intact, so this
                                // map works as a side-effect hook rather than a transformation.
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * body is a ready-made string passed to the one-argument addBody, unlike the key/value form in
     * cancelOrder, so its whole shape is set by the caller.
     */
    public static Observable<ResponseJson<Object>> comments(String body) {
        return HttpRequest.<ResponseJson<Object>>builder().addBody(body).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_comments).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                // Same success-only refresh as cancelOrder, so a rejected comment
                                // leaves user status alone.
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Posts the order id under "id", the same key cancelOrder and deleteOrder use; only the
     * endpoint resource differs.
     */
    public static Observable<ResponseJson<Object>> confirmReceipt(long id) {
        return HttpRequest.<ResponseJson<Object>>builder().addBody("id", id).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_confirmation).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * The caller's map is turned into a JSON string by GsonUtil before it is added, so every value
     * in it must be something Gson can serialize. The reply is parsed as AlipayPayInfo rather than
     * CreateOrderInfo.
     */
    public static Observable<ResponseJson<AlipayPayInfo>> createAlipayOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<AlipayPayInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {}.getType())
                            .url(R.string.api_order_create_alipay).requestPI().map(orderDetailInfoResponseJson -> {
                                // Refreshes user status only when creation succeeded; the
                                // AlipayPayInfo payload itself passes through untouched.
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }


    /**
     * Same pipeline as createAlipayOrder, but it posts to the balance endpoint and parses the
     * reply as CreateOrderInfo.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createBalanceOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .url(R.string.api_order_create_balance).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * The cod variant, the same as createBalanceOrder apart from its endpoint resource.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createCodOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .url(R.string.api_order_create_cod).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * The free variant, again the same pipeline with its own endpoint resource and a
     * CreateOrderInfo reply.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createFreeOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .url(R.string.api_order_create_free).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }
    /**
     * The kill methods mirror the regular create methods one to one (alipay, balance, cod, free,
     * weixin) and differ only in endpoint resources. Their map contents are built entirely by the
     * caller.
     */
    public static Observable<ResponseJson<AlipayPayInfo>> createKillAlipayOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<AlipayPayInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {}.getType())
                            .url(R.string.api_order_create_kill_alipay).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Kill counterpart of createBalanceOrder, with the same success-only refresh.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createKillBalanceOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .url(R.string.api_order_create_kill_balance).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Kill counterpart of createCodOrder.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createKillCodOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .url(R.string.api_order_create_kill_cod).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Kill counterpart of createFreeOrder.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createKillFreeOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .url(R.string.api_order_create_kill_free).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Kill counterpart of createWeixinOrder. The body is exactly the caller's map, with no appId
     * or tradeType added.
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> createKillWeixinOrder(Map<String, Object> map) {
        return HttpRequest.<ResponseJson<WeiXinPayInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {}.getType())
                            .url(R.string.api_order_create_kill_weixin).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Unlike reWeiXin, this method adds no appId or tradeType keys; whatever the caller's map
     * holds is all that is sent.
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> createWeixinOrder(Map<String,Object> map) {
        return HttpRequest.<ResponseJson<WeiXinPayInfo>>builder()
                            .addBody(GsonUtil.toJson(map)).userId(UserModel.getInstance().getUserId())
                            .restMethod(REST_POST).setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {}.getType())
                            .url(R.string.api_order_create_weixin).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Posts the id under "id" and, on success, refreshes user status like the other order actions.
     */
    public static Observable<ResponseJson<Object>> deleteOrder(long id) {
        return HttpRequest.<ResponseJson<Object>>builder().addBody("id", id).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_delete).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * A plain lookup with no map step, so fetching details never triggers a user-status refresh.
     */
    public static Observable<ResponseJson<OrderDetailInfo>> detail(long id) {
        return HttpRequest.<ResponseJson<OrderDetailInfo>>builder()
                            .addBody("id", id).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_detail).requestPI();
    }

    /**
     * The TypeToken carries the nested List<CouponInfo> type, so Gson builds CouponInfo objects
     * instead of generic maps. The body string is supplied whole by the caller.
     */
    public static Observable<ResponseJson<List<CouponInfo>>> getOrderCoupon(String body) {
        return HttpRequest.<ResponseJson<List<CouponInfo>>>builder()
                            .addBody(body).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<List<CouponInfo>>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_get_coupon).requestPI();
    }

    /**
     * period is sent as given under the key "period". The reply parses into OrderDeliveryTime with
     * no status refresh.
     */
    public static Observable<ResponseJson<OrderDeliveryTime>> orderDeliveryTime(String period) {
        return HttpRequest.<ResponseJson<OrderDeliveryTime>>builder()
                            .addBody("period", period)
                            .userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<OrderDeliveryTime>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_preview_time).requestPI();
    }


    /**
     * An addressId of -1 is treated as no address and omits shippingAddressId; any other value, 0
     * included, is sent. Example: addressId -1, products [(id 5, count 2), (id 8, count 1)] gives
     * {lat, lon, seckillProduct:{id:5, quantity:2}}.
     */
    public static Observable<ResponseJson<OrderPreviewInfo>> orderKillPreview(long addressId, double lat, double lon, List<ProductInfo> products) {
        Map<String, Object> map = Maps.newHashMap();
        // Holds at most one product. If products is empty the loop body never runs and
        // seckillProduct is sent as an empty object; a null list throws NullPointerException at
        // the for loop.
        Map<String, Object> map2  = Maps.newHashMap();

        // a seckill preview only carries the first product
        for (ProductInfo productInfo: products) {
            map2.put("id", productInfo.id);
            map2.put("quantity", productInfo.count);
            // Leaving here means entries after the first are never read, so their ids and counts
            // do not reach the request.
            break;
        }

        // Coordinates are always put in the body, even when a shipping address id is also sent.
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("seckillProduct", map2);

        // Note the difference from orderPreview, which sends only positive ids; here 0 or any
        // negative value other than -1 is still sent.
        if (addressId!=-1) {
            map.put("shippingAddressId", addressId);
        }
        // The whole map goes through GsonUtil once, so the nested seckillProduct map becomes a
        // JSON object inside the body.
        return HttpRequest.<ResponseJson<OrderPreviewInfo>>builder()
                            .addBody(GsonUtil.toJson(map))
                            .userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<OrderPreviewInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_preview_kill).requestPI();
    }

    /**
     * The page number goes under "page" exactly as given. The five list methods share this shape
     * and parse into PageInfo<OrderDetailInfo>, differing only in endpoint resource.
     */
    public static Observable<ResponseJson<PageInfo<OrderDetailInfo>>> orderListAll(int pageNo) {
        return HttpRequest.<ResponseJson<PageInfo<OrderDetailInfo>>>builder()
                            .addBody("page", pageNo).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<PageInfo<OrderDetailInfo>>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_list_all).requestPI();
    }

    /**
     * Same paging form as orderListAll, using the comments endpoint.
     */
    public static Observable<ResponseJson<PageInfo<OrderDetailInfo>>> orderListComments(int pageNo) {
        return HttpRequest.<ResponseJson<PageInfo<OrderDetailInfo>>>builder()
                            .addBody("page", pageNo).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<PageInfo<OrderDetailInfo>>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_list_comments).requestPI();
    }

    /**
     * Same paging form, using the delivery endpoint.
     */
    public static Observable<ResponseJson<PageInfo<OrderDetailInfo>>> orderListDelivery(int pageNo) {
        return HttpRequest.<ResponseJson<PageInfo<OrderDetailInfo>>>builder()
                            .addBody("page", pageNo).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<PageInfo<OrderDetailInfo>>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_list_delivery).requestPI();
    }

    /**
     * Same paging form, using the not-pay endpoint.
     */
    public static Observable<ResponseJson<PageInfo<OrderDetailInfo>>> orderListNotPayment(int pageNo) {
        return HttpRequest.<ResponseJson<PageInfo<OrderDetailInfo>>>builder()
                            .addBody("page", pageNo).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<PageInfo<OrderDetailInfo>>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_list_not_pay).requestPI();
    }

    /**
     * Same paging form, using the refund endpoint.
     */
    public static Observable<ResponseJson<PageInfo<OrderDetailInfo>>> orderListRefund(int pageNo) {
        return HttpRequest.<ResponseJson<PageInfo<OrderDetailInfo>>>builder()
                            .addBody("page", pageNo).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<PageInfo<OrderDetailInfo>>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_list_refund).requestPI();
    }

    /**
     * Each product becomes its own {id, quantity} entry in purchasedProducts, in list order, and
     * duplicates are not merged. Example: [(id 5, count 2), (id 5, count 1)] yields two separate
     * entries for id 5. An empty list sends an empty array.
     */
    public static Observable<ResponseJson<OrderPreviewInfo>> orderPreview(List<ProductInfo> products, long addressId) {
        Map<String, Object> map = Maps.newHashMap();
        List <Map<String, Object>> list = Lists.newArrayList();
        for (ProductInfo productInfo : products) {
            Map<String, Object> map2 = Maps.newHashMap();
            map2.put("id", productInfo.id);
            map2.put("quantity", productInfo.count);

            list.add(map2);
        }
        map.put("purchasedProducts", list);
        // Only positive ids are sent, so 0 and -1 both leave the address out here, whereas
        // orderKillPreview sends 0.
        if (addressId>0) {
            map.put("shippingAddressId", addressId);
        }

        return HttpRequest.<ResponseJson<OrderPreviewInfo>>builder()
                            .addBody(GsonUtil.toJson(map))
                            .userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<OrderPreviewInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_preview).requestPI();
    }

    /**
     * The body string is passed whole to addBody; no keys are added apart from the user id set on
     * the builder.
     */
    public static Observable<ResponseJson<OrderPromotionDialogInfo>> orderPromotion(String string) {
        return HttpRequest.<ResponseJson<OrderPromotionDialogInfo>>builder()
                            .addBody(string).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<OrderPromotionDialogInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_promotion).requestPI();
    }

    /**
     * PayTask is created and pay is called inside OnSubscribe, so nothing happens until
     * subscription, and it runs on the subscribing thread unless the caller sets one with
     * subscribeOn. Each new subscription calls pay again.
     */
    public static Observable<PayResult> payAlipay(String payInfo, Activity activity) {
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            // The given Activity is handed to PayTask as its host for this payment.
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, false);
            // Emits exactly one raw result string and then completes.
            subscriber.onNext(result);
            subscriber.onCompleted();

        }).map(PayResult::new);
    }

    /**
     * Uses the key "orderId" rather than "id". Although this is a query, it still refreshes user
     * status on an ok response.
     */
    public static Observable<ResponseJson<OrderStatusInfo>> queryOrderStatus(long id) {
        return HttpRequest.<ResponseJson<OrderStatusInfo>>builder()
                            .addBody("orderId", id).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<OrderStatusInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_query_status).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Requests Alipay parameters again for an existing order by id. Unlike reBalance and reCod
     * there is no status refresh.
     */
    public static Observable<ResponseJson<AlipayPayInfo>> reAlipay(long orderId) {
        return HttpRequest.<ResponseJson<AlipayPayInfo>>builder()
                            .addBody("id", orderId).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_pay_alipay).requestPI();
    }

    /**
     * Pays an existing order from balance by id and refreshes user status only when the reply is
     * ok.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> reBalance(long orderId) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody("id", orderId).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_pay_balance).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * cod re-payment by id, with the same success-only refresh as reBalance.
     */
    public static Observable<ResponseJson<CreateOrderInfo>> reCod(long orderId) {
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                            .addBody("id", orderId).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_pay_cod).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Sends the order id, the app id returned by SendWX.getAppId(), and the fixed tradeType "APP".
     * This differs from createWeixinOrder, which adds neither.
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> reWeiXin(long orderId) {
        return HttpRequest.<ResponseJson<WeiXinPayInfo>>builder()
                            .addBody("id", orderId).addBody("appId", SendWX.getAppId()).addBody("tradeType", "APP")
                            .userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_pay_weixin).requestPI();
    }

    /**
     * The refund request body is a caller-built string. An ok reply triggers the user-status
     * refresh, like the other order actions.
     */
    public static Observable<ResponseJson<Object>> refundApply(String body) {
        return HttpRequest.<ResponseJson<Object>>builder()
                            .addBody(body).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_refund_apply).requestPI()
                            .map(orderDetailInfoResponseJson -> {
                                if (orderDetailInfoResponseJson.isOk()) {
                                    UserModel.getInstance().updateUserStatus();
                                }
                                return orderDetailInfoResponseJson;
                            });
    }

    /**
     * Looks up refund-application data by order id under the key "orderId", with no status
     * refresh.
     */
    public static Observable<ResponseJson<RefundApplyDetailInfo>> refundApplyDetail(long orderId) {
        return HttpRequest.<ResponseJson<RefundApplyDetailInfo>>builder()
                            .addBody("orderId", orderId).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<RefundApplyDetailInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_refund_apply_detail).requestPI();
    }

    /**
     * The refundId parameter is sent under the key "returnOrderId".
     */
    public static Observable<ResponseJson<RefundDetailInfo>> refundDetail(long refundId) {
        return HttpRequest.<ResponseJson<RefundDetailInfo>>builder()
                            .addBody("returnOrderId", refundId).userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<RefundDetailInfo>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_refund_detail).requestPI();
    }

    /**
     * The orderId parameter is sent under "returnOrderId", the same key refundDetail uses for its
     * refundId. expressNumber and expressName are added as given, and no status refresh follows.
     */
    public static Observable<ResponseJson<Object>> refundExpress(long orderId, String expressNumber, String expressName) {
        return HttpRequest.<ResponseJson<Object>>builder()
                            .addBody("returnOrderId", orderId).addBody("expressNumber", expressNumber).addBody("expressName", expressName)
                            .userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_order_refund_express).requestPI();
    }

    /**
     * Sends orderId and shareTag as given. The reply is untyped ResponseJson<Object>, and this
     * call has no map step.
     */
    public static Observable<ResponseJson<Object>> shareCallback(long id, String shareTag) {
        return HttpRequest.<ResponseJson<Object>>builder()
                            .addBody("orderId", id).addBody("shareTag", shareTag)
                            .userId(UserModel.getInstance().getUserId())
                            .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                            .restMethod(REST_POST).url(R.string.api_share_callback).requestPI();
    }
}
