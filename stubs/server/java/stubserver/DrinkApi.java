package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: quick delivery. A located city is one of the seed's cities
 * (api_sys_decode_location); the depots near a point are those within OldShopApi.DELIVERY_KM,
 * nearest first, each with its distance in metres and whether it is open now (its business hours
 * by the server's clock, ShopClock); a depot's products are the KUAIHE ones it stocks, with their
 * per-order limit as the carts give it, by kuaihe category, keyword, price range (fen) and scene
 * (seed section scenes), sorted by price or month sales, a page of PAGE at a time; the city list is
 * the cities under their index letters (seed section cityInitials). A user's home and company
 * delivery addresses (section drinkPlaces) are saved and read with the user's delivery addresses,
 * nearest to the point first.
 */
final class DrinkApi {
    static final int PAGE = 20;

    private DrinkApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_sys_decode_location", DrinkApi::decodeLocation);
        routes.put("api_near_depots", DrinkApi::nearDepots);
        routes.put("api_depot_products", DrinkApi::depotProducts);
        routes.put("api_area_city_prefix", DrinkApi::cityPrefixes);
        routes.put("api_user_drink_get_address_type", DrinkApi::addressType);
        routes.put("api_user_drink_save_family", c -> savePlace(c, "family"));
        routes.put("api_user_drink_save_company", c -> savePlace(c, "company"));
    }

    /** The seed's city of that name ("成都" or "成都市"); refused where the app does not deliver. */
    static Object decodeLocation(Call call) {
        String name = call.str("cityName");
        if (name == null || name.trim().isEmpty()) {
            throw new Call.Fail(1006, "未能获取您所在的城市");
        }
        name = name.trim().replaceAll("市$", "");
        for (JsonElement e : call.store.list("cities")) {
            if (e.getAsJsonObject().get("cityName").getAsString().equals(name)) {
                return e;
            }
        }
        throw new Call.Fail(2001, "您所在的城市暂未开通快喝服务");
    }

    static boolean open(JsonObject depot) {
        LocalTime now = ShopClock.now().toLocalTime();
        return !now.isBefore(LocalTime.parse(depot.get("startBusinessTime").getAsString()))
                && !now.isAfter(LocalTime.parse(depot.get("endBusinessTime").getAsString()));
    }

    /** The depots that deliver to the point (DepotInfo), nearest first. */
    static JsonArray near(Store store, double lat, double lon) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : store.list("depots")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            double km = OldShopApi.km(lat, lon, d.get("lat").getAsDouble(), d.get("lon").getAsDouble());
            if (km <= OldShopApi.DELIVERY_KM) {
                d.addProperty("distance", Math.round(km * 1000));
                d.addProperty("businessStatus", open(d));
                near.add(d);
            }
        }
        near.sort(Comparator.comparingLong(d -> d.get("distance").getAsLong()));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        return list;
    }

    static Object nearDepots(Call call) {
        if (call.str("latitude") == null || call.str("longitude") == null) {
            throw new Call.Fail(1006, "请先定位");
        }
        return near(call.store, number(call, "latitude"), number(call, "longitude"));
    }

    private static double number(Call call, String name) {
        try {
            return call.str(name) == null ? 0 : Double.parseDouble(call.str(name));
        } catch (NumberFormatException e) {
            throw new Call.Fail(1006, "参数错误：" + name);
        }
    }

    /** The depot's products (DrinkProductInfo) as DrinkSearchEntity asks for them, one page. */
    static Object depotProducts(Call call) {
        long depotId = call.num("depotId", 0);
        JsonObject depot = call.store.find("depots", "depotId", depotId);
        if (depot == null) {
            throw new Call.Fail(2002, "门店不存在");
        }
        long category = call.num("categoryId", 0);
        String keyword = call.str("keyword");
        long[] price = {0, Long.MAX_VALUE};
        String scene = null;
        JsonElement fields = com.google.gson.JsonParser.parseString(call.str("fields") == null ? "[]" : call.str("fields"));
        for (JsonElement f : fields.getAsJsonArray()) {
            String field = f.getAsJsonObject().get("field").getAsString(), value = f.getAsJsonObject().get("value").getAsString();
            if (field.equals("price")) {
                String[] range = value.split("_", -1);
                price[0] = range[0].isEmpty() ? 0 : Long.parseLong(range[0]);
                price[1] = range.length < 2 || range[1].isEmpty() ? Long.MAX_VALUE : Long.parseLong(range[1]);
            } else if (field.equals("scene")) {
                scene = value;
            }
        }
        JsonArray inScene = scene == null ? null : call.store.get("scenes").getAsJsonObject().getAsJsonArray(scene);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject stock = p.has("depotStock") ? p.getAsJsonObject("depotStock") : null;
            long finalPrice = p.get("finalPrice").getAsLong();
            if (stock != null && stock.has(String.valueOf(depotId))
                    && (category == 0 || p.get("categoryId").getAsLong() == category)
                    && (keyword == null || p.get("name").getAsString().contains(keyword))
                    && finalPrice >= price[0] && finalPrice <= price[1]
                    && (inScene == null || inScene.contains(p.get("id")))) {
                found.add(p);
            }
        }
        String sort = String.valueOf(call.str("sort"));
        if (sort.startsWith("salePrice")) {
            found.sort(Comparator.comparingLong(p -> p.get("finalPrice").getAsLong()));
        } else if (sort.startsWith("salesVolume")) {
            found.sort(Comparator.comparingLong(call.store::monthSales));
        }
        if (sort.endsWith("Desc")) {
            java.util.Collections.reverse(found);
        }
        int page = (int) call.num("page", 0);
        JsonArray items = new JsonArray();
        for (int i = page * PAGE; i < Math.min(found.size(), (page + 1) * PAGE); i++) {
            JsonObject p = found.get(i).deepCopy();
            int count = p.getAsJsonObject("depotStock").get(String.valueOf(depotId)).getAsInt();
            p.remove("depotStock");
            p.addProperty("stock", count);
            p.addProperty("depotStock", count);
            p.add("depotName", depot.get("depotName"));
            p.addProperty("saleStatus", "ON_SALE");
            items.add(CartApi.withLimit(call, p));
        }
        JsonObject info = new JsonObject();
        info.add("items", items);
        info.addProperty("page", page);
        info.addProperty("lastFlag", items.size() == 0 ? "" : items.get(items.size() - 1).getAsJsonObject().get("id").getAsString());
        return info;
    }

    /** The cities (CityPrefixInfo) under their index letters, A to Z. */
    static Object cityPrefixes(Call call) {
        JsonObject initials = call.store.get("cityInitials").getAsJsonObject();
        Map<String, JsonArray> byLetter = new java.util.TreeMap<>();
        for (JsonElement e : call.store.list("cities")) {
            JsonObject city = e.getAsJsonObject().deepCopy();
            String letter = initials.has(city.get("cityId").getAsString()) ? initials.get(city.get("cityId").getAsString()).getAsString() : "#";
            city.addProperty("prefix", letter);
            byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(city);
        }
        JsonArray list = new JsonArray();
        byLetter.forEach((letter, cities) -> {
            JsonObject prefix = new JsonObject();
            prefix.addProperty("prefix", letter);
            prefix.add("cities", cities);
            list.add(prefix);
        });
        return list;
    }

    private static JsonObject place(Call call, long userId, String type) {
        for (JsonElement e : call.store.list("drinkPlaces")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("userId").getAsLong() == userId && p.get("type").getAsString().equals(type)) {
                return p;
            }
        }
        return null;
    }

    /** The user's home and company addresses and delivery addresses (DrinkAddressType). */
    static Object addressType(Call call) {
        long userId = call.user().get("id").getAsLong();
        double lat = number(call, "lat"), lon = number(call, "lon");
        List<JsonObject> history = new ArrayList<>();
        for (JsonElement e : call.store.list("addresses")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                history.add(e.getAsJsonObject());
            }
        }
        history.sort(Comparator.comparingDouble(a -> OldShopApi.km(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble())));
        JsonObject type = new JsonObject();
        type.add("familyAddress1", place(call, userId, "family"));
        type.add("companyAddress1", place(call, userId, "company"));
        JsonArray list = new JsonArray();
        history.forEach(list::add);
        type.add("historyAddress", list);
        return type;
    }

    /** Saves the user's home or company address; a user has one of each, saved again in place. */
    static Object savePlace(Call call, String type) {
        long userId = call.user().get("id").getAsLong();
        String destination = call.str("destination");
        if (destination == null || destination.trim().isEmpty()) {
            throw new Call.Fail(1006, "请选择地址");
        }
        JsonObject place = place(call, userId, type);
        if (place == null) {
            place = new JsonObject();
            place.addProperty("id", call.store.nextId("drinkPlaces", "id"));
            place.addProperty("userId", userId);
            place.addProperty("type", type);
            call.store.list("drinkPlaces").add(place);
        }
        place.addProperty("destination", destination);
        place.addProperty("lat", number(call, "lat"));
        place.addProperty("lon", number(call, "lon"));
        return null;
    }
}
