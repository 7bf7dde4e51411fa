// Part of the stand-in server for the app's backend (stubs/server), for the old version (com.torrelin.eshop).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the old version's shop calls, on the main app's products,
 * categories, brands, depots (its stores) and promotions. The shop's products (productType CENTRE)
 * are searched, listed by category, brand, spec and price band, sorted by price, month sales
 * (seed section monthSales) or newness and paged; prices are in yuan. Stores are the depots, by
 * distance from a point; a store delivers at once (立即送) within DELIVERY_KM while open, its
 * products the KUAIHE ones it stocks. An order's balance (phoneInfo) checks the stock and keeps
 * the order, unpaid, for the session's user. Also the shop's activities and the Baidu geocoder's
 * reverse lookup (XML), answered from the places of the Baidu stand-in.
 */
final class OldShopApi {
    /** How far a store delivers at once, in kilometres. */
    static final double DELIVERY_KM = 5;
    /** Price bands of the filter, in yuan: [from, to). */
    private static final long[][] BANDS = {{0, 100}, {100, 300}, {300, 1000}, {1000, 100000}};

    private OldShopApi() {
    }

    static void routes(Map<String, Function<OldApi.Req, Object>> routes) {
        routes.put("/product/getHot.jhtml", OldShopApi::hotWords);
        routes.put("/product/searchProduct.jhtml", OldShopApi::search);
        routes.put("/product_category/topCategorys.jhtml", OldShopApi::topCategories);
        routes.put("/product_category/productAttrParas.jhtml", OldShopApi::secondLevel);
        routes.put("/product_category/getFilterConds.jhtml", r -> OldApi.succ("", conditions(r.store, inCategory(r), false)));
        routes.put("/phone/product/getProducts.jhtml", OldShopApi::categoryProducts);
        routes.put("/storeFront/getNearStorePage.jhtml", OldShopApi::nearStores);
        routes.put("/storeFront/searchStoreList.jhtml", OldShopApi::searchStores);
        routes.put("/phone/product/deliveryNowList/2_1.jhtml", OldShopApi::deliveryNow);
        routes.put("/phone/product/deliveryNowList/ajax/2_1.jhtml", OldShopApi::storeProducts);
        routes.put("/member/order/phoneInfo.jhtml", OldShopApi::balance);
        routes.put("/shop/activity/activityLists.jhtml", OldShopApi::activities);
        routes.put("/geocoder/v2/", OldShopApi::geocoder);
    }

    private static long id(JsonObject o, String field) {
        return o.get(field).getAsLong();
    }

    /** A product as the old lists read it (GoodContentEntity, ProductBean, Content). */
    static JsonObject product(Store store, JsonObject p, long stock) {
        JsonObject o = new JsonObject();
        long id = id(p, "id");
        o.addProperty("id", id);
        o.add("sn", p.get("centerId"));
        o.add("name", p.get("name"));
        o.addProperty("fullName", p.get("name").getAsString() + " " + p.get("subHeading").getAsString());
        o.addProperty("image", OldApi.image(store, p.get("logo").getAsString()));
        o.addProperty("path", "/product/content/" + id + ".jhtml");
        o.addProperty("price", id(p, "finalPrice") / 100.0);
        o.addProperty("marketPrice", id(p, "marketPrice") / 100.0);
        o.add("unit", p.get("unit"));
        o.addProperty("monthSales", store.monthSales(p));
        o.addProperty("isPutaway", true);
        o.addProperty("stockQuantity", stock);
        int count = 0, sum = 0;
        for (JsonElement e : store.list("comments")) {
            if (id(e.getAsJsonObject(), "productId") == id) {
                count++;
                sum += e.getAsJsonObject().get("score").getAsInt();
            }
        }
        o.addProperty("scoreCount", count);
        o.addProperty("score", count == 0 ? 0 : sum / 10.0 / count);
        return o;
    }

    /** Sorts by "price" or "sales" (month sales), else by newness (the later id first). */
    private static void sort(Store store, List<JsonObject> list, String by, boolean desc) {
        Comparator<JsonObject> order = by.startsWith("price") ? Comparator.comparingLong(p -> id(p, "finalPrice"))
                : by.contains("sales") ? Comparator.comparingLong(store::monthSales)
                : Comparator.comparingLong(p -> -id(p, "id"));
        list.sort(desc ? order.reversed() : order);
    }

