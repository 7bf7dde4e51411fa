package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Part of the stand-in server for the app's backend: product search. The mall's products
 * (productType CENTRE) are searched by keyword (name, subheading, brand or category; every word
 * must match), category and filter fields, sorted and paged (SearchEntity's body, PageInfo of
 * ProductInfo, as CartApi shows a product, with its stock state and sale tag); a category's filter
 * groups (ProductListInfo: brands by first letter, price bands, each spec's values) and the
 * pictures of the promotions holding its products come from the products it holds. Hot words and
 * suggestions while typing come from the same seed, each a word that this search finds. Filter
 * fields: brand (brand id), price ("min_max" in fen, either end may be empty), any other name a
 * spec of that name. A depot's products (api_depot_products) are DrinkApi's, recommendations
 * (api_sys_recommended) CartApi's.
 */
final class ProductApi {
    static final int PAGE_SIZE = 20;
    static final int SUGGEST_COUNT = 10;
    /** Price bands of the filter, in fen: [from, to). */
    private static final long[][] BANDS = {{0, 10000}, {10000, 30000}, {30000, 100000}, {100000, -1}};

    private ProductApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_product_search", ProductApi::search);
        routes.put("api_product_search_list", ProductApi::filters);
        routes.put("api_product_search_list_4_2", ProductApi::filters);
        routes.put("api_search_hot", ProductApi::hot);
        routes.put("api_search_suggest", ProductApi::suggest);
    }

    private static long id(JsonObject o, String field) {
        return o.get(field).getAsLong();
    }

    static List<JsonObject> products(Store store, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            if (e.getAsJsonObject().get("productType").getAsString().equals(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** A product of the mall as ProductInfo reads it: its stock state (onsell, out, offshelves) and sale tag too. */
    static JsonObject info(Call call, JsonObject p) {
        JsonObject o = CartApi.product(call, p);
        o.add("productIntroImages", p.get("productIntroImages"));
        o.addProperty("state", o.get("saleStatus").getAsString().equals("OFF_SALE") ? "offshelves" : id(p, "stock") > 0 ? "onsell" : "out");
        JsonObject tag = p.has("saleTagId") ? call.store.find("saletags", "id", id(p, "saleTagId")) : null;
        if (tag != null) {
            JsonObject saleTag = new JsonObject();
            saleTag.add("id", tag.get("id"));
            saleTag.add("name", tag.get("title"));
            saleTag.add("subTag", tag.get("subTag"));
            saleTag.add("tagImage", tag.get("tagImage"));
            o.add("saleTag", saleTag);
        }
        return o;
    }

    /** The text a keyword is looked for in: name, subheading, brand and category. */
    private static String text(Store store, JsonObject p) {
        JsonObject brand = store.find("brands", "id", id(p, "brandId"));
        JsonObject category = store.find("categories", "id", id(p, "categoryId"));
        return (p.get("name").getAsString() + " " + p.get("subHeading").getAsString() + " "
                + (brand == null ? "" : brand.get("name").getAsString()) + " "
                + (category == null ? "" : category.get("title").getAsString())).toLowerCase(Locale.ROOT);
    }

    private static boolean matches(Store store, JsonObject p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String text = text(store, p);
        for (String word : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static long price(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Call.Fail(1006, "参数错误：price");
        }
    }

    /** Whether the product passes one filter field; an empty value passes everything. */
    private static boolean passes(JsonObject p, String field, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        switch (field) {
            case "brand":
                return p.get("brandId").getAsString().equals(value);
            case "price": {
                String[] range = value.split("_", -1);
                long min = range[0].isEmpty() ? 0 : price(range[0]);
                long max = range.length < 2 || range[1].isEmpty() ? Long.MAX_VALUE : price(range[1]);
                return id(p, "finalPrice") >= min && id(p, "finalPrice") <= max;
            }
            default: {
                JsonElement spec = p.getAsJsonObject("specs").get(field);
                return spec != null && spec.getAsString().equals(value);
            }
        }
    }

    /** The call's filter fields as [field, value] pairs. */
    private static List<String[]> fields(Call call) {
        List<String[]> list = new ArrayList<>();
        String text = call.str("fields");
        if (text != null && !text.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                if (f.has("field") && f.has("value") && !f.get("value").isJsonNull()) {
                    list.add(new String[]{f.get("field").getAsString(), f.get("value").getAsString()});
                }
            }
        }
        return list;
    }

    /** The products among these that match the call's category, keyword and fields. */
    private static List<JsonObject> select(Call call, List<JsonObject> all) {
        long categoryId = call.num("categoryId", 0);
        String keyword = call.str("keyword");
        List<String[]> fields = fields(call);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : all) {
            boolean ok = (categoryId <= 0 || id(p, "categoryId") == categoryId) && matches(call.store, p, keyword);
            for (String[] f : fields) {
                ok &= passes(p, f[0], f[1]);
            }
            if (ok) {
                found.add(p);
            }
        }
        return found;
    }

    /** Sorts as the app's sort keys say; defaultSort (or none) keeps the seed's order. */
    private static void sort(Store store, List<JsonObject> list, String sort) {
        if (sort == null || sort.isEmpty() || sort.equals("defaultSort")) {
            return;
        }
        Comparator<JsonObject> order;
        if (sort.startsWith("salePrice")) {
            order = Comparator.comparingLong(p -> id(p, "finalPrice"));
        } else if (sort.startsWith("salesVolume")) {
            order = Comparator.comparingLong(store::monthSales);
        } else {
            throw new Call.Fail(1006, "参数错误：sort");
        }
        list.sort(sort.endsWith("Desc") ? order.reversed() : order);
    }

    /** One page (pages count from 0) as PageInfo: items, page, lastFlag (the last item's id). */
    private static JsonObject page(Call call, List<JsonObject> all) {
        long page = call.num("page", 0), size = call.num("pageSize", PAGE_SIZE);
        if (page < 0 || size <= 0) {
            throw new Call.Fail(1006, "参数错误：page");
        }
        JsonArray items = new JsonArray();
        for (long i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            items.add(info(call, all.get((int) i)));
        }
        JsonObject info = new JsonObject();
        info.add("items", items);
        info.addProperty("page", page);
        info.addProperty("lastFlag", items.size() == 0 ? "" : items.get(items.size() - 1).getAsJsonObject().get("id").getAsString());
        return info;
    }

    static Object search(Call call) {
        List<JsonObject> found = select(call, products(call.store, "CENTRE"));
        sort(call.store, found, call.str("sort"));
        return page(call, found);
    }

    private static JsonObject group(String label, String field, boolean showImage, boolean usePrefix, JsonArray items) {
        JsonObject g = new JsonObject();
        g.addProperty("label", label);
        g.addProperty("field", field);
        g.addProperty("showImage", showImage);
        g.addProperty("usePrefix", usePrefix);
        g.addProperty("hasMore", showImage && items.size() > 4);   // a picture grid shows one row of four
        g.add("filterItems", items);
        return g;
    }

    private static JsonObject item(String label, String value, int ordinal) {
        JsonObject item = new JsonObject();
        item.addProperty("label", label);
        item.addProperty("value", value);
        item.addProperty("ordinal", ordinal);
        return item;
    }

    /**
     * A category's filter groups (all of the mall's products when none is named): its brands (by
     * first letter, the best sellers highlighted), the price bands its products fall in, and each
     * spec's values; and the pictures of the promotions holding its products.
     */
    static Object filters(Call call) {
        long categoryId = call.num("categoryId", 0);
        if (categoryId > 0 && call.store.find("categories", "id", categoryId) == null) {
            throw new Call.Fail(1006, "分类不存在");
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : products(call.store, "CENTRE")) {
            if (categoryId <= 0 || id(p, "categoryId") == categoryId) {
                products.add(p);
            }
        }
        Map<Long, Long> brandSales = new TreeMap<>();
        for (JsonObject p : products) {
            brandSales.merge(id(p, "brandId"), call.store.monthSales(p), Long::sum);
        }
        long best = brandSales.values().stream().max(Long::compare).orElse(0L);
        JsonArray brands = new JsonArray();
        for (Map.Entry<Long, Long> b : brandSales.entrySet()) {
            JsonObject brand = call.store.find("brands", "id", b.getKey());
            JsonObject item = item(brand.get("name").getAsString(), String.valueOf(b.getKey()), brands.size());
            item.add("logo", brand.get("logo"));
            item.add("prefix", brand.get("initial"));
            item.addProperty("highlightShow", b.getValue() == best);
            brands.add(item);
        }
        JsonArray bands = new JsonArray();
        for (long[] band : BANDS) {
            for (JsonObject p : products) {
                long price = id(p, "finalPrice");
                if (price >= band[0] && (band[1] < 0 || price < band[1])) {
                    String label = band[1] < 0 ? band[0] / 100 + "元以上" : band[0] == 0 ? band[1] / 100 + "元以下"
                            : band[0] / 100 + "-" + band[1] / 100 + "元";
                    bands.add(item(label, band[0] + "_" + (band[1] < 0 ? "" : String.valueOf(band[1] - 1)), bands.size()));
                    break;
                }
            }
        }
        Map<String, Set<String>> specs = new LinkedHashMap<>();
        for (JsonObject p : products) {
            for (Map.Entry<String, JsonElement> spec : p.getAsJsonObject("specs").entrySet()) {
                specs.computeIfAbsent(spec.getKey(), k -> new TreeSet<>()).add(spec.getValue().getAsString());
            }
        }
        JsonArray groups = new JsonArray();
        if (brands.size() > 0) {
            groups.add(group("品牌", "brand", true, true, brands));
            groups.add(group("价格", "price", false, false, bands));
        }
        for (Map.Entry<String, Set<String>> spec : specs.entrySet()) {
            JsonArray values = new JsonArray();
            for (String v : spec.getValue()) {
                values.add(item(v, v, values.size()));
            }
            groups.add(group(spec.getKey(), spec.getKey(), false, false, values));
        }
        JsonArray ads = new JsonArray();
        for (JsonElement e : call.store.list("promotions")) {
            boolean ours = false;
            for (JsonElement pid : e.getAsJsonObject().getAsJsonArray("productIds")) {
                for (JsonObject p : products) {
                    ours |= id(p, "id") == pid.getAsLong();
                }
            }
            if (ours) {
                ads.addAll(e.getAsJsonObject().getAsJsonArray("ads"));
            }
        }
        JsonObject info = new JsonObject();
        info.add("productFilters", groups);
        info.add("advertisements", ads);
        return info;
    }

    /** Whether the mall's search for this word finds a product. */
    private static boolean finds(Store store, String word) {
        for (JsonObject p : products(store, "CENTRE")) {
            if (matches(store, p, word)) {
                return true;
            }
        }
        return false;
    }

    static Object hot(Call call) {
        JsonArray hot = new JsonArray();
        for (JsonElement word : call.store.list("hotWords")) {
            if (finds(call.store, word.getAsString())) {
                JsonObject o = new JsonObject();
                o.add("label", word);
                hot.add(o);
            }
        }
        return hot;
    }

    /** Up to SUGGEST_COUNT words holding the keyword that the search finds: brands, categories, then product names. */
    static Object suggest(Call call) {
        String keyword = call.str("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new Call.Fail(1006, "请输入搜索关键字");
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        for (String[] section : new String[][]{{"brands", "name"}, {"categories", "title"}, {"products", "name"}}) {
            for (JsonElement e : call.store.list(section[0])) {
                String word = e.getAsJsonObject().get(section[1]).getAsString();
                if (word.toLowerCase(Locale.ROOT).contains(key) && words.size() < SUGGEST_COUNT && finds(call.store, word)) {
                    words.add(word);
                }
            }
        }
        return new ArrayList<>(words);
    }
}
