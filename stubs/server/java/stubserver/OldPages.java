// Part of the stand-in server for the app's backend (stubs/server), for the old version (com.torrelin.eshop).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the web pages the old version's web views load, from the
 * same Store. The home page links to the products, categories, fast delivery and the cart as the
 * native screens intercept them, and to the promotion lists (a sale tag's products, the tag's
 * oldList naming its page); a product's page adds to the app's local cart and shares through the
 * JS bridge "app"; the order page of a balance offers the payment through the bridge. The cart's
 * page (the cart itself is the phone's) leads to the native cart, the stores' page lists the
 * depots, the settings' about page is the main app's. Each links only to pages served here or
 * that the old screens intercept.
 */
final class OldPages {
    private OldPages() {
    }

    static void routes(Map<String, Function<OldApi.Req, Object>> routes) {
        routes.put("/phone/saleareaIndex/salesareindex/index.html", OldPages::home);
        routes.put("/product/content/", OldPages::product);
        routes.put("/member/order/info.jhtml", OldPages::order);
        routes.put("/phone/promotion/", OldPages::promotionList);
        routes.put("/cart/list.jhtml", r -> WebPages.html("购物车", "<p>购物车里的商品保存在本机。</p><ul>"
                + link("/cart/list.jhtml", "查看购物车") + link("command:/gohome", "继续购物") + "</ul>"));
        routes.put("/storeFront/list.jhtml", OldPages::stores);
        routes.put("/phone/promotion/aboutus.jhtml", r -> {
            JsonObject about = r.store.get("pages").getAsJsonObject().getAsJsonObject("index/about.do");
            return WebPages.html(about.get("title").getAsString(), "<p>" + WebPages.escape(about.get("text").getAsString()) + "</p>");
        });
    }

    /** A path as the pages' routes name it: a product's page by its id, a promotion list by its name. */
    static String route(String path) {
        return path.matches("/product/content/\\d+\\.jhtml") ? "/product/content/"
                : path.matches("/phone/promotion/\\w+_list\\.jhtml") ? "/phone/promotion/" : path;
    }

    /** Text for a JS string literal inside an attribute in double quotes. */
    private static String js(String text) {
        return WebPages.escape(OldApi.GSON.toJson(text)).replace("\"", "&quot;");
    }

    private static String link(String href, String text) {
        return "<li><a href=\"" + WebPages.escape(href) + "\">" + WebPages.escape(text) + "</a></li>";
    }

    static Object home(OldApi.Req r) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : r.store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            body.append(link("/product_category/productAttrParas.jhtml?topCategoryid=" + c.get("id").getAsString()
                    + "&topCode=" + c.get("id").getAsString(), c.get("title").getAsString()));
        }
        body.append(link("/phone/product/deliveryNowList.jhtml", "立即送")).append(link("/cart/list.jhtml", "购物车"));
        for (JsonElement e : r.store.list("saletags")) {
            JsonObject tag = e.getAsJsonObject();
            body.append(link("/phone/promotion/" + tag.get("oldList").getAsString() + "_list.jhtml", tag.get("subTag").getAsString()));
        }
        return WebPages.html("首页", body.append("</ul>").append(products(r.store, 0)).toString());
    }

    /** Links to the mall's products (of the sale tag, unless 0). */
    private static String products(Store store, long saleTagId) {
        StringBuilder list = new StringBuilder("<ul>");
        for (JsonElement e : store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("productType").getAsString().equals("CENTRE")
                    && (saleTagId == 0 || p.has("saleTagId") && p.get("saleTagId").getAsLong() == saleTagId)) {
                list.append(link("/product/content/" + p.get("id").getAsString() + ".jhtml", p.get("name").getAsString()
                        + " ￥" + p.get("finalPrice").getAsLong() / 100.0));
            }
        }
        return list.append("</ul>").toString();
    }

    /** The promotion list of the sale tag whose oldList names the page. */
    static Object promotionList(OldApi.Req r) {
        String name = r.path.replaceAll(".*/(\\w+)_list\\.jhtml$", "$1");
        for (JsonElement e : r.store.list("saletags")) {
            JsonObject tag = e.getAsJsonObject();
            if (tag.get("oldList").getAsString().equals(name)) {
                return WebPages.html(tag.get("subTag").getAsString(), products(r.store, tag.get("id").getAsLong()));
            }
        }
        return WebPages.notFound();
    }

    /** The stores (the depots), with their addresses and hours. */
    static Object stores(OldApi.Req r) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : r.store.list("depots")) {
            JsonObject d = e.getAsJsonObject();
            body.append("<li>").append(WebPages.escape(d.get("depotName").getAsString() + " " + d.get("depotAddress").getAsString()
                    + " 营业时间 " + d.get("startBusinessTime").getAsString() + "-" + d.get("endBusinessTime").getAsString())).append("</li>");
        }
        return WebPages.html("门店列表", body.append("</ul><ul>").append(link("/cart/list.jhtml", "购物车")).append("</ul>").toString());
    }

    static Object product(OldApi.Req r) {
        String path = r.path;
        JsonObject p = r.store.find("products", "id", Long.parseLong(path.replaceAll(".*/(\\d+)\\.jhtml$", "$1")));
        if (p == null || !p.get("productType").getAsString().equals("CENTRE")) {
            return WebPages.notFound();
        }
        JsonObject o = OldShopApi.product(r.store, p, p.get("stock").getAsLong());
        String share = "{\"title\":" + OldApi.GSON.toJson(o.get("name").getAsString()) + ",\"text\":"
                + OldApi.GSON.toJson(o.get("fullName").getAsString()) + ",\"imageUrl\":" + OldApi.GSON.toJson(o.get("image").getAsString())
                + ",\"url\":" + OldApi.GSON.toJson("http://" + r.host + path) + "}";
        return WebPages.html(o.get("name").getAsString(), "<img src=\"" + WebPages.escape(o.get("image").getAsString()) + "\"><p>"
                + WebPages.escape(o.get("fullName").getAsString()) + "</p><p>￥" + o.get("price").getAsDouble() + " 市场价￥"
                + o.get("marketPrice").getAsDouble() + " 库存" + o.get("stockQuantity").getAsLong() + "</p>"
                + "<button onclick=\"app.addCart(" + o.get("id").getAsLong() + "," + js(o.get("name").getAsString()) + ","
                + js(o.get("image").getAsString()) + "," + o.get("price").getAsDouble() + ",1,Date.now()," + js(o.get("sn").getAsString())
                + "," + js(o.get("path").getAsString()) + "," + o.get("marketPrice").getAsDouble() + ")\">加入购物车</button>"
                + "<button onclick=\"app.nativeShare(" + js(share) + ")\">分享</button>");
    }

    /** The user's unpaid order of a balance (orderId), with the payment buttons of the bridge. */
    static Object order(OldApi.Req r) {
        JsonObject user = r.user();
        JsonObject order = r.store.find("orders", "id", (long) r.num("orderId", 0));
        if (order == null || order.get("userId").getAsLong() != user.get("id").getAsLong()) {
            throw new OldApi.Fail("订单不存在");
        }
        String sn = order.get("orderCode").getAsString();
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = r.store.find("products", "id", item.get("productId").getAsLong());
            body.append("<li>").append(WebPages.escape(p.get("name").getAsString())).append(" ×").append(item.get("quantity").getAsInt())
                    .append("</li>");
        }
        String amount = String.valueOf(order.get("amount").getAsLong() / 100.0);
        String alipay = "out_trade_no=\"" + sn + "\"&subject=\"订单" + sn + "\"&total_fee=\"" + amount + "\"";
        String wechat = "{\"appid\":\"wx-stand-in\",\"partnerid\":\"1919\",\"prepayid\":\"" + sn + "\",\"noncestr\":\"" + sn
                + "\",\"timestamp\":\"" + order.get("orderingDate").getAsLong() / 1000 + "\",\"package\":\"Sign=WXPay\",\"sign\":\"" + sn + "\"}";
        return WebPages.html("订单" + sn, body.append("</ul><p>").append(OrderListApi.is(order, OrderApi.WAIT_PAY) ? "待支付" : "已支付")
                .append(" 合计￥").append(amount).append("</p><button onclick=\"app.nativePay('alipayMobilePlugin',").append(js(alipay))
                .append(",'").append(sn).append("')\">支付宝支付</button><button onclick=\"app.nativePay('weixinAppPlugin',")
                .append(js(wechat)).append(",'").append(sn).append("')\">微信支付</button>").toString());
    }
}
