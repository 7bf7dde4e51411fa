package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server for the app's backend: the mall home. A delivery point's city is one of the
 * seed's cities, by name or by the nearest depot (api_sys_decode_location); the mall serves a point from its city's
 * warehouse (seed section warehouses) and names the depots near it (within OldShopApi.DELIVERY_KM,
 * nearest first, with their distance in metres and whether they are open now: business hours in
 * Chengdu time, or the time "HH:mm" of the property stubserver.time); a city with neither is
 * refused (api_mall_near_depots). The promotion pop-up gives the pop-up ads running now (seed
 * section popupAds). The home page (/h5/index.do) shows the depot the page's signed depotId names,
 * the home ads and the mall's products, with links the app's URL router takes.
 */
final class HomeApi {
    private static final ZoneId SHOP_TIME = ZoneId.of("Asia/Shanghai");

    private HomeApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_sys_decode_location", HomeApi::decodeLocation);
        routes.put("api_mall_near_depots", HomeApi::mallNearDepots);
        routes.put("api_promotion_popup", HomeApi::promotionPopup);
    }

    /**
     * The seed's city of that name ("成都" or "成都市"); without a name, the city of the depot or
     * warehouse nearest (within 50 km) to the signed delivery point (addressLat, addressLon).
     * Refused where the app does not deliver.
     */
    static Object decodeLocation(Call call) {
        String name = call.str("cityName");
        long cityId = -1;
        if ((name == null || name.trim().isEmpty()) && call.str("addressLat") != null && call.str("addressLon") != null) {
            double[] at = {Double.parseDouble(call.str("addressLat")), Double.parseDouble(call.str("addressLon"))};
            double nearest = 50;
            for (String section : new String[]{"depots", "warehouses"}) {
                for (JsonElement e : call.store.list(section)) {
                    JsonObject d = e.getAsJsonObject();
                    double km = OldShopApi.km(at[0], at[1], d.get("lat").getAsDouble(), d.get("lon").getAsDouble());
                    if (km < nearest) {
                        nearest = km;
                        cityId = d.get("cityId").getAsLong();
                    }
                }
            }
        } else if (name == null || name.trim().isEmpty()) {
            throw new Call.Fail(1006, "未能获取您所在的城市");
        }
        name = name == null ? "" : name.trim().replaceAll("市$", "");
        for (JsonElement e : call.store.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("cityName").getAsString().equals(name) || city.get("cityId").getAsLong() == cityId) {
                return city;
            }
        }
        throw new Call.Fail(2001, "您所在的城市暂未开通服务");
    }

    static Object mallNearDepots(Call call) {
        String lat = call.str("latitude"), lon = call.str("longitude");
        if (lat == null || lon == null) {
            throw new Call.Fail(1006, "请先定位");
        }
        double[] at = {Double.parseDouble(lat), Double.parseDouble(lon)};
        long cityId = call.num("cityId", 0);
        JsonObject warehouse = call.store.find("warehouses", "cityId", cityId);
        JsonArray near = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store.list("depots")) {
            JsonObject depot = depot(e.getAsJsonObject(), at);
            if (depot.get("distance").getAsLong() <= OldShopApi.DELIVERY_KM * 1000) {
                found.add(depot);
            }
        }
        found.sort(Comparator.comparingLong(d -> d.get("distance").getAsLong()));
        found.forEach(near::add);
        if (warehouse == null && near.size() == 0) {
            throw new Call.Fail(2001, "您所在的地区暂未开通配送服务");
        }
        JsonObject reply = new JsonObject();
        reply.add("warehouseDepot", warehouse == null ? null : depot(warehouse, at));
        reply.add("nearDepots", near);
        return reply;
    }

    /** The depot as the app's DepotInfo reads it, for a point: its distance and whether it is open. */
    private static JsonObject depot(JsonObject seed, double[] at) {
        JsonObject depot = seed.deepCopy();
        double km = OldShopApi.km(at[0], at[1], seed.get("lat").getAsDouble(), seed.get("lon").getAsDouble());
        String clock = System.getProperty("stubserver.time");
        LocalTime now = clock == null ? LocalTime.now(SHOP_TIME) : LocalTime.parse(clock);
        depot.addProperty("distance", Math.round(km * 1000));
        depot.addProperty("businessStatus", !now.isBefore(LocalTime.parse(seed.get("startBusinessTime").getAsString()))
                && !now.isAfter(LocalTime.parse(seed.get("endBusinessTime").getAsString())));
        return depot;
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