    /** Sorts as an orderType says: priceAsc, priceDesc, salesAsc, salesDesc, dateDesc; none keeps the order. */
    private static void sort(Store store, List<JsonObject> list, String orderType) {
        if (!orderType.isEmpty()) {
            sort(store, list, orderType.startsWith("date") ? "date" : orderType, orderType.endsWith("Desc") && !orderType.startsWith("date"));
        }
    }

    /** One page of the list: {content, totalPages, totalElements, pageNumber}; pages count from 1. */
    private static JsonObject page(List<JsonObject> all, OldApi.Req r, String pageParam, Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, (int) r.num("pageSize", 10)), number = Math.max(1, (int) r.num(pageParam, 1));
        JsonArray content = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            content.add(view.apply(all.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalPages", (all.size() + size - 1) / size);
        page.addProperty("totalElements", all.size());
        page.addProperty("pageNumber", number);
        return page;
    }

    static Object hotWords(OldApi.Req r) {
        JsonArray words = new JsonArray();
        for (JsonElement word : r.store.list("hotWords")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", words.size() + 1);
            o.add("name", word);
            words.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("hotworlds", words);
        return OldApi.success("", data);
    }

    /** The shop's products whose name, subheading, brand or category holds the keyword. */
    static Object search(OldApi.Req r) {
        String keyword = r.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : ProductApi.products(r.store, "CENTRE")) {
            JsonObject brand = r.store.find("brands", "id", id(p, "brandId"));
            JsonObject category = r.store.find("categories", "id", id(p, "categoryId"));
            String text = p.get("name").getAsString() + p.get("subHeading").getAsString()
                    + (brand == null ? "" : brand.get("name").getAsString()) + (category == null ? "" : category.get("title").getAsString());
            if (text.contains(keyword)) {
                found.add(p);
            }
        }
        sort(r.store, found, r.str("orderType"));
        JsonObject data = new JsonObject();
        data.add("page", page(found, r, "pageNumber", p -> product(r.store, p, id(p, "stock"))));
        return OldApi.success("", data);
    }

    static Object topCategories(OldApi.Req r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : r.store.list("categories")) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("name", e.getAsJsonObject().get("title"));
            o.addProperty("code", e.getAsJsonObject().get("id").getAsString());
            data.add(o);
        }
        return OldApi.succ("", data);
    }

    /** The shop's products of the call's top category (topCategoryid; all when none). */
    private static List<JsonObject> inCategory(OldApi.Req r) {
        long category = (long) r.num("topCategoryid", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : ProductApi.products(r.store, "CENTRE")) {
            if (category == -1 || id(p, "categoryId") == category) {
                list.add(p);
            }
        }
        return list;
    }

    /** Every spec of every product as "name=value", sorted; a spec's id is its place here, from 1. */
    private static List<String> specs(Store store) {
        TreeSet<String> specs = new TreeSet<>();
        for (JsonElement e : store.list("products")) {
            for (Map.Entry<String, JsonElement> spec : e.getAsJsonObject().getAsJsonObject("specs").entrySet()) {
                specs.add(spec.getKey() + "=" + spec.getValue().getAsString());
            }
        }
        return new ArrayList<>(specs);
    }

    private static boolean hasSpec(JsonObject p, String spec) {
        String[] kv = spec.split("=", 2);
        JsonElement value = p.getAsJsonObject("specs").get(kv[0]);
        return value != null && value.getAsString().equals(kv[1]);
    }

    private static JsonObject item(long id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }

    /**
     * What these products can be narrowed by, each {id, type, name, items}: their brands (type
     * brand, with the brand's first letter, and its logo when icons), the price bands they fall in
     * (priceRange) and each spec's values (the type is the spec's name, an item's id the spec's).
     */
    private static JsonArray conditions(Store store, List<JsonObject> products, boolean icons) {
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        sections.put("brand", new JsonArray());
        sections.put("priceRange", new JsonArray());
        TreeSet<Long> brands = new TreeSet<>();
        for (JsonObject p : products) {
            brands.add(id(p, "brandId"));
        }
        for (long b : brands) {
            JsonObject brand = store.find("brands", "id", b);
            JsonObject item = item(b, brand.get("name").getAsString());
            item.add("nameFrist", brand.get("initial"));
            if (icons) {
                item.addProperty("iconurl", OldApi.image(store, brand.get("logo").getAsString()));
            }
            sections.get("brand").add(item);
        }
        for (int i = 0; i < BANDS.length; i++) {
            for (JsonObject p : products) {
                if (id(p, "finalPrice") >= BANDS[i][0] * 100 && id(p, "finalPrice") < BANDS[i][1] * 100) {
                    JsonObject item = item(i + 1, i == BANDS.length - 1 ? BANDS[i][0] + "元以上"
                            : i == 0 ? BANDS[i][1] + "元以下" : BANDS[i][0] + "-" + BANDS[i][1] + "元");
                    item.addProperty("startPrice", String.valueOf(BANDS[i][0]));
                    item.addProperty("endPrice", String.valueOf(BANDS[i][1]));
                    sections.get("priceRange").add(item);
                    break;
                }
            }
        }
        List<String> specs = specs(store);
        for (int i = 0; i < specs.size(); i++) {
            for (JsonObject p : products) {
                if (hasSpec(p, specs.get(i))) {
                    String[] kv = specs.get(i).split("=", 2);
                    sections.computeIfAbsent(kv[0], k -> new JsonArray()).add(item(i + 1, kv[1]));
                    break;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> section : sections.entrySet()) {
            if (section.getValue().size() > 0) {
                JsonObject o = item(list.size() + 1, section.getKey().equals("brand") ? "品牌"
                        : section.getKey().equals("priceRange") ? "价格" : section.getKey());
                o.addProperty("type", section.getKey());
                o.add("items", section.getValue());
                list.add(o);
            }
        }
        return list;
    }

    /**
     * A top category's page: its banners (retObjA, the pictures of the promotions with its
     * products) and its conditions (retObjB), the brands also by first letter (allItems).
     */
    static Object secondLevel(OldApi.Req r) {
        List<JsonObject> products = inCategory(r);
        JsonArray sections = conditions(r.store, products, true);
        for (JsonElement section : sections) {
            if (section.getAsJsonObject().get("type").getAsString().equals("brand")) {
                TreeMap<String, JsonArray> letters = new TreeMap<>();
                for (JsonElement brand : section.getAsJsonObject().getAsJsonArray("items")) {
                    letters.computeIfAbsent(brand.getAsJsonObject().get("nameFrist").getAsString(), k -> new JsonArray()).add(brand);
                }
                JsonArray all = new JsonArray();
                for (Map.Entry<String, JsonArray> letter : letters.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("name", letter.getKey());
                    group.add("items", letter.getValue());
                    all.add(group);
                }
                section.getAsJsonObject().add("allItems", all);
            }
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement e : r.store.list("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            boolean ours = false;
            for (JsonElement id : promotion.getAsJsonArray("productIds")) {
                for (JsonObject p : products) {
                    ours |= id(p, "id") == id.getAsLong();
                }
            }
            for (JsonElement ad : ours ? promotion.getAsJsonArray("ads") : new JsonArray()) {
                JsonObject picture = new JsonObject();
                picture.addProperty("url", OldApi.image(r.store, ad.getAsJsonObject().get("imageUrl").getAsString()));
                pictures.add(picture);
            }
        }
        JsonObject banners = new JsonObject(), conditions = new JsonObject();
        banners.addProperty("name", "retObjA");
        banners.add("data", pictures);
        conditions.addProperty("name", "retObjB");
        conditions.add("data", sections);
        JsonArray data = new JsonArray();
        data.add(banners);
        data.add(conditions);
        return OldApi.succ("", data);
    }

    /**
     * The top category's products of the brand (brandId), with every spec of lowIds (ids, comma
     * separated) and a price from startPrice to below endPrice (yuan), sorted by orderProperty
     * (price, month_sales) in orderDirection (asc, desc), one page (pageNumber, pageSize).
     */
    static Object categoryProducts(OldApi.Req r) {
        long brand = (long) r.num("brandId", -1);
        double from = r.num("startPrice", 0), to = r.num("endPrice", Double.MAX_VALUE);
        List<String> specs = specs(r.store);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : inCategory(r)) {
            boolean ok = (brand == -1 || id(p, "brandId") == brand)
                    && id(p, "finalPrice") >= from * 100 && id(p, "finalPrice") < to * 100;
            for (String low : r.str("lowIds").isEmpty() ? new String[0] : r.str("lowIds").split(",")) {
                int spec = low.trim().matches("\\d+") ? Integer.parseInt(low.trim()) : 0;
                ok &= spec >= 1 && spec <= specs.size() && hasSpec(p, specs.get(spec - 1));
            }
            if (ok) {
                found.add(p);
            }
        }
        sort(r.store, found, r.str("orderProperty").isEmpty() ? "month_sales" : r.str("orderProperty"), r.str("orderDirection").equals("desc"));
        return OldApi.succ("", page(found, r, "pageNumber", p -> product(r.store, p, id(p, "stock"))));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double km(JsonObject depot, double lat, double lon) {
        return km(lat, lon, depot.get("lat").getAsDouble(), depot.get("lon").getAsDouble());
    }

    private static boolean open(JsonObject depot) {
        return DrinkApi.open(depot);
    }

    /** The point of the call (latitude, longitude); refused without one. */
    private static double[] point(OldApi.Req r) {
        double lat = r.num("latitude", Double.NaN), lon = r.num("longitude", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            throw new OldApi.Fail("请先定位");
        }
        return new double[]{lat, lon};
    }

    /** The depots, nearest to the point first. */
    private static List<JsonObject> depots(Store store, double[] at) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("depots")) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingDouble(d -> km(d, at[0], at[1])));
        return list;
    }

    /** A depot as a store of the old lists (NearStore, NearContentEntity, Stores): distance in km. */
    private static JsonObject store(JsonObject depot, double[] at) {
        JsonObject o = new JsonObject();
        o.addProperty("mcuCode", depot.get("depotId").getAsString());
        o.add("mcuName", depot.get("depotName"));
        o.add("address", depot.get("depotAddress"));
        o.add("longitude", depot.get("lon"));
        o.add("latitude", depot.get("lat"));
        o.addProperty("distance", Math.round(km(depot, at[0], at[1]) * 100) / 100.0);
        return o;
    }

    static Object nearStores(OldApi.Req r) {
        double[] at = point(r);
        return OldApi.success("", page(depots(r.store, at), r, "pageNum", d -> store(d, at)));
    }

    static Object searchStores(OldApi.Req r) {
        double[] at = point(r);
        String key = r.need("searchval", "门店名称或地址");
        JsonArray found = new JsonArray();
        for (JsonObject d : depots(r.store, at)) {
            if (d.get("depotName").getAsString().contains(key) || d.get("depotAddress").getAsString().contains(key)) {
                found.add(store(d, at));
            }
        }
        return OldApi.success(found.size() == 0 ? "查询不到对应门店" : "", found);
    }

    private static long stockAt(JsonObject p, JsonObject depot) {
        JsonElement stock = p.has("depotStock") ? p.getAsJsonObject("depotStock").get(depot.get("depotId").getAsString()) : null;
        return stock == null ? -1 : stock.getAsLong();
    }

    /** The KUAIHE products the depot carries, of the category (all when -1), sorted by orderType. */
    private static List<JsonObject> stocked(Store store, JsonObject depot, long category, String orderType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : ProductApi.products(store, "KUAIHE")) {
            if (stockAt(p, depot) >= 0 && (category == -1 || id(p, "categoryId") == category)) {
                list.add(p);
            }
        }
        sort(store, list, orderType);
        return list;
    }

    /**
     * Fast delivery at the point: the open stores within DELIVERY_KM, nearest first, the fast
     * categories and the nearest store's products. No store in reach: done, with no stores; stores
     * in reach but all closed: refused.
     */
    static Object deliveryNow(OldApi.Req r) {
        double[] at = point(r);
        JsonArray roots = new JsonArray();
        for (JsonElement e : r.store.list("kuaiheCategories")) {
            JsonObject root = new JsonObject();
            root.add("categoryRootId", e.getAsJsonObject().get("id"));
            root.add("categoryRootName", e.getAsJsonObject().get("title"));
            roots.add(root);
        }
        List<JsonObject> near = new ArrayList<>(), open = new ArrayList<>();
        for (JsonObject d : depots(r.store, at)) {
            if (km(d, at[0], at[1]) <= DELIVERY_KM) {
                near.add(d);
                if (open(d)) {
                    open.add(d);
                }
            }
        }
        if (!near.isEmpty() && open.isEmpty()) {
            JsonObject d = near.get(0);
            throw new OldApi.Fail(d.get("depotName").getAsString() + "已打烊，营业时间" + d.get("startBusinessTime").getAsString()
                    + "-" + d.get("endBusinessTime").getAsString());
        }
        JsonArray stores = new JsonArray();
        for (JsonObject d : open) {
            JsonObject s = store(d, at);
            s.addProperty("timeMessage", "营业时间" + d.get("startBusinessTime").getAsString() + "-"
                    + d.get("endBusinessTime").getAsString() + "，预计" + d.get("predictTime").getAsString() + "送达");
            stores.add(s);
        }
        List<JsonObject> products = open.isEmpty() ? new ArrayList<>() : stocked(r.store, open.get(0), -1, r.str("orderType"));
        JsonObject data = new JsonObject();
        data.add("rootProList", roots);
        data.add("stores", stores);
        data.addProperty("storeIsOpen", !open.isEmpty());
        data.add("productPage", page(products, r, "pageNumber", p -> product(r.store, p, stockAt(p, open.get(0)))));
        data.add("nowDeliveryActivitylist", new JsonArray());
        return OldApi.succ(open.isEmpty() ? "您所在的位置暂无立即送门店" : "", data);
    }

    private static JsonObject depot(OldApi.Req r) {
        String code = r.need("storeCode", "门店");
        JsonObject depot = code.matches("\\d+") ? r.store.find("depots", "depotId", Long.parseLong(code)) : null;
        if (depot == null) {
            throw new OldApi.Fail("门店不存在");
        }
        return depot;
    }

    /** One page of a store's products, of the category (categoryRootId; all when empty), by orderType. */
    static Object storeProducts(OldApi.Req r) {
        JsonObject depot = depot(r);
        JsonObject data = page(stocked(r.store, depot, (long) r.num("categoryRootId", -1), r.str("orderType")), r, "pageNumber",
                p -> product(r.store, p, stockAt(p, depot)));
        data.add("nowDeliveryActivitylist", new JsonArray());
        return OldApi.succ("", data);
    }

    /**
     * The balance of an order (strIds and strQuantitys, comma separated): at once from the store
     * (isnowdelivery 1, storeCode, while open, from its stock) or from the shop's stock. The order
     * is kept unpaid for the user, as the record OrderListApi describes; the reply sends back what the pay page needs.
     */
    static Object balance(OldApi.Req r) {
        JsonObject user = r.user();
        boolean now = r.str("isnowdelivery").equals("1");
        String[] ids = r.need("strIds", "商品").split(","), counts = r.str("strQuantitys").split(",");
        if (ids.length != counts.length) {
            throw new OldApi.Fail("商品数量有误");
        }
        JsonObject depot = now ? depot(r) : null;
        if (now && !open(depot)) {
            throw new OldApi.Fail(depot.get("depotName").getAsString() + "已打烊");
        }
        JsonArray items = new JsonArray();
        long amount = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject p = ids[i].trim().matches("\\d+") ? r.store.find("products", "id", Long.parseLong(ids[i].trim())) : null;
            if (p == null || !p.get("productType").getAsString().equals(now ? "KUAIHE" : "CENTRE")) {
                throw new OldApi.Fail("商品不存在或不在本店销售");
            }
            int count = counts[i].trim().matches("\\d+") ? Integer.parseInt(counts[i].trim()) : 0;
            if (count < 1) {
                throw new OldApi.Fail("商品数量有误");
            }
            if ((now ? stockAt(p, depot) : id(p, "stock")) < count) {
                throw new OldApi.Fail(p.get("name").getAsString() + "库存不足");
            }
            JsonObject item = new JsonObject();
            item.add("productId", p.get("id"));
            item.add("name", p.get("name"));
            item.addProperty("quantity", count);
            item.add("finalPrice", p.get("finalPrice"));
            items.add(item);
            amount += id(p, "finalPrice") * count;
        }
        String receiver = "";
        for (JsonElement e : r.store.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!now && id(a, "userId") == id(user, "id") && Store.flag(a, "isDefault")) {
                receiver = a.get("id").getAsString();
            }
        }
        JsonObject order = new JsonObject();
        long id = r.store.nextId("orders", "id");
        order.addProperty("id", id);
        order.addProperty("orderCode", OrderApi.code(id));
        order.add("userId", user.get("id"));
        order.addProperty("status", OrderApi.WAIT_PAY);
        order.addProperty("nowDelivery", now);
        order.addProperty("depotId", now ? id(depot, "depotId") : 0);
        order.add("items", items);
        order.addProperty("amount", amount);
        order.addProperty("payAmount", amount);
        order.addProperty("orderType", now ? "kuaihe" : "mall");
        order.addProperty("orderingDate", ShopClock.millis());
        JsonObject data = new JsonObject();
        for (String field : new String[]{"address", "province", "city", "district", "distance", "strIds", "strQuantitys"}) {
            data.addProperty(field, r.str(field));
            order.addProperty(field, r.str(field));
        }
        r.store.list("orders").add(order);
        data.addProperty("isnowdelivery", now);
        data.addProperty("storeCode", now ? depot.get("depotId").getAsString() : "");
        data.add("orderId", order.get("id"));
        data.addProperty("receiverKey", receiver);
        data.addProperty("redirectUrl", "/member/order/info.jhtml");
        return OldApi.succ("", data);
    }

    /** The shop's activities (its promotions): picture, title and how many products. */
    static Object activities(OldApi.Req r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : r.store.list("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            JsonArray ads = promotion.getAsJsonArray("ads"), ids = promotion.getAsJsonArray("productIds");
            String cover = ads.size() > 0 ? ads.get(0).getAsJsonObject().get("imageUrl").getAsString()
                    : r.store.find("products", "id", ids.get(0).getAsLong()).get("logo").getAsString();
            JsonObject o = new JsonObject();
            o.add("id", promotion.get("id"));
            o.add("title", promotion.get("name"));
            o.addProperty("coverImg", OldApi.image(r.store, cover));
            o.addProperty("num", ids.size() + "件商品");
            data.add(o);
        }
        return OldApi.succ("", data);
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The Baidu geocoder's reverse lookup (location=lat,lng): the address of the nearest place of
     * stubs/baidu/res/raw/baidu_places.tsv within 50 km, as XML (status 0); none: status 1.
     */
    static Object geocoder(OldApi.Req r) {
        String[] at = r.str("location").split(",");
        String best = null;
        double bestKm = 50;
        try {
            double lat = Double.parseDouble(at[0]), lon = Double.parseDouble(at[at.length - 1]);
            for (String line : Files.readAllLines(Paths.get("stubs/baidu/res/raw/baidu_places.tsv"), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t", -1);
                if (!line.startsWith("#") && f.length == 8 && km(lat, lon, Double.parseDouble(f[6]), Double.parseDouble(f[7])) < bestKm) {
                    bestKm = km(lat, lon, Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                    best = line;
                }
            }
        } catch (IOException | NumberFormatException e) {
            best = null;
        }
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><GeocoderSearchResponse>");
        if (best == null) {
            return reply.append("<status>1</status></GeocoderSearchResponse>").toString();
        }
        String[] f = best.split("\t", -1);
        String address = (f[1].equals(f[2]) ? "" : f[1]) + f[2] + f[3] + f[4] + f[5];
        return reply.append("<status>0</status><result><location><lat>").append(xml(at[0])).append("</lat><lng>").append(xml(at[at.length - 1]))
                .append("</lng></location><formatted_address>").append(xml(address)).append("</formatted_address><business>")
                .append(xml(f[0])).append("</business><addressComponent><street_number>").append(xml(f[5]))
                .append("</street_number><street>").append(xml(f[4])).append("</street><district>").append(xml(f[3]))
                .append("</district><city>").append(xml(f[2])).append("</city><province>").append(xml(f[1]))
                .append("</province></addressComponent></result></GeocoderSearchResponse>").toString();
    }
}
