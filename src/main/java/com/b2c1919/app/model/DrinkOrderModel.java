/*
 * Builds the order-related network requests for drink orders and returns each as an RxJava
 * Observable of a ResponseJson wrapping the parsed result. Every method follows the same chain on
 * the HttpRequest builder: add the body, attach the current user id from the UserModel singleton,
 * select POST, give a Gson TypeToken for the result type, and pick the endpoint from a string
 * resource. The five order-creation methods take a parameter map, serialize it to one JSON body,
 * and call UserModel.updateUserStatus when the response reports success. The preview methods build
 * their request bodies field by field from product lists, while the coupon and promotion lookups
 * take a ready-made JSON string. The class keeps no state of its own; the user id is read fresh on
 * each call.
 */
package com.b2c1919.app.model;

import com.b2c1919.app.model.entity.AlipayPayInfo;
import com.b2c1919.app.model.entity.CouponInfo;
import com.b2c1919.app.model.entity.CreateOrderInfo;
import com.b2c1919.app.model.entity.DrinkProductInfo;
import com.b2c1919.app.model.entity.OrderDetailInfo;
import com.b2c1919.app.model.entity.OrderPreviewInfo;
import com.b2c1919.app.model.entity.OrderPromotionDialogInfo;
import com.b2c1919.app.model.entity.ProductInfo;
import com.b2c1919.app.model.entity.WeiXinPayInfo;
import com.b2c1919.app.util.HttpRequest;
import com.biz.http.HomeLocationCache;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.google.gson.reflect.TypeToken;
import com.torrelin.eshop.R;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class DrinkOrderModel {

    /**
     * 下单
     */
    public static Observable<ResponseJson<AlipayPayInfo>> createAlipayOrder(Map<String, Object> params) {
        // The whole params map goes out as a single JSON string, so its keys and nesting are
        // exactly what the caller supplied, and every value must be serializable by Gson.
        return HttpRequest.<ResponseJson<AlipayPayInfo>>builder()
                .addBody(GsonUtil.toJson(params))
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {}.getType())
                .url(R.string.api_order_create_alipay_drink)
                .requestPI()
                .map(json -> {
                    // User status is refreshed only on a successful response. A failed response
                    // passes through unchanged, so the caller must check isOk itself.
                    if(json.isOk()) {
                        UserModel.getInstance().updateUserStatus();
                    }
                    return json;
                });

    }

    /**
     * 余额支付
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createBalanceOrder(Map<String, Object> params) {
        // Follows the same chain as the Alipay order but uses the balance endpoint and parses a
        // CreateOrderInfo result.
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                .addBody(GsonUtil.toJson(params))
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                .url(R.string.api_order_create_balance_drink)
                .requestPI()
                .map(json -> {
                    // A successful balance order refreshes the user status here, the same as the
                    // other creation methods.
                    if(json.isOk()) {
                        UserModel.getInstance().updateUserStatus();
                    }
                    return json;
                });
    }

    /**
     * 货到付款
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createCodOrder(Map<String, Object> params) {
        // Cash-on-delivery order creation; only the endpoint differs from the balance variant.
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                .addBody(GsonUtil.toJson(params))
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                .url(R.string.api_order_create_cod_drink)
                .requestPI()
                .map(json -> {
                    if(json.isOk()) {
                        UserModel.getInstance().updateUserStatus();
                    }
                    return json;
                });
    }


    /**
     * 免费订单
     */
    public static Observable<ResponseJson<CreateOrderInfo>> createFreeOrder(Map<String, Object> params) {
        // Free-order creation, with the same body, result type and status refresh as the balance
        // variant.
        return HttpRequest.<ResponseJson<CreateOrderInfo>>builder()
                .addBody(GsonUtil.toJson(params))
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<CreateOrderInfo>>() {}.getType())
                .url(R.string.api_order_create_free_drink)
                .requestPI()
                .map(json -> {
                    if(json.isOk()) {
                        UserModel.getInstance().updateUserStatus();
                    }
                    return json;
                });
    }

    /**
     * 微信支付
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> createWeixinOrder(Map<String, Object> params) {

        // The WeChat order parses a WeiXinPayInfo result instead of CreateOrderInfo; otherwise the
        // flow matches the Alipay order.
        return HttpRequest.<ResponseJson<WeiXinPayInfo>>builder()
                .addBody(GsonUtil.toJson(params))
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {}.getType())
                .url(R.string.api_order_create_weixin_drink)
                .requestPI()
                .map(json -> {
                    if(json.isOk()) {
                        UserModel.getInstance().updateUserStatus();
                    }
                    return json;
                });
    }

    /**
     * 获取订单详情
     */
    public static Observable<ResponseJson<OrderDetailInfo>> detail(long orderId) {
        // The body carries a single "id" field holding the order id. Unlike the creation methods,
        // no user-status refresh follows.
        return HttpRequest.<ResponseJson<OrderDetailInfo>>builder()
                .addBody("id", orderId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                .url(R.string.api_order_detail_drink)
                .requestPI();
    }

    /**
     * 获取订单可用优惠券
     */
    public static Observable<ResponseJson<List<CouponInfo>>> getOrderCoupon(String params) {
        // params is already a JSON string and is sent as given, unlike the creation methods, which
        // serialize a map.
        return HttpRequest.<ResponseJson<List<CouponInfo>>>builder()
                .addBody(params)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<CouponInfo>>>() {}.getType())
                .url(R.string.api_order_get_coupon_drink)
                .requestPI();
    }

    /**
     * 订单预览
     */
    public static Observable<ResponseJson<OrderPreviewInfo>> orderPreview(List<DrinkProductInfo> list, long depotId, double lat, double lon) {

        // Each product becomes a map of "id" and "quantity" taken from count, and every item in
        // the list is included with no selection filter. Items with counts 2 and 1 become [{id:a,
        // quantity:2}, {id:b, quantity:1}].
        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();

        // Each item is read through its ProductInfo type, so only the id and count fields are used
        // here.
        for (ProductInfo info : list) {
            Map<String, Object> product = Maps.newHashMap();
            product.put("id", info.id);
            product.put("quantity", info.count);
            purchasedProducts.add(product);
        }

        // This builder is untyped and collects body fields one by one, rather than receiving a
        // pre-serialized JSON map.
        Request r = HttpRequest.builder()
                .addBody("purchasedProducts", purchasedProducts);

        // A depotId of zero or less leaves the field out of the request.
        if (depotId > 0) {
            r.addBody("depotId", depotId);
        }

        // Latitude and longitude are always sent, even when they are 0.
        r.addBody("lat", lat);
        r.addBody("lon", lon);
        return r
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<OrderPreviewInfo>>() {}.getType())
                .url(R.string.api_order_preview_drink)
                .requestPI();
    }

    /**
     * (通用)订单预览接口
     *
     * @param isRefresh 是否需要刷新购物车数据
     */
    public static Observable<ResponseJson<OrderPreviewInfo>> orderPreviewMall(List<DrinkProductInfo> list, double lat, double lon, boolean isRefresh,
                                                                          long shippingAddressId) {
        // All fields are gathered in one map and serialized once when the request is built.
        Map<String, Object> params = Maps.newHashMap();
        List<Map<String, Object>> purchasedProducts = Lists.newArrayList();
        for (ProductInfo info : list) {
            Map<String, Object> product = Maps.newHashMap();
            product.put("id", info.id);
            // A product that is selected but not area-selected sends count. An area-selected
            // product sends count plus areaCount whatever isSelected holds. A product that is
            // neither is skipped. For example, count 2 with areaCount 3 and areaSelected set gives
            // a quantity of 5.
            if (info.isSelected && !info.areaSelected) {
                product.put("quantity", info.count);
                purchasedProducts.add(product);
            } else if (info.areaSelected) {
                product.put("quantity", info.count + info.areaCount);
                purchasedProducts.add(product);
            }
        }
        params.put("purchasedProducts", purchasedProducts);
        params.put("lat", lat);
        params.put("lon", lon);
        // warehouseDepotId is always sent from the HomeLocationCache, while depotId is added only
        // when the cached value is non-zero.
        params.put("warehouseDepotId", HomeLocationCache.getInstance().warehouseDepotId());

        if (HomeLocationCache.getInstance().depotId() != 0) {
            params.put("depotId", HomeLocationCache.getInstance().depotId());
        }
        params.put("isRefresh", isRefresh);

        // -1 means no shipping address and drops the field. Any other value, including 0, is sent.
        if (shippingAddressId != -1) {
            params.put("shippingAddressId", shippingAddressId);
        }

        return HttpRequest.<ResponseJson<OrderPreviewInfo>>builder()
                .userId(UserModel.getInstance().getUserId())
                .addBody(GsonUtil.toJson(params))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<OrderPreviewInfo>>() {}.getType())
                .url(R.string.api_order_preview)
                .requestPI();
    }

    /**
     * 获取下单成功优惠券跳转页
     */
    public static Observable<ResponseJson<OrderPromotionDialogInfo>> orderPromotion(String params) {
        // The promotion lookup also takes a pre-serialized JSON string and does not refresh user
        // status.
        return HttpRequest.<ResponseJson<OrderPromotionDialogInfo>>builder()
                .addBody(params)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<OrderPromotionDialogInfo>>() {}.getType())
                .url(R.string.api_order_promotion_drink)
                .requestPI();
    }

}
