package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the wallet and the pages that take payments. The wallet
 * page (api_my_wallet, signed with the user's authToken) shows the balance and tops it up: its form
 * makes a top-up ("walletRecharges": {"id", "userId", "code", "amount", "status" unpaid|paid}) and
 * hands it to the app's jsCall.KHAlipay / KHWechatPay, which pay it through api_wallet_alipay /
 * api_wallet_wechat and ask api_wallet_query whether it arrived. An order paid from the balance is
 * confirmed on /h5/pay/balance.do, which then calls jsCall.b2cPayResult. /pay/notify is where the
 * payment providers tell of a trade paid (out_trade_no: an order's or a top-up's code), as their
 * servers do; only they (in tests, the test) call it.
 */
final class PayPages {
    private static final String WALLET = "/h5/index/wallet.do", RECHARGE = "/h5/wallet/recharge", BALANCE = "/h5/pay/balance.do",
            NOTIFY = "/pay/notify";

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_wallet_alipay", c -> OrderListApi.alipay(c, recharge(c), "code"));
        routes.put("api_wallet_wechat", c -> OrderListApi.weixin(c, recharge(c), "code"));
        routes.put("api_wallet_query", PayPages::query);
    }

    private static JsonObject recharge(Call call) {
        long userId = call.user().get("id").getAsLong();
        JsonObject recharge = call.store.find("walletRecharges", "id", call.num("walletRechargeId", 0));
        if (recharge == null || recharge.get("userId").getAsLong() != userId) {
            throw new Call.Fail(2006, "充值单不存在");
        }
        return recharge;
    }

    static Object query(Call call) {
        JsonObject recharge = recharge(call);
        boolean paid = recharge.get("status").getAsString().equals("paid");
        JsonObject info = new JsonObject();
        info.addProperty("success", paid);
        info.add("payAmount", recharge.get("amount"));
        info.add("paymentType", recharge.get("payingWith"));
        info.add("walletRechargeId", recharge.get("id"));
        info.add("walletRechargeCode", recharge.get("code"));
        info.addProperty("message", paid ? "充值成功" : "充值尚未到账，请稍后查看");
        return info;
    }

    static boolean serves(String path) {
        return path.equals(WALLET) || path.equals(RECHARGE) || path.equals(BALANCE) || path.equals(NOTIFY);
    }

    static void serve(HttpExchange exchange, Store store) throws IOException {
        Map<String, String> params = new HashMap<>();
        put(params, exchange.getRequestURI().getRawQuery());
        put(params, read(exchange.getRequestBody()));
        String path = exchange.getRequestURI().getPath(), page;
        synchronized (store) {
            if (path.equals(NOTIFY)) {
                byte[] reply = (paid(store, params.get("out_trade_no")) ? "success" : "fail").getBytes(StandardCharsets.UTF_8);
                StubServer.send(exchange, 200, "text/plain", reply);
                return;
            }
            Call call = new Call(store, params, "", exchange.getRequestHeaders().getFirst("Host"));
            try {
                page = path.equals(WALLET) ? wallet(call) : path.equals(RECHARGE) ? topUp(call) : balance(call);
            } catch (Call.Fail fail) {
                page = html("提示", "<p>" + fail.getMessage() + "</p>");
            }
        }
        StubServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String wallet(Call call) {
        JsonObject user = call.user();
        return html("我的钱包", "<p>账户余额：" + yuan(user.get("balance").getAsLong()) + "</p>"
                + "<form method=\"post\" action=\"" + RECHARGE + "?authToken=" + call.token() + "\">充值金额（元）："
                + "<input name=\"amount\" type=\"number\" value=\"100\">"
                + "<button name=\"way\" value=\"alipay\">支付宝充值</button><button name=\"way\" value=\"wechat\">微信充值</button></form>");
    }

    /** A top-up of 1 to 5000 yuan, handed to the app to pay. */
    private static String topUp(Call call) {
        JsonObject user = call.user();
        long amount = call.num("amount", 0);
        if (amount < 1 || amount > 5000) {
            throw new Call.Fail(1006, "充值金额须为1到5000元");
        }
        JsonObject recharge = new JsonObject();
        long id = call.store.nextId("walletRecharges", "id");
        recharge.addProperty("id", id);
        recharge.add("userId", user.get("id"));
        recharge.addProperty("code", String.format("R%08d", id));
        recharge.addProperty("amount", amount * 100);
        recharge.addProperty("status", "unpaid");
        call.store.list("walletRecharges").add(recharge);
        String bridge = "wechat".equals(call.str("way")) ? "KHWechatPay" : "KHAlipay";
        return html("钱包充值", "<p>充值 " + yuan(amount * 100) + "</p><script>jsCall." + bridge
                + "('{\"walletRechargeId\":" + id + "}');</script>");
    }

    /** Shows the order's amount and the balance; confirm=1 pays the order from the balance. */
    private static String balance(Call call) {
        JsonObject user = call.user();
        JsonObject order = OrderListApi.order(call, "orderId");
        long balance = user.get("balance").getAsLong(), amount = order.get("payAmount").getAsLong();
        if (!OrderListApi.is(order, "unpaid")) {
            throw new Call.Fail(2002, "订单已支付或已取消");
        }
        if ("1".equals(call.str("confirm"))) {
            if (balance < amount) {
                throw new Call.Fail(2007, "余额不足，请先充值或选择其他支付方式");
            }
            user.addProperty("balance", balance - amount);
            order.addProperty("status", "paid");
            order.addProperty("paymentType", "balance");
            order.addProperty("payDate", System.currentTimeMillis());
            return html("支付成功", "<p>已用余额支付 " + yuan(amount) + "</p><script>jsCall.b2cPayResult('{\"orderId\":"
                    + order.get("id").getAsLong() + "}');</script>");
        }
        return html("余额支付", "<p>订单号：" + order.get("orderCode").getAsString() + "</p><p>应付金额：" + yuan(amount)
                + "</p><p>账户余额：" + yuan(balance) + "</p><form method=\"post\" action=\"" + BALANCE + "?orderId="
                + order.get("id").getAsLong() + "&authToken=" + call.token() + "\"><button name=\"confirm\" value=\"1\">确认支付</button></form>");
    }

    /** A trade the provider reports paid: an order, or a top-up that now adds to the balance. */
    static boolean paid(Store store, String code) {
        if (code == null) {
            return false;
        } else if (OrderListApi.paid(store, code)) {
            return true;
        }
        for (JsonElement e : store.list("walletRecharges")) {
            JsonObject recharge = e.getAsJsonObject();
            if (recharge.get("code").getAsString().equals(code) && recharge.get("status").getAsString().equals("unpaid")
                    && recharge.has("payingWith")) {
                recharge.addProperty("status", "paid");
                JsonObject user = store.user(recharge.get("userId").getAsLong());
                user.addProperty("balance", user.get("balance").getAsLong() + recharge.get("amount").getAsLong());
                return true;
            }
        }
        return false;
    }

    private static String yuan(long fen) {
        return String.format("￥%d.%02d", fen / 100, fen % 100);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    static void put(Map<String, String> params, String pairs) throws IOException {
        if (pairs != null && !pairs.isEmpty()) {
            for (String pair : pairs.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
