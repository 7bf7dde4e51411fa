package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: a product's page. The detail of a mall product
 * (ProductInfo: pictures, prices, its stock at the caller's depot and in the province, sale tag,
 * the promotions it is in, its reviews' count, score and newest one, whether the caller favours
 * it) or of a depot's product (DrinkProductInfo, the depot's stock); stock, limits and the products
 * off the shelves (saleStatus OFF_SALE) as the seed's "carts" section has them for CartApi. The
 * specs of the products on sale sharing its spu (ProductFields), its hot products (its category
 * first, then by month sales), its reviews a page at a time. The seckill sessions of today (seed
 * times HH:mm by the server's clock, ShopClock; "24:00" the day's end) with their products, and
 * one seckill product; the products of a promotion named by its sale tag, filtered by the
 * products' sale tag. Favouring a product the user favours already takes it out of the
 * favourites; a product's detail goes into the user's viewing history (AccountApi's sections
 * favourites, footprints: userId, productId, time).
 */
final class ProductDetailApi {
    static final int PAGE_SIZE = 10;

    private ProductDetailApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_product_detail", ProductDetailApi::detail);
        routes.put("api_depot_product_detail", ProductDetailApi::depotDetail);
        routes.put("api_product_cascade", ProductDetailApi::cascade);
        routes.put("api_product_recommend", ProductDetailApi::recommend);
        routes.put("api_product_comment_list", ProductDetailApi::comments);
        routes.put("api_product_seckill_detail", ProductDetailApi::secKillDetail);
        routes.put("api_seckill_list", ProductDetailApi::secKillList);
        routes.put("api_promotion_products", ProductDetailApi::promotion);
        routes.put("api_user_favourite_add", ProductDetailApi::favourite);
    }

    /** A product; refused when there is none. */
    static JsonObject product(Store store, long id) {
        JsonObject p = store.find("products", "id", id);
        if (p == null) {
            throw new Call.Fail(1006, "商品不存在");
        }
        return p;
    }

    private static boolean kuaihe(JsonObject p) {
        return "KUAIHE".equals(p.get("productType").getAsString());
    }

    /** A product the mall sells: not a depot's, not off the shelves. */
    private static boolean onSale(Call call, JsonObject p) {
        return !kuaihe(p) && !call.store.get("carts").getAsJsonObject().getAsJsonArray("offShelves").contains(p.get("id"));
    }

    /** The logged-in caller, or null for a guest. */
    private static JsonObject caller(Call call) {
        try {
            return call.token() == null ? null : call.user();
        } catch (Call.Fail e) {
            return null;
        }
    }

    /** The whole detail of a product, for this caller. */
    static JsonObject info(Call call, JsonObject p) {
        Store store = call.store;
        long id = p.get("id").getAsLong();
        JsonObject o = CartApi.product(call, p);
        o.add("productIntroImages", p.get("productIntroImages"));
        // the stock at the caller's depot, which delivers in its hours, else the province's, in a day
        JsonObject carts = store.get("carts").getAsJsonObject();
        String depotId = String.valueOf(call.num("depotId", 0));
        JsonObject stocks = carts.getAsJsonObject("depotStock").getAsJsonObject(String.valueOf(id));
        int depotStock = stocks != null && stocks.has(depotId) ? stocks.get(depotId).getAsInt() : 0;
        o.addProperty("depotStock", depotStock);
        o.addProperty("provinceStock", p.get("stock").getAsInt());
        o.addProperty("isShowStock", true);
        o.addProperty("predictTime", depotStock > 0 ? carts.getAsJsonObject("depotHours").get(depotId).getAsInt() * 60 : 1440);
        int siblings = 0;
        for (JsonElement e : store.list("products")) {
            siblings += e.getAsJsonObject().get("spu").equals(p.get("spu")) && onSale(call, e.getAsJsonObject()) ? 1 : 0;
        }
        o.addProperty("hasCascade", siblings > 1);
        o.addProperty("shareUrl", "http://" + call.host + "/h5/product/" + id + ".do");
        JsonObject tag = store.find("saletags", "id", p.get("saleTagId").getAsLong());
        if (tag != null) {
            JsonObject saleTag = new JsonObject();
            saleTag.add("id", tag.get("id"));
            saleTag.add("name", tag.get("title"));
            saleTag.add("subTag", tag.get("subTag"));
            saleTag.add("tagImage", tag.get("tagImage"));
            o.add("saleTag", saleTag);
        }
        JsonArray promotions = new JsonArray();
        for (JsonElement e : store.list("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            if (promotion.getAsJsonArray("productIds").contains(p.get("id"))) {
                JsonObject item = new JsonObject();
                item.add("promotionDesc", promotion.get("promotionDesc"));
                item.add("promotionLabel", promotion.get("promotionLabel"));
                item.addProperty("targetUri", "/promo/" + promotion.get("id").getAsLong() + ".do");
                promotions.add(item);
            }
        }
        o.add("promotions", promotions);
        List<JsonObject> comments = comments(store, id);
        score(o, comments);
        if (!comments.isEmpty()) {
            o.add("topEvaluation", comments.get(0));
        }
        JsonObject user = caller(call);
        o.addProperty("userFavourite", user != null && mark(store, "favourites", user.get("id").getAsLong(), id) != null);
        if (user != null) {
            // the user's viewing history (AccountApi's footprints) takes the product, newest
            JsonObject seen = mark(store, "footprints", user.get("id").getAsLong(), id);
            if (seen != null) {
                store.list("footprints").remove(seen);
            }
            seen = new JsonObject();
            seen.add("userId", user.get("id"));
            seen.addProperty("productId", id);
            seen.addProperty("time", System.currentTimeMillis());
            store.list("footprints").add(seen);
        }
        return o;
    }

    static Object detail(Call call) {
        return info(call, product(call.store, call.num("id", 0)));
    }

    static Object depotDetail(Call call) {
        JsonObject p = product(call.store, call.num("id", 0));
        long depotId = call.num("depotId", 0);
        JsonObject depot = call.store.find("depots", "depotId", depotId);
        if (depot == null) {
            throw new Call.Fail(1006, "门店不存在");
        }
        if (!kuaihe(p) || !p.getAsJsonObject("depotStock").has(String.valueOf(depotId))) {
            throw new Call.Fail(3003, "该门店没有此商品");
        }
        JsonObject o = info(call, p);
        int stock = p.getAsJsonObject("depotStock").get(String.valueOf(depotId)).getAsInt();
        o.addProperty("stock", stock);
        o.addProperty("depotStock", stock);
        o.addProperty("provinceStock", stock);
        o.addProperty("deptId", depotId);
        o.add("depotName", depot.get("depotName"));
        o.addProperty("predictTime", Integer.parseInt(depot.get("predictTime").getAsString().replaceAll("\\D", "")));
        return o;
    }

    /** The specs of the products of this one's spu, and the product each set of values names. */
    static Object cascade(Call call) {
        JsonObject p = product(call.store, call.num("id", 0));
        Map<String, List<String>> values = new LinkedHashMap<>();
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : call.store.list("products")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("spu").equals(p.get("spu")) && onSale(call, q)) {
                products.add(q);
                for (Map.Entry<String, JsonElement> spec : q.getAsJsonObject("specs").entrySet()) {
                    List<String> list = values.computeIfAbsent(spec.getKey(), k -> new ArrayList<>());
                    if (!list.contains(spec.getValue().getAsString())) {
                        list.add(spec.getValue().getAsString());
                    }
                }
            }
        }
        JsonObject o = fieldsEntry(p);
        JsonArray fields = new JsonArray();
        for (Map.Entry<String, List<String>> field : values.entrySet()) {
            JsonObject f = new JsonObject();
            f.addProperty("field", field.getKey());
            JsonArray list = new JsonArray();
            field.getValue().forEach(list::add);
            f.add("values", list);
            fields.add(f);
        }
        o.add("fields", fields);
        JsonArray dictionary = new JsonArray();
        for (JsonObject q : products) {
            List<String> key = new ArrayList<>();
            for (String field : values.keySet()) {
                if (q.getAsJsonObject("specs").has(field)) {
                    key.add(q.getAsJsonObject("specs").get(field).getAsString());
                }
            }
            JsonObject entry = fieldsEntry(q);
            entry.addProperty("key", String.join(",", key));
            dictionary.add(entry);
        }
        o.add("dictionary", dictionary);
        return o;
    }

    private static JsonObject fieldsEntry(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("productId", p.get("id"));
        o.add("logo", p.get("logo"));
        o.add("stock", p.get("stock"));
        o.add("finalPrice", p.get("finalPrice"));
        return o;
    }

    /** The mall's products on sale but this one, its category's first, each by month sales. */
    static Object recommend(Call call) {
        JsonObject p = product(call.store, call.num("productId", 0));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.store.list("products")) {
            JsonObject q = e.getAsJsonObject();
            if (onSale(call, q) && !q.get("id").equals(p.get("id"))) {
                list.add(q);
            }
        }
        list.sort(Comparator.comparing((JsonObject q) -> !q.get("categoryId").equals(p.get("categoryId")))
                .thenComparing(q -> -call.store.monthSales(q)));
        JsonArray products = new JsonArray();
        list.stream().limit(6).forEach(q -> products.add(CartApi.product(call, q)));
        return products;
    }

    /** The product's reviews, newest first, as the app's CommentInfo. */
    private static List<JsonObject> comments(Store store, long productId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("productId").getAsLong() == productId) {
                JsonObject o = new JsonObject();
                JsonObject user = store.user(c.get("userId").getAsLong());
                JsonObject brand = store.find("brands", "id", product(store, productId).get("brandId").getAsLong());
                o.add("avatar", user == null ? null : user.get("avatar"));
                o.add("nickname", user == null ? null : user.get("nickname"));
                o.add("brand", brand == null ? null : brand.get("name"));
                for (String f : new String[]{"score", "evaluationContent", "evaluateTime", "evaluationImages"}) {
                    o.add(f, c.get(f));
                }
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> -o.get("evaluateTime").getAsLong()));
        return list;
    }

    /** The reviews' count and their average score (tenths of a star). */
    private static void score(JsonObject o, List<JsonObject> comments) {
        long score = 0;
        for (JsonObject c : comments) {
            score += c.get("score").getAsLong();
        }
        o.addProperty("userEvaluationCount", comments.size());
        o.addProperty("evaluationScore", comments.isEmpty() ? 0 : score / comments.size());
    }

    static Object comments(Call call) {
        List<JsonObject> comments = comments(call.store, product(call.store, call.num("productId", 0)).get("id").getAsLong());
        JsonObject o = new JsonObject();
        score(o, comments);
        o.add("page", page(comments, (int) call.num("page", 0)));
        return o;
    }

    /** One page of the list, as the app's PageInfo. */
    private static JsonObject page(List<JsonObject> all, int page) {
        JsonArray items = new JsonArray();
        all.stream().skip((long) page * PAGE_SIZE).limit(PAGE_SIZE).forEach(items::add);
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("page", page);
        return o;
    }

    /** Today at the session's "HH:mm", in milliseconds. */
    private static long today(String time) {
        String[] hm = time.split(":");
        return ShopClock.now().toLocalDate().atStartOfDay(ShopClock.ZONE).toInstant().toEpochMilli()
                + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
    }

    /** The session's start and end today, and the time to its start and, once started, to its end. */
    private static void times(JsonObject o, JsonObject session) {
        long start = today(session.get("start").getAsString()), end = today(session.get("end").getAsString());
        long now = ShopClock.millis();
        o.addProperty("startDate", start);
        o.addProperty("endDate", end);
        o.addProperty("residueTime", Math.max(0, start - now));
        o.addProperty("residueEnd", Math.max(0, end - Math.max(now, start)));
    }

    /** A session's seckill product, as the app's SecKillProductInfo. */
    private static JsonObject secKillProduct(Call call, JsonObject session, JsonObject item, boolean detail) {
        JsonObject p = product(call.store, item.get("productId").getAsLong());
        JsonObject o = detail ? info(call, p) : CartApi.product(call, p);
        o.add("productId", p.get("id"));
        o.addProperty("isShowStock", false);
        o.add("marketPrice", p.get("finalPrice"));
        o.add("finalPrice", item.get("price"));
        o.add("promotionId", session.get("id"));
        o.add("promotionItemId", p.get("id"));
        for (String f : new String[]{"total", "seckilled", "preNum"}) {
            o.add(f, item.get(f));
        }
        o.addProperty("residue", item.get("total").getAsInt() - item.get("seckilled").getAsInt());
        times(o, session);
        return o;
    }

    static Object secKillList(Call call) {
        JsonArray items = new JsonArray();
        List<JsonObject> sessions = new ArrayList<>();
        call.store.list("seckills").forEach(e -> sessions.add(e.getAsJsonObject()));
        sessions.sort(Comparator.comparing(s -> today(s.get("start").getAsString())));
        for (JsonObject session : sessions) {
            JsonArray products = new JsonArray();
            for (JsonElement e : session.getAsJsonArray("products")) {
                products.add(secKillProduct(call, session, e.getAsJsonObject(), false));
            }
            JsonObject item = new JsonObject();
            item.add("id", session.get("id"));
            times(item, session);
            item.add("seckillProducts", products);
            items.add(item);
        }
        JsonArray ads = new JsonArray();
        for (JsonElement e : call.store.list("ads")) {
            if ("seckill".equals(e.getAsJsonObject().get("position").getAsString())) {
                ads.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.add("ads", ads);
        o.add("seckillItems", items);
        return o;
    }

    /** The seckill product of this id (its product's), in the first session selling it. */
    static Object secKillDetail(Call call) {
        long id = call.num("id", 0);
        for (JsonElement s : call.store.list("seckills")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("productId").getAsLong() == id) {
                    return secKillProduct(call, s.getAsJsonObject(), e.getAsJsonObject(), true);
                }
            }
        }
        throw new Call.Fail(1006, "秒杀商品不存在");
    }

    /** A page of the products of the promotion named by saleTag; categoryId above 0 keeps one sale tag's. */
    static Object promotion(Call call) {
        String saleTag = call.str("saleTag");
        long tagId = call.num("categoryId", 0);
        int page = (int) call.num("page", 0);
        for (JsonElement e : call.store.list("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            if (promotion.get("saleTag").getAsString().equals(saleTag)) {
                List<JsonObject> products = new ArrayList<>();
                for (JsonElement id : promotion.getAsJsonArray("productIds")) {
                    JsonObject p = product(call.store, id.getAsLong());
                    if (tagId <= 0 || p.get("saleTagId").getAsLong() == tagId) {
                        products.add(CartApi.product(call, p));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("page", page);
                o.add("advertisements", promotion.get("ads"));
                o.add("items", page(products, page).get("items"));
                return o;
            }
        }
        throw new Call.Fail(1006, "活动不存在或已结束");
    }

    /** The user's mark of the product in the section (favourites, footprints); null when none. */
    private static JsonObject mark(Store store, String section, long userId, long productId) {
        for (JsonElement e : store.list(section)) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == userId && f.get("productId").getAsLong() == productId) {
                return f;
            }
        }
        return null;
    }

    /** Favours the product, or, when the user favours it already, takes it out. */
    static Object favourite(Call call) {
        long userId = call.user().get("id").getAsLong();
        long productId = product(call.store, call.num("productId", 0)).get("id").getAsLong();
        JsonObject f = mark(call.store, "favourites", userId, productId);
        if (f != null) {
            call.store.list("favourites").remove(f);
            return false;
        }
        f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("productId", productId);
        f.addProperty("time", System.currentTimeMillis());
        call.store.list("favourites").add(f);
        return true;
    }
}
