/*
 * Maps route names to handlers that read and change the caller's records in the store's "orders"
 * list, and report refusals by throwing Call.Fail with a code. Each handler first looks up an
 * order that belongs to the caller and is not flagged deleted, then checks its status before
 * changing it. The list routes filter those orders, sort them by orderingDate and then id (largest
 * first), and return a page of 20 detail views. Each view is a deep copy with display fields
 * added, such as state text, phase and buttons. The Alipay and WeChat handlers set "payingWith" on
 * the trade, and paid() later turns an unpaid order with that code into paid, copying that value
 * into "paymentType".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in server for the app's backend: the user's orders once placed. The "orders" section holds
 * one record an order:
 * {"id", "userId", "orderCode", "orderType" (mall|kuaihe|seckill), "status" (unpaid|paid|delivering|
 * received|done|cancelled), "deleted", "paymentType" (the way it was paid, or cod), "paymentTypes"
 * (the ways an unpaid order may still be paid), "items": [{"id", "productId", "centerId", "name",
 * "logo", "finalPrice", "quantity", "type"}], "amount", "freight", "couponAmount", "payAmount",
 * "consigneeName", "consigneeMobile", "consigneeAddress", "consigneeLat", "consigneeLon", "depotId"
 * (quick delivery: the depot it leaves from), "expressName", "expressNumber" (the carrier and its
 * number, or the courier and his phone), "orderingDate", "payDate", "expectDeliveryDate",
 * "orderReturnId" (its refund in "refunds", RefundApi)}. The lists page through them (20 a page,
 * newest first), the detail adds what the app shows (state text, delivery phase, buttons), and
 * cancel, delete, confirm receipt, review and paying again change the status that later calls see.
 * A payment by Alipay or WeChat is known once its provider calls /pay/notify (PayPages).
 */
