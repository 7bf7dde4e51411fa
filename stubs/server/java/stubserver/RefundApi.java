package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: refunds and returns of an order (OrderListApi). The
 * "refunds" section holds one record a refund:
 * {"id", "orderId", "userId", "status" (auditing|approved|rejected|returned|refunded), "refundWay"
 * (source|bank), "reason", "pictures", "returnContacts", "returnMobile", "items": [{"itemId",
 * "productId", "quantity"}], "amount", "bankcardInfo", "applyDate", "auditDate", "auditResultText",
 * "returnConsignee", "returnAddress" (where the goods go back), "expressName", "expressNumber",
 * "expressDate", "refundDate", "transferImage"}. An application waits for the shop's audit; an
 * approved return waits for the courier and number the user sends.
 */
final class RefundApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_order_refund_apply_detail", RefundApi::applyDetail);
        routes.put("api_order_refund_apply", RefundApi::apply);
        routes.put("api_order_refund_detail", RefundApi::detail);
        routes.put("api_order_refund_express", RefundApi::express);
    }

    static String stateText(JsonObject refund) {
        switch (refund.get("status").getAsString()) {
            case "auditing": return "退款审核中";
            case "approved": return "审核通过，请寄回商品";
            case "rejected": return "退款申请未通过";
            case "returned": return "等待商家退款";
            default: return "退款成功";
        }
    }

    /** The caller's paid order, not refunded yet. */
    private static JsonObject refundable(Call call) {
        JsonObject order = OrderListApi.order(call, "orderId");
        if (OrderListApi.is(order, "unpaid") || OrderListApi.is(order, "cancelled")) {
            throw new Call.Fail(2002, "该订单不能申请退款");
        }
        if (order.has("orderReturnId")) {
            throw new Call.Fail(2004, "该订单已申请退款");
        }
        return order;
    }

    static Object applyDetail(Call call) {
        JsonObject order = refundable(call);
        JsonObject info = new JsonObject();
        JsonArray reasons = new JsonArray();
        for (String reason : new String[]{"商品质量问题", "商品与描述不符", "收到商品破损", "发错商品", "不想要了"}) {
            reasons.add(reason);
        }
        info.add("reasons", reasons);
        for (String field : new String[]{"orderCode", "freight", "orderType", "consigneeName", "consigneeMobile"}) {
            info.add(field, order.get(field));
        }
        info.add("orderAmount", order.get("amount"));
        info.add("freeAmount", order.get("couponAmount"));
        info.add("paymentWay", order.get("paymentType"));
        info.addProperty("canRefundSource", !order.get("paymentType").getAsString().equals("cod"));
        info.add("bankcardInfo", new JsonObject());
        JsonArray products = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("isSelected", false);
            products.add(item);
        }
        info.add("returnableProducts", products);
        return info;
    }

    /**
     * Some of the order's products, a reason, a contact, and for a refund to a bank card the whole
     * card; the amount is the products' price, at most what was paid.
     */
    static Object apply(Call call) {
        JsonObject order = refundable(call);
        JsonArray wanted = JsonParser.parseString(String.valueOf(call.str("returnItems"))).isJsonArray()
                ? JsonParser.parseString(call.str("returnItems")).getAsJsonArray() : new JsonArray();
        if (wanted.size() == 0) {
            throw new Call.Fail(1006, "请选择退货商品");
        }
        long amount = 0;
        for (JsonElement e : wanted) {
            JsonObject want = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement i : order.getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsLong() == want.get("itemId").getAsLong()) {
                    item = i.getAsJsonObject();
                }
            }
            if (item == null || want.get("quantity").getAsInt() < 1 || want.get("quantity").getAsInt() > item.get("quantity").getAsInt()) {
                throw new Call.Fail(1006, "退货商品不在该订单中");
            }
            amount += item.get("finalPrice").getAsLong() * want.get("quantity").getAsInt();
        }
        if (call.str("reason") == null || call.str("reason").trim().isEmpty()) {
            throw new Call.Fail(1006, "请选择退款原因");
        }
        if (blank(call.str("returnContacts")) || blank(call.str("returnMobile"))) {
            throw new Call.Fail(1006, "请填写联系人和联系电话");
        }
        String way = String.valueOf(call.str("refundWay"));
        JsonElement card = JsonParser.parseString(String.valueOf(call.str("bankcardInfo")));
        if (way.equals("source") && order.get("paymentType").getAsString().equals("cod")) {
            throw new Call.Fail(1006, "货到付款的订单只能退回银行卡");
        } else if (way.equals("bank")) {
            JsonObject c = card.isJsonObject() ? card.getAsJsonObject() : new JsonObject();
            if (blank(text(c, "bankName")) || blank(text(c, "accountName")) || blank(text(c, "cardNumber"))) {
                throw new Call.Fail(1006, "请填写完整的银行卡信息");
            }
            if (!text(c, "cardNumber").replace(" ", "").matches("\\d{12,19}")) {
                throw new Call.Fail(1006, "银行卡号格式不正确");
            }
        } else if (!way.equals("source")) {
            throw new Call.Fail(1006, "请选择退款方式");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("id", call.store.nextId("refunds", "id"));
        refund.add("orderId", order.get("id"));
        refund.add("userId", order.get("userId"));
        refund.addProperty("status", "auditing");
        refund.addProperty("refundWay", way);
        refund.addProperty("reason", call.str("reason"));
        refund.add("pictures", JsonParser.parseString(String.valueOf(call.str("pictures"))).isJsonArray()
                ? JsonParser.parseString(call.str("pictures")) : new JsonArray());
        refund.addProperty("returnContacts", call.str("returnContacts"));
        refund.addProperty("returnMobile", call.str("returnMobile"));
        refund.add("items", wanted);
        refund.addProperty("amount", Math.min(amount, order.get("payAmount").getAsLong()));
        if (way.equals("bank")) {
            refund.add("bankcardInfo", card);
        }
        refund.addProperty("applyDate", System.currentTimeMillis());
        call.store.list("refunds").add(refund);
        order.add("orderReturnId", refund.get("id"));
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static JsonObject refund(Call call) {
        long userId = call.user().get("id").getAsLong();
        JsonObject refund = call.store.find("refunds", "id", call.num("returnOrderId", 0));
        if (refund == null || refund.get("userId").getAsLong() != userId) {
            throw new Call.Fail(2005, "退款单不存在");
        }
        return refund;
    }

    /** The order with the refund's amount and its phases: applied, audited, goods sent back, refunded. */
    static Object detail(Call call) {
        JsonObject refund = refund(call);
        JsonObject order = call.store.find("orders", "id", refund.get("orderId").getAsLong());
        JsonObject info = OrderListApi.view(call.store, order, call.user());
        String status = refund.get("status").getAsString();
        JsonArray phases = new JsonArray();
        phases.add(phase("提交退款申请", "none", refund, "applyDate", true));
        JsonObject audit = phase("商家审核", "auditResult", refund, "auditDate", !status.equals("auditing"));
        audit.add("auditResultText", refund.get("auditResultText"));
        phases.add(audit);
        JsonObject back = phase("寄回商品", "improveReturnInfo", refund, "expressDate", status.equals("approved"));
        back.add("consignee", refund.get("returnConsignee"));
        back.add("address", refund.get("returnAddress"));
        phases.add(back);
        JsonObject done = phase("退款完成", "transferPicture", refund, "refundDate", status.equals("refunded"));
        done.add("image", refund.get("transferImage"));
        phases.add(done);
        info.add("returnPhaseList", phases);
        info.addProperty("returnPhaseIndex", status.equals("auditing") ? 0 : status.equals("returned") ? 2 : status.equals("refunded") ? 3 : 1);
        info.add("refundWay", refund.get("refundWay"));
        return info;
    }

    private static JsonObject phase(String title, String func, JsonObject refund, String date, boolean available) {
        JsonObject phase = new JsonObject();
        phase.addProperty("title", title);
        phase.addProperty("func", func);
        phase.addProperty("date", refund.has(date) ? refund.get(date).getAsLong() : 0);
        phase.addProperty("available", available);
        return phase;
    }

    /** The courier and number of the goods sent back, once the return is approved. */
    static Object express(Call call) {
        JsonObject refund = refund(call);
        if (!refund.get("status").getAsString().equals("approved")) {
            throw new Call.Fail(2002, "当前退款状态不能填写退货信息");
        }
        if (blank(call.str("expressName")) || blank(call.str("expressNumber"))) {
            throw new Call.Fail(1006, "请填写物流公司和快递单号");
        }
        refund.addProperty("expressName", call.str("expressName").trim());
        refund.addProperty("expressNumber", call.str("expressNumber").trim());
        refund.addProperty("expressDate", System.currentTimeMillis());
        refund.addProperty("status", "returned");
        return null;
    }
}
