package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the user's address book (seed section addresses) and the
 * areas it is filed under (seed section areas: provinces, cities with their provinceId, districts
 * with their cityId). The shop's form saves name, mobile, province, city, district (their texts
 * come from the areas) and detail; the first address, or one saved as default, becomes the
 * default, and deleting the default passes it on to the newest left; it has no map point (0, 0)
 * until the quick-delivery form gives it one. The quick-delivery form saves
 * consigneeName, mobile, detail and the map point with its city and destination (without a point,
 * the caller's location); its list tells of each address whether a depot delivers there
 * (isShow: within OldShopApi.DELIVERY_KM of one) and whether another depot than the one serving the
 * caller's point does (isRefresh). Each change answers with the user's list.
 */
final class AddressApi {
    private AddressApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_user_address_list", AddressApi::list);
        routes.put("api_user_address_save", AddressApi::save);
        routes.put("api_user_address_delete", AddressApi::delete);
        routes.put("api_user_address_set_def", AddressApi::setDefault);
        routes.put("api_user_address_get_def", AddressApi::getDefault);
        routes.put("api_area_provinces", call -> areas(call, "provinces", null));
        routes.put("api_area_cities", call -> areas(call, "cities", "provinceId"));
        routes.put("api_area_districts", call -> areas(call, "districts", "cityId"));
        routes.put("api_area_all", AddressApi::allAreas);
        routes.put("api_user_kuaihe_address_list", AddressApi::kuaiheList);
        routes.put("api_user_kuaihe_address_save", AddressApi::kuaiheSave);
        routes.put("api_user_drink_address_delete", AddressApi::kuaiheDelete);
    }

    private static long id(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    private static String text(Call call, String field) {
        String s = call.str(field);
        return s == null ? "" : s.trim();
    }

    private static List<JsonObject> addresses(Store store, long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("addresses")) {
            if (id(e.getAsJsonObject(), "userId") == userId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject a) -> id(a, "id")).reversed());
        return list;
    }

    /** The user's address with this id; refused when there is none. */
    private static JsonObject address(Call call, long userId) {
        for (JsonObject a : addresses(call.store, userId)) {
            if (id(a, "id") == call.num("id", 0)) {
                return a;
            }
        }
        throw new Call.Fail(1006, "地址不存在");
    }

    /** The caller's address that the call names by id, or else a new one added for the user. */
    private static JsonObject saved(Call call, long userId) {
        if (call.num("id", 0) > 0) {
            return address(call, userId);
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", call.store.nextId("addresses", "id"));
        address.addProperty("userId", userId);
        call.store.list("addresses").add(address);
        return address;
    }

    /** The user's addresses for the shop: the default first, then the newest. */
    private static JsonArray reply(Store store, long userId) {
        List<JsonObject> list = addresses(store, userId);
        list.sort(Comparator.comparing((JsonObject a) -> !Store.flag(a, "isDefault")));
        JsonArray reply = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.remove("userId");
            reply.add(o);
        }
        return reply;
    }

    static Object list(Call call) {
        return reply(call.store, call.user().get("id").getAsLong());
    }

    private static void makeDefault(Store store, long userId, JsonObject address) {
        for (JsonObject a : addresses(store, userId)) {
            a.addProperty("isDefault", a == address);
        }
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Fail(1006, "请输入正确的手机号");
        }
    }

    /** The area of the section with this id under the parent; refused when there is none. */
    private static JsonObject area(Call call, String section, long id, String parentField, long parentId) {
        JsonObject area = null;
        for (JsonElement e : call.store.get("areas").getAsJsonObject().getAsJsonArray(section)) {
            if (id(e.getAsJsonObject(), "id") == id) {
                area = e.getAsJsonObject();
            }
        }
        if (area == null || parentField != null && id(area, parentField) != parentId) {
            throw new Call.Fail(1006, "请选择所在地区");
        }
        return area;
    }

    static Object save(Call call) {
        long userId = call.user().get("id").getAsLong();
        String name = text(call, "name"), mobile = text(call, "mobile"), detail = text(call, "detailAddress");
        if (name.isEmpty() || detail.isEmpty()) {
            throw new Call.Fail(1006, "请填写收货人和详细地址");
        }
        checkMobile(mobile);
        JsonObject province = area(call, "provinces", call.num("province", 0), null, 0);
        JsonObject city = area(call, "cities", call.num("cityId", 0), "provinceId", id(province, "id"));
        JsonObject district = area(call, "districts", call.num("district", 0), "cityId", id(city, "id"));
        JsonObject address = saved(call, userId);
        address.addProperty("name", name);
        address.addProperty("consigneeName", name);
        address.addProperty("mobile", mobile);
        address.add("province", province.get("id"));
        address.add("provinceText", province.get("name"));
        address.add("cityId", city.get("id"));
        address.add("cityText", city.get("name"));
        address.add("district", district.get("id"));
        address.add("districtText", district.get("name"));
        address.addProperty("detailAddress", detail);
        if (!address.has("lat")) {
            address.addProperty("lat", 0);
            address.addProperty("lon", 0);
        }
        if (Boolean.parseBoolean(call.str("isDefault")) || addresses(call.store, userId).size() == 1) {
            makeDefault(call.store, userId, address);
        }
        return reply(call.store, userId);
    }

    /** Takes the address out; the newest left becomes the default when it was. */
    private static void remove(Call call, long userId) {
        JsonObject address = address(call, userId);
        call.store.list("addresses").remove(address);
        List<JsonObject> left = addresses(call.store, userId);
        if (Store.flag(address, "isDefault") && !left.isEmpty()) {
            makeDefault(call.store, userId, left.get(0));
        }
    }

    static Object delete(Call call) {
        long userId = call.user().get("id").getAsLong();
        remove(call, userId);
        return reply(call.store, userId);
    }

    static Object setDefault(Call call) {
        long userId = call.user().get("id").getAsLong();
        makeDefault(call.store, userId, address(call, userId));
        return reply(call.store, userId);
    }

    static Object getDefault(Call call) {
        for (JsonElement e : reply(call.store, call.user().get("id").getAsLong())) {
            if (Store.flag(e.getAsJsonObject(), "isDefault")) {
                return e;
            }
        }
        return null;
    }

    /** The areas of the section (under the parent the call names), as AreaInfo: id and name. */
    static JsonArray areas(Call call, String section, String parentField) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : call.store.get("areas").getAsJsonObject().getAsJsonArray(section)) {
            JsonObject area = e.getAsJsonObject();
            if (parentField == null || id(area, parentField) == call.num(parentField, 0)) {
                JsonObject o = new JsonObject();
                o.add("id", area.get("id"));
                o.add("name", area.get("name"));
                reply.add(o);
            }
        }
        return reply;
    }

    static Object allAreas(Call call) {
        JsonObject all = new JsonObject();
        all.add("provinces", areas(call, "provinces", null));
        all.add("cities", areas(call, "cities", "provinceId"));
        all.add("districts", areas(call, "districts", "cityId"));
        return all;
    }

    /** The id of the nearest depot within OldShopApi.DELIVERY_KM of the point; 0 when none is. */
    static long depotFor(Store store, double lat, double lon) {
        long best = 0;
        double bestDistance = OldShopApi.DELIVERY_KM;
        for (JsonElement e : store.list("depots")) {
            JsonObject depot = e.getAsJsonObject();
            double d = OldShopApi.km(lat, lon, depot.get("lat").getAsDouble(), depot.get("lon").getAsDouble());
            if (d <= bestDistance && (lat != 0 || lon != 0)) {
                best = id(depot, "depotId");
                bestDistance = d;
            }
        }
        return best;
    }

    private static double coordinate(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsDouble() : 0;
    }

    /**
     * A coordinate (lat or lon) of the call: its body's, else (0 there) the delivery point the call
     * is signed with (addressLat, addressLon), else its location.
     */
    private static double point(Call call, String field) {
        String delivery = call.query(field.equals("lat") ? "addressLat" : "addressLon");
        double value = Double.parseDouble(call.str(field) == null ? "0" : call.str(field));
        return value != 0 ? value : delivery != null ? Double.parseDouble(delivery)
                : call.query(field) != null ? Double.parseDouble(call.query(field)) : 0;
    }

    /** The user's addresses for quick delivery, newest first (first the one just saved, if any). */
    private static JsonArray kuaiheReply(Call call, long userId, JsonObject first) {
        long here = depotFor(call.store, point(call, "lat"), point(call, "lon"));
        List<JsonObject> list = addresses(call.store, userId);
        if (first != null) {
            list.remove(first);
            list.add(0, first);
        }
        JsonArray reply = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.remove("userId");
            long depot = depotFor(call.store, coordinate(a, "lat"), coordinate(a, "lon"));
            o.addProperty("isShow", depot != 0);
            o.addProperty("isRefresh", depot != 0 && depot != here);
            reply.add(o);
        }
        return reply;
    }

    static Object kuaiheList(Call call) {
        return kuaiheReply(call, call.user().get("id").getAsLong(), null);
    }

    static Object kuaiheSave(Call call) {
        long userId = call.user().get("id").getAsLong();
        String name = text(call, "consigneeName"), mobile = text(call, "mobile"), detail = text(call, "detailAddress");
        if (name.isEmpty() || detail.isEmpty()) {
            throw new Call.Fail(1006, "请填写收货人和详细地址");
        }
        checkMobile(mobile);
        JsonObject address = saved(call, userId);
        address.addProperty("consigneeName", name);
        address.addProperty("name", name);
        address.addProperty("mobile", mobile);
        address.addProperty("detailAddress", detail);
        double lat = point(call, "lat"), lon = point(call, "lon");
        if (lat != 0 || lon != 0 || !address.has("lat")) {
            address.addProperty("lat", lat);
            address.addProperty("lon", lon);
        }
        long cityId = call.num("cityId", 0) > 0 ? call.num("cityId", 0) : call.query("cityId") == null ? 0 : Long.parseLong(call.query("cityId"));
        JsonObject city = call.store.find("cities", "cityId", cityId);
        if (city != null) {
            address.add("cityId", city.get("cityId"));
            address.add("cityName", city.get("cityName"));
        }
        if (!text(call, "destination").isEmpty()) {
            address.addProperty("destination", text(call, "destination"));
        }
        if (addresses(call.store, userId).size() == 1) {
            makeDefault(call.store, userId, address);
        }
        return kuaiheReply(call, userId, address);
    }

    static Object kuaiheDelete(Call call) {
        long userId = call.user().get("id").getAsLong();
        remove(call, userId);
        return kuaiheReply(call, userId, null);
    }
}