final class OrderListApi {
    static final int PAGE_SIZE = 20;

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_order_list_all", c -> list(c, o -> true));
        routes.put("api_order_list_not_pay", c -> list(c, o -> is(o, "unpaid")));
        routes.put("api_order_list_delivery", c -> list(c, o -> is(o, "paid") || is(o, "delivering")));
        routes.put("api_order_list_comments", c -> list(c, o -> is(o, "received")));
        routes.put("api_order_list_refund", c -> list(c, o -> o.has("orderReturnId")));
        routes.put("api_order_detail", c -> view(c.store, order(c, "id"), c.user()));
        routes.put("api_order_detail_drink", c -> view(c.store, order(c, "id"), c.user()));
        routes.put("api_order_cancel", OrderListApi::cancel);
        routes.put("api_order_delete", OrderListApi::delete);
        routes.put("api_order_confirmation", OrderListApi::confirm);
        routes.put("api_order_comments", OrderListApi::comments);
        routes.put("api_order_query_status", OrderListApi::status);
        routes.put("api_order_pay_alipay", c -> alipay(c, unpaid(c), "orderCode"));
        routes.put("api_order_pay_weixin", c -> weixin(c, unpaid(c), "orderCode"));
        routes.put("api_order_pay_balance", OrderListApi::payBalance);
        routes.put("api_order_pay_cod", OrderListApi::payCod);
    }

    static boolean is(JsonObject order, String status) {
        return order.get("status").getAsString().equals(status);
    }

    /** The caller's order named by this parameter, not deleted; else 2001. */
    static JsonObject order(Call call, String param) {
        long userId = call.user().get("id").getAsLong();
        JsonObject order = call.store.find("orders", "id", call.num(param, 0));
        if (order == null || order.get("userId").getAsLong() != userId || Store.flag(order, "deleted")) {
            throw new Call.Fail(2001, "订单不存在");
        }
        return order;
    }

    private static JsonObject inStatus(Call call, String param, String status, String refusal) {
        JsonObject order = order(call, param);
        if (!is(order, status)) {
            throw new Call.Fail(2002, refusal);
        }
        return order;
    }

    private static JsonObject unpaid(Call call) {
        return inStatus(call, "id", "unpaid", "订单已支付或已取消，请刷新后查看");
    }

    static Object list(Call call, Predicate<JsonObject> filter) {
        long userId = call.user().get("id").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsLong() == userId && !Store.flag(o, "deleted") && filter.test(o)) {
                found.add(o);
            }
        }
        found.sort((a, b) -> a.get("orderingDate").getAsLong() != b.get("orderingDate").getAsLong()
                ? Long.compare(b.get("orderingDate").getAsLong(), a.get("orderingDate").getAsLong())
                : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        int page = (int) Math.max(0, call.num("page", 0));
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            items.add(view(call.store, found.get(i), call.user()));
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        reply.addProperty("page", page);
        return reply;
    }

    /** The order as the app's OrderDetailInfo reads it. */
    static JsonObject view(Store store, JsonObject order, JsonObject user) {
        JsonObject v = order.deepCopy();
        String status = order.get("status").getAsString();
        boolean kuaihe = order.get("orderType").getAsString().equals("kuaihe");
        JsonObject depot = order.has("depotId") ? store.find("depots", "depotId", order.get("depotId").getAsLong()) : null;
        v.addProperty("orderName", depot != null ? depot.get("depotName").getAsString() : "酒水商城");
        int quantity = 0;
        for (JsonElement item : order.getAsJsonArray("items")) {
            quantity += item.getAsJsonObject().get("quantity").getAsInt();
        }
        v.addProperty("quantity", quantity);
        String[] texts = {"unpaid", "待付款", "paid", kuaihe ? "待配送" : "待发货", "delivering", kuaihe ? "配送中" : "待收货",
                "received", "待评价", "done", "已完成", "cancelled", "已取消"};
        for (int i = 0; i < texts.length; i += 2) {
            if (texts[i].equals(status)) {
                v.addProperty("stateText", texts[i + 1]);
            }
        }
        boolean sent = !status.equals("unpaid") && !status.equals("cancelled");
        v.addProperty("showPhase", sent);
        v.addProperty("phase", status.equals("delivering") ? 1 : status.equals("received") || status.equals("done") ? 2 : 0);
        if (depot != null) {
            v.add("currentLat", depot.get("lat"));
            v.add("currentLon", depot.get("lon"));
        }
        JsonObject refund = order.has("orderReturnId") ? store.find("refunds", "id", order.get("orderReturnId").getAsLong()) : null;
        v.addProperty("isReturns", refund != null);
        if (refund != null) {
            v.add("returnAmount", refund.get("amount"));
            v.addProperty("returnStateText", RefundApi.stateText(refund));
        }
        v.addProperty("showPayButton", status.equals("unpaid"));
        if (!status.equals("unpaid")) {
            v.remove("paymentTypes");
        }
        v.add("balance", user.get("balance"));
        JsonArray buttons = new JsonArray();
        String[] shown = status.equals("unpaid") ? new String[]{"cancel", "go_payment"}
                : status.equals("paid") ? new String[]{"apply_returns"}
                : status.equals("delivering") ? new String[]{"check_logistics", "conform_delivery"}
                : status.equals("received") ? new String[]{"apply_returns", "go_comments"}
                : new String[]{"sign_delete"};
        List<String> actions = new ArrayList<>(Arrays.asList(shown));
        if (refund != null) {
            actions.remove("apply_returns");
            actions.add(0, "lookup_progress");
        }
        for (String action : actions) {
            JsonObject button = new JsonObject();
            button.addProperty("action", action);
            button.addProperty("title", buttonTitle(action));
            buttons.add(button);
        }
        v.add("displayedButtons", buttons);
        return v;
    }

    private static String buttonTitle(String action) {
        switch (action) {
            case "cancel": return "取消订单";
            case "go_payment": return "去付款";
            case "apply_returns": return "申请退款";
            case "lookup_progress": return "查看进度";
            case "check_logistics": return "查看物流";
            case "conform_delivery": return "确认收货";
            case "go_comments": return "去评价";
            default: return "删除订单";
        }
    }

    static Object cancel(Call call) {
        inStatus(call, "id", "unpaid", "订单已支付或已取消，不能取消").addProperty("status", "cancelled");
        return null;
    }

    static Object delete(Call call) {
        JsonObject order = order(call, "id");
        if (!is(order, "cancelled") && !is(order, "done")) {
            throw new Call.Fail(2002, "只能删除已取消或已完成的订单");
        }
        order.addProperty("deleted", true);
        return null;
    }

    static Object confirm(Call call) {
        inStatus(call, "id", "delivering", "订单尚未发货，不能确认收货").addProperty("status", "received");
        return null;
    }

    /**
     * A review of a received order: the three service scores and one comment a product (scores 10
     * to 50, a text of at most 500 characters); each product's comment joins its comment list.
     */
    static Object comments(Call call) {
        JsonObject order = inStatus(call, "orderId", "received", "该订单不能评价");
        JsonElement productComments = JsonParser.parseString(String.valueOf(call.str("productComments")));
        if (!productComments.isJsonArray() || productComments.getAsJsonArray().size() == 0) {
            throw new Call.Fail(1006, "请填写评价");
        }
        for (String score : new String[]{"packagingScore", "speedScore", "serviceScore"}) {
            score(call.num(score, 0));
        }
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : productComments.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String content = c.has("content") && !c.get("content").isJsonNull() ? c.get("content").getAsString() : "";
            if (content.length() > 500) {
                throw new Call.Fail(1006, "评价内容不能超过500字");
            }
            JsonObject comment = new JsonObject();
            comment.add("productId", c.get("productId"));
            comment.add("userId", order.get("userId"));
            comment.addProperty("score", score(c.get("productScore").getAsLong()));
            comment.addProperty("evaluationContent", content);
            comment.addProperty("evaluateTime", System.currentTimeMillis());
            comment.add("evaluationImages", c.has("pictures") && c.get("pictures").isJsonArray() ? c.get("pictures") : new JsonArray());
            added.add(comment);
        }
        for (JsonObject comment : added) {
            comment.addProperty("id", call.store.nextId("comments", "id"));
            call.store.list("comments").add(comment);
        }
        order.addProperty("status", "done");
        return null;
    }

    private static long score(long score) {
        if (score < 10 || score > 50) {
            throw new Call.Fail(1006, "请为商品和服务评分");
        }
        return score;
    }

    /** The outcome of paying an order, for the pay result screen. */
    static Object status(Call call) {
        JsonObject order = order(call, "orderId");
        boolean paid = !is(order, "unpaid") && !is(order, "cancelled");
        JsonObject info = new JsonObject();
        info.add("orderId", order.get("id"));
        info.add("orderCode", order.get("orderCode"));
        info.add("payAmount", order.get("payAmount"));
        info.add("orderType", order.get("orderType"));
        String way = order.has("paymentType") ? order.get("paymentType").getAsString()
                : order.has("payingWith") ? order.get("payingWith").getAsString() : "UNKNOWN";
        info.addProperty("paymentType", way);
        info.addProperty("success", paid);
        info.addProperty("message", !paid ? "订单尚未支付" : way.equals("cod") ? "下单成功，请在收货时付款" : "支付成功");
        info.addProperty("enableShare", false);
        return info;
    }

    /** The signed order string the Alipay client takes for this trade (an order or a top-up). */
    static Object alipay(Call call, JsonObject trade, String codeField) {
        String code = trade.get(codeField).getAsString();
        trade.addProperty("payingWith", "alipay");
        long amount = trade.has("payAmount") ? trade.get("payAmount").getAsLong() : trade.get("amount").getAsLong();
        String text = "out_trade_no=\"" + code + "\"&subject=\"" + code + "\"&total_fee=\"" + String.format("%d.%02d", amount / 100, amount % 100)
                + "\"&notify_url=\"http://" + call.host + "/pay/notify\"";
        JsonObject info = new JsonObject();
        info.add("orderId", trade.get("id"));
        info.addProperty("alipayPayString", text + "&sign=\"" + StubServer.md5(text + call.store.signToken()) + "\"&sign_type=\"MD5\"");
        return info;
    }

    /** The WeChat pay request for this trade, as WeChat's unified order answers with a prepay id. */
    static Object weixin(Call call, JsonObject trade, String codeField) {
        String code = trade.get(codeField).getAsString();
        trade.addProperty("payingWith", "wechatpay");
        JsonObject info = new JsonObject();
        info.add("orderId", trade.get("id"));
        info.addProperty("appId", String.valueOf(call.str("appId")));
        info.addProperty("partnerId", "1900000109");
        info.addProperty("prepayId", "wx" + code);
        info.addProperty("nonceStr", call.store.digits(16));
        info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("packageValue", "Sign=WXPay");
        info.addProperty("sign", StubServer.md5(info.toString() + call.store.signToken()).toUpperCase());
        return info;
    }

    /** The balance is paid on the payment page, where the user confirms it. */
    static Object payBalance(Call call) {
        JsonObject order = unpaid(call);
        JsonObject info = new JsonObject();
        info.add("orderId", order.get("id"));
        info.addProperty("paymentPage", "http://" + call.host + "/h5/pay/balance.do?orderId=" + order.get("id").getAsLong()
                + "&authToken=" + call.token());
        return info;
    }

    static Object payCod(Call call) {
        JsonObject order = unpaid(call);
        if (!order.getAsJsonArray("paymentTypes").toString().contains("\"cod\"")) {
            throw new Call.Fail(2003, "该订单不支持货到付款");
        }
        order.addProperty("status", "paid");
        order.addProperty("paymentType", "cod");
        JsonObject info = new JsonObject();
        info.add("orderId", order.get("id"));
        info.addProperty("paymentPage", "");
        return info;
    }

    /** The provider reports this trade paid: an unpaid order with this code is paid now. */
    static boolean paid(Store store, String code) {
        for (JsonElement e : store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("orderCode").getAsString().equals(code) && is(order, "unpaid")) {
                order.addProperty("status", "paid");
                if (order.has("payingWith")) {
                    order.add("paymentType", order.get("payingWith"));
                }
                order.addProperty("payDate", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }
}
