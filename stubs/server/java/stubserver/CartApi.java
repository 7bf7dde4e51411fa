package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the carts. The phone keeps the carts; the server prices
 * them and tells what can be had. api_cart_list gives the mall products asked for (ProductInfo)
 * with their stock at the caller's depot (depotId) and in its province's warehouse (the
 * product's stock), both prices and the per-order limit; api_kuaihe_cart_list gives a depot's
 * drinks with that depot's stock and its delivery time (DrinkCartInfo). The add and remove events
 * keep which products are in each user's mall cart (a guest's under user 0), and the cart's
 * recommendations (api_sys_recommended) leave those out. The limit checks refuse a quantity above
 * a product's limit with code 2001. Seed: the "carts" section of data.json.
 */
final class CartApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_cart_list", CartApi::list);
        routes.put("api_cart_add_event", call -> event(call, true));
        routes.put("api_cart_remove_event", call -> event(call, false));
        routes.put("api_kuaihe_cart_list", CartApi::kuaiheList);
        routes.put("api_order_check_limit", CartApi::checkLimit);
        routes.put("api_order_check_limit_drink", CartApi::checkLimit);
        routes.put("api_sys_recommended", CartApi::recommended);
    }

    private static JsonObject setting(Call call) {
        return call.store.get("carts").getAsJsonObject();
    }

    /** The logged-in caller's id; 0 for a guest (no authToken). */
    private static long userId(Call call) {
        return call.token() == null ? 0 : call.user().get("id").getAsLong();
    }

    /** A parameter that is a JSON array; empty when absent. */
    private static JsonArray array(Call call, String field) {
        return call.str(field) == null ? new JsonArray() : JsonParser.parseString(call.str(field)).getAsJsonArray();
    }

    private static List<Long> ids(Call call, String field) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : array(call, field)) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private static boolean offShelves(Call call, long id) {
        for (JsonElement e : setting(call).getAsJsonArray("offShelves")) {
            if (e.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static int limit(Call call, long id) {
        JsonElement limit = setting(call).getAsJsonObject("limits").get(String.valueOf(id));
        return limit == null ? 0 : limit.getAsInt();
    }

    /** The product's per-order limit, as the app reads it wherever the server describes the product. */
    static JsonObject withLimit(Call call, JsonObject info) {
        int limit = limit(call, info.get("id").getAsLong());
        info.addProperty("limitProduct", limit > 0);
        info.addProperty("limitProductQty", limit);
        return info;
    }

    /** Refuses (2001) more of the product in one order than its limit. */
    static void keepLimit(Call call, JsonObject p, int quantity) {
        int limit = limit(call, p.get("id").getAsLong());
        if (limit > 0 && quantity > limit) {
            throw new Call.Fail(2001, p.get("name").getAsString() + "每单限购" + limit + "件");
        }
    }

    private static int depotStock(JsonObject stocks, long depotId) {
        JsonElement stock = stocks == null ? null : stocks.get(String.valueOf(depotId));
        return stock == null ? 0 : stock.getAsInt();
    }

    /** A seed product as the app's ProductInfo reads it. */
    static JsonObject product(Call call, JsonObject p) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "name", "centerId", "subHeading", "productType", "marketPrice", "finalPrice",
                "stock", "standard", "unit", "logo", "productImages"}) {
            info.add(field, p.get(field));
        }
        long id = p.get("id").getAsLong();
        info.addProperty("saleStatus", offShelves(call, id) ? "OFF_SALE" : "ON_SALE");
        return withLimit(call, info);
    }

    /** The province of the caller's delivery city, else of its depot; null when neither is known. */
    private static String provinceName(Call call, JsonObject depot) {
        long provinceId = call.num("provinceId", 0);
        long cityId = call.num("cityId", depot == null ? 0 : depot.get("cityId").getAsLong());
        for (JsonElement e : call.store.list("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (provinceId > 0 ? city.get("provinceId").getAsLong() == provinceId : city.get("cityId").getAsLong() == cityId) {
                return city.get("provinceName").getAsString();
            }
        }
        return null;
    }

    static Object list(Call call) {
        long depotId = call.num("depotId", 0);
        JsonObject depot = call.store.find("depots", "depotId", depotId);
        JsonElement hours = depot == null ? null : setting(call).getAsJsonObject("depotHours").get(String.valueOf(depotId));
        String province = provinceName(call, depot);
        JsonArray products = new JsonArray();
        for (long id : ids(call, "productIds")) {
            JsonObject p = call.store.find("products", "id", id);
            if (p == null || !"CENTRE".equals(p.get("productType").getAsString())) {
                continue;
            }
            JsonObject info = product(call, p);
            int price = p.get("finalPrice").getAsInt();
            JsonObject stocks = setting(call).getAsJsonObject("depotStock").getAsJsonObject(String.valueOf(id));
            info.addProperty("depotStock", depot == null ? 0 : depotStock(stocks, depotId));
            info.addProperty("depotName", depot == null ? null : depot.get("depotName").getAsString());
            info.addProperty("depotDeliveries", hours == null ? 0 : hours.getAsInt());
            info.addProperty("depotFinalPrice", price);
            info.addProperty("provinceStock", p.get("stock").getAsInt());
            info.addProperty("provinceName", province == null ? "中心仓" : province);
            info.addProperty("saleAreaFinalPrice", price);
            products.add(info);
        }
        return products;
    }

    static Object event(Call call, boolean add) {
        long userId = userId(call);
        JsonArray events = call.store.list("cartEvents");
        for (long id : ids(call, "productIds")) {
            for (int i = events.size() - 1; i >= 0; i--) {
                JsonObject e = events.get(i).getAsJsonObject();
                if (e.get("userId").getAsLong() == userId && e.get("productId").getAsLong() == id) {
                    events.remove(i);
                }
            }
            if (add) {
                JsonObject e = new JsonObject();
                e.addProperty("userId", userId);
                e.addProperty("productId", id);
                events.add(e);
            }
        }
        return null;
    }

    /** Whether the user's mall cart holds this product, as the events told. */
    private static boolean inCart(Call call, long userId, long productId) {
        for (JsonElement e : call.store.list("cartEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (event.get("userId").getAsLong() == userId && event.get("productId").getAsLong() == productId) {
                return true;
            }
        }
        return false;
    }

    static Object kuaiheList(Call call) {
        long depotId = call.num("deptId", 0);
        JsonObject depot = call.store.find("depots", "depotId", depotId);
        if (depot == null) {
            throw new Call.Fail(1006, "门店不存在");
        }
        JsonArray products = new JsonArray();
        for (long id : ids(call, "productIds")) {
            JsonObject p = call.store.find("products", "id", id);
            if (p == null || !"KUAIHE".equals(p.get("productType").getAsString())) {
                continue;
            }
            JsonObject info = product(call, p);
            info.addProperty("stock", depotStock(p.getAsJsonObject("depotStock"), depotId));
            info.addProperty("deptId", depotId);
            products.add(info);
        }
        JsonObject cart = new JsonObject();
        cart.add("arrivedTimeText", depot.get("predictTime"));
        cart.add("products", products);
        return cart;
    }

    static Object checkLimit(Call call) {
        for (JsonElement e : array(call, "products")) {
            long id = e.getAsJsonObject().get("productId").getAsLong();
            int quantity = e.getAsJsonObject().get("quantity").getAsInt();
            JsonObject p = call.store.find("products", "id", id);
            if (p == null) {
                throw new Call.Fail(1006, "商品不存在");
            }
            keepLimit(call, p, quantity);
        }
        return null;
    }

    /**
     * Mall products on sale and in stock, best sellers first, one page of the seed's page size;
     * for the cart (type cart) without those already in the caller's cart.
     */
    static Object recommended(Call call) {
        int page = (int) call.num("page", 0);
        int size = setting(call).get("recommendPageSize").getAsInt();
        boolean cart = "cart".equals(call.str("type"));
        long userId = cart ? userId(call) : 0;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : call.store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            long id = p.get("id").getAsLong();
            if ("CENTRE".equals(p.get("productType").getAsString()) && p.get("stock").getAsInt() > 0
                    && !offShelves(call, id) && !(cart && inCart(call, userId, id))) {
                chosen.add(p);
            }
        }
        chosen.sort((a, b) -> Long.compare(call.store.monthSales(b), call.store.monthSales(a)));
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(chosen.size(), (page + 1) * size); i++) {
            JsonObject info = product(call, chosen.get(i));
            info.addProperty("traceId", "rec-" + call.str("type") + "-" + page);
            items.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        reply.addProperty("page", page);
        reply.addProperty("lastFlag", String.valueOf((page + 1) * size));
        return reply;
    }
}
