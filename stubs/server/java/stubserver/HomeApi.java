package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server for the app's backend: the mall home. The mall serves a delivery point from its
 * city's warehouse (seed section warehouses) and names the depots near it as the drink home sees
 * them (DrinkApi.near); a point with neither is refused (api_mall_near_depots). The promotion
 * pop-up gives the pop-up ads running now (seed section popupAds). The home page (/h5/index.do) shows the depot the page's signed depotId names,
 * the home ads and the mall's products, with links the app's URL router takes.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_mall_near_depots", HomeApi::mallNearDepots);
        routes.put("api_promotion_popup", HomeApi::promotionPopup);
    }

    static Object mallNearDepots(Call call) {
        String lat = call.str("latitude"), lon = call.str("longitude");
        if (lat == null || lon == null) {
            throw new Call.Fail(1006, "请先定位");
        }
        JsonObject warehouse = call.store.find("warehouses", "cityId", call.num("cityId", 0));
        JsonArray near = DrinkApi.near(call.store, Double.parseDouble(lat), Double.parseDouble(lon));
        if (warehouse == null && near.size() == 0) {
            throw new Call.Fail(2001, "您所在的地区暂未开通配送服务");
        }
        JsonObject reply = new JsonObject();
        if (warehouse != null) {
            warehouse = warehouse.deepCopy();
            warehouse.addProperty("distance", Math.round(1000 * OldShopApi.km(Double.parseDouble(lat), Double.parseDouble(lon),
                    warehouse.get("lat").getAsDouble(), warehouse.get("lon").getAsDouble())));
            warehouse.addProperty("businessStatus", DrinkApi.open(warehouse));
        }
        reply.add("warehouseDepot", warehouse);
        reply.add("nearDepots", near);
        return reply;
    }

    static Object promotionPopup(Call call) {
        JsonArray ads = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : call.store.list("popupAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("startTime").getAsLong() <= now && now < ad.get("endTime").getAsLong()) {
                JsonObject info = new JsonObject();
                info.add("sourcePath", ad.get("sourcePath"));
                info.add("url", ad.get("url"));
                ads.add(info);
            }
        }
        return ads;
    }

    /** The mall's home page for the signed parameters of its address (depotId). */
    static String homePage(Store store, String query) {
        Matcher m = Pattern.compile("(?:^|&)depotId=(\\d+)").matcher(query == null ? "" : query);
        long depotId = m.find() ? Long.parseLong(m.group(1)) : 0;
        JsonObject depot = store.find("depots", "depotId", depotId);
        depot = depot != null ? depot : store.find("warehouses", "depotId", depotId);
        String bucket = store.list("ossBuckets").get(0).getAsJsonObject().get("name").getAsString();
        JsonObject page = store.get("pages").getAsJsonObject().getAsJsonObject("index.do");
        StringBuilder body = new StringBuilder("<p>").append(WebPages.escape(page.get("text").getAsString())).append("</p>")
                .append("<p id=\"depot\">").append(depot == null ? "请选择收货地址" : "当前门店：" + WebPages.escape(depot.get("depotName").getAsString()))
                .append("</p><ul>");
        for (JsonElement e : store.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("position").getAsString().equals("home")) {
                body.append("<li><a href=\"").append(ad.get("url").getAsString()).append("\"><img src=\"/").append(bucket).append('/')
                        .append(ad.get("sourcePath").getAsString()).append("\"></a></li>");
            }
        }
        body.append("</ul><p><a href=\"/b2c1919/product/init_classification.do\">全部分类</a></p><ul>");
        for (JsonElement e : store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("productType").getAsString().equals("CENTRE")) {
                long price = p.get("finalPrice").getAsLong();
                body.append("<li><a href=\"b2c1919://app.shop.example/b2c1919/product/detail?id=").append(p.get("id").getAsLong())
                        .append("\">").append(WebPages.escape(p.get("name").getAsString()))
                        .append(String.format(" ￥%d.%02d", price / 100, price % 100)).append("</a> <a href=\"/b2c1919/shopcart/addShopCart.do?id=")
                        .append(p.get("id").getAsLong()).append("&amp;quanlity=1\">加入购物车</a></li>");
            }
        }
        body.append("</ul><script>if (window.jsCall) { jsCall.jsManHit('mall_home'); }</script>");
        return WebPages.html(page.get("title").getAsString(), body.toString());
    }
}
