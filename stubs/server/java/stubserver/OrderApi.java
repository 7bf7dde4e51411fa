package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: order previews and order creation. A preview prices the
 * products the app sends (fen): quick-delivery lines from a depot (a KUAIHE product's depotStock
 * there, a mall product's in the carts' seed when there is one, carts.depotStock), mall lines from
 * the warehouse (the product's stock; a mall product is sent from the depot as far as its stock
 * there goes, and not at all when the carts' seed has it off the shelves),
 * a seckill line at its session price (with a token to order it in time, and no coupon or
 * promotion); the freight of each part (orderRules.freight, free from an amount on), the buyer's
 * address, the coupons that fit, the order promotions (orderPromotions) reached, the delivery
 * slots, the invoice titles used before. Creating an order checks all of it
 * again, the coupons, the promotion chosen and the delivery time (the first slot when the call
 * names no time nor delivery type, as the older shop path sends it), and takes the payable amount
 * only when it is the server's own: goods + add-on price + freight (not for pickup) - coupons, at
 * least 0. It then takes the stock, uses the coupons, gives a promotion's coupon, keeps the
 * invoice title and stores the order. By endpoint: free (only at 0), cod, balance (while the
 * balance covers it; the wallet's page, /h5/pay/balance?orderId=, goes on with it), alipay and
 * weixin (their pay data). The kind of order goes by what is sent: the mall preview's lists, the
 * depot's products or the seckill product. Each call refuses more of a product than its per-order
 * limit (CartApi.keepLimit; a seckill keeps its session's).
 * <p>
 * The order record (Store section "orders"; the order list side reads it through ordersOf):
 * id, orderCode, userId, orderType (mall | kuaihe | seckill), orderName, status (WAIT_PAY until it
 * is paid online, WAIT_DELIVERY once paid, free or cash on delivery), paymentType (alipay |
 * wechatpay | balance | cod), paymentTypes (the ways it may be paid while unpaid), quantity, amount (goods and add-on price), freight, couponAmount,
 * payAmount (what the buyer pays), orderingDate, orderExpire (when it lapses unpaid), deliveryType,
 * deliveryTime (slot title or booked time), expectDeliveryDate (0 when none), consigneeName,
 * consigneeMobile, consigneeAddress, consigneeLat, consigneeLon, shippingAddressId, cityId, depotId,
 * warehouseDepotId, invoice ({invoiceType, invoiceTitle}; absent when none), memo, usedCoupons
 * (coupon code ids), promotionType, promotionId, items (as OrderProductItemInfo: id, productId,
 * centerId, name, logo, finalPrice, quantity, isReturns, type normal | gift | redemptionProduct).
 * Times in milliseconds by the server's clock (ShopClock), amounts in fen.
 */
final class OrderApi {
    static final String WAIT_PAY = "unpaid";
    static final String WAIT_DELIVERY = "paid";
    private static final long MINUTE = 60000;

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_order_preview", c -> preview(c, "mall"));
        routes.put("api_order_preview_drink", c -> preview(c, "drink"));
        routes.put("api_order_preview_kill", c -> preview(c, "kill"));
        routes.put("api_order_preview_time", OrderApi::deliveryTime);
        routes.put("api_order_get_coupon", c -> coupons(c, "mall"));
        routes.put("api_order_get_coupon_drink", c -> coupons(c, "drink"));
        routes.put("api_order_promotion", c -> promotion(c, "mall"));
        routes.put("api_order_promotion_drink", c -> promotion(c, "drink"));
        for (String pay : new String[]{"alipay", "weixin", "balance", "cod", "free"}) {
            routes.put("api_order_create_" + pay, c -> create(c, "mall", pay));
            routes.put("api_order_create_" + pay + "_drink", c -> create(c, "drink", pay));
            routes.put("api_order_create_kill_" + pay, c -> create(c, "kill", pay));
        }
    }

    /** The user's orders, newest first, as stored. */
    static List<JsonObject> ordersOf(Store store, long userId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.list("orders")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                orders.add(0, e.getAsJsonObject());
            }
        }
        return orders;
    }

    /** One line of an order: a product, how many, from where and at what price. */
    private static final class Line {
        JsonObject product;
        int quantity;
        boolean kuaihe;
        long price;
        int stock;
        boolean offShelves;
        JsonObject seckill;
    }

    /** What the app sends, priced: the lines, the depot and address they go by. */
    private static final class Order {
        String kind;
        JsonObject user;
        List<Line> lines = new ArrayList<>();
        JsonObject address;
        JsonObject depot;
        long goods;
        long freight;
        boolean valid = true;

        boolean hasKuaihe() {
            for (Line l : lines) {
                if (l.kuaihe) {
                    return true;
                }
            }
            return false;
        }

        boolean allKuaihe() {
            return !lines.isEmpty() && !lines.stream().anyMatch(l -> !l.kuaihe);
        }
    }

    private static JsonObject rules(Store store) {
        return store.get("orderRules").getAsJsonObject();
    }

    private static JsonArray array(Call call, String name) {
        String s = call.str(name);
        JsonElement e = s == null || s.isEmpty() ? null : JsonParser.parseString(s);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static double dbl(Call call, String name) {
        String s = call.str(name);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Call.Fail(1006, "参数错误：" + name);
        }
    }

    /** Reads, prices and stocks the lines the call sends, with the address and depot they go to. */
    private static Order order(Call call, String kind) {
        Order o = new Order();
        o.kind = kind;
        o.user = call.user();
        long userId = o.user.get("id").getAsLong();
        long addressId = call.num("shippingAddressId", 0);
        for (JsonElement e : call.store.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsLong() == userId
                    && (addressId > 0 ? a.get("id").getAsLong() == addressId : o.address == null || Store.flag(a, "isDefault"))) {
                o.address = a;
            }
        }
        if (addressId > 0 && o.address == null) {
            throw new Call.Fail(2102, "收货地址不存在");
        }
        o.depot = depot(call, o);
        if (kind.equals("kill")) {
            JsonObject item = JsonParser.parseString(String.valueOf(call.str("seckillProduct"))).getAsJsonObject();
            addLine(call, o, item, false);
        } else if (call.str("mallPurchasedProducts") != null || call.str("mallKuaihePurchasedProducts") != null) {
            // the mall preview's order, also on the depot's balance and free endpoints
            array(call, "mallPurchasedProducts").forEach(e -> addLine(call, o, e.getAsJsonObject(), false));
            array(call, "mallKuaihePurchasedProducts").forEach(e -> addLine(call, o, e.getAsJsonObject(), true));
        } else if (kind.equals("drink")) {
            array(call, "purchasedProducts").forEach(e -> addLine(call, o, e.getAsJsonObject(), true));
        } else {
            // a mall product comes from the depot as far as its stock there goes, the rest from the warehouse
            for (JsonElement e : array(call, "purchasedProducts")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = product(call.store, item.get("id").getAsLong());
                int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
                int atDepot = "KUAIHE".equals(product.get("productType").getAsString()) ? quantity
                        : Math.min(quantity, depotStock(call.store, product, o.depot));
                if (atDepot > 0) {
                    addLine(call, o, quantity(item, atDepot), true);
                }
                if (atDepot < quantity || quantity <= 0) {
                    addLine(call, o, quantity(item, quantity - atDepot), false);
                }
            }
        }
        if (o.lines.isEmpty()) {
            throw new Call.Fail(2100, "请选择要购买的商品");
        }
        Map<Long, Integer> perProduct = new HashMap<>();
        Map<Long, Integer> wanted = new HashMap<>();
        for (Line l : o.lines) {
            if (l.seckill == null) {
                CartApi.keepLimit(call, l.product, perProduct.merge(l.product.get("id").getAsLong(), l.quantity, Integer::sum));
                l.stock = l.kuaihe ? depotStock(call.store, l.product, o.depot) : l.product.get("stock").getAsInt();
            }
            l.offShelves = offShelves(call.store, l.product);
            o.valid &= !l.offShelves;
            int total = wanted.merge(l.product.get("id").getAsLong() * 2 + (l.kuaihe ? 1 : 0), l.quantity, Integer::sum);
            o.valid &= total <= l.stock;
            o.goods += l.price * l.quantity;
        }
        JsonObject freight = rules(call.store).getAsJsonObject("freight");
        long kuaihe = 0;
        long mall = 0;
        for (Line l : o.lines) {
            if (l.kuaihe) {
                kuaihe += l.price * l.quantity;
            } else {
                mall += l.price * l.quantity;
            }
        }
        o.freight = freight(freight.getAsJsonObject("kuaihe"), kuaihe) + freight(freight.getAsJsonObject("mall"), mall);
        return o;
    }

    private static long freight(JsonObject rule, long amount) {
        return amount == 0 || amount >= rule.get("freeFrom").getAsLong() ? 0 : rule.get("amount").getAsLong();
    }

    private static JsonObject product(Store store, long id) {
        JsonObject p = store.find("products", "id", id);
        if (p == null) {
            throw new Call.Fail(2101, "商品不存在或已下架");
        }
        return p;
    }

    private static void addLine(Call call, Order o, JsonObject item, boolean kuaihe) {
        Line l = new Line();
        l.product = product(call.store, item.get("id").getAsLong());
        l.quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
        l.kuaihe = kuaihe;
        l.price = l.product.get("finalPrice").getAsLong();
        if (l.quantity <= 0) {
            throw new Call.Fail(2100, "请选择要购买的商品");
        }
        if (o.kind.equals("kill")) {
            for (JsonElement s : call.store.list("seckills")) {
                for (JsonElement p : s.getAsJsonObject().getAsJsonArray("products")) {
                    if (p.getAsJsonObject().get("productId").getAsLong() == l.product.get("id").getAsLong()) {
                        l.seckill = p.getAsJsonObject();
                    }
                }
            }
            if (l.seckill == null) {
                throw new Call.Fail(2501, "该商品不在秒杀中");
            }
            l.price = l.seckill.get("price").getAsLong();
            l.stock = l.seckill.get("total").getAsInt() - l.seckill.get("seckilled").getAsInt();
            if (l.stock <= 0) {
                throw new Call.Fail(2502, "已抢光");
            }
            if (l.quantity > l.seckill.get("preNum").getAsInt()) {
                throw new Call.Fail(2503, "超过本次秒杀限购数量");
            }
        }
        o.lines.add(l);
    }

    private static JsonObject quantity(JsonObject item, int quantity) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("quantity", quantity);
        return copy;
    }

    /**
     * A product's stock at the depot: a quick-delivery product's own depotStock, a mall product's
     * in the carts' seed (carts.depotStock, by product then depot), when there is one.
     */
    private static JsonObject depotStocks(Store store, JsonObject product) {
        if (product.has("depotStock")) {
            return product.getAsJsonObject("depotStock");
        }
        JsonElement carts = store.get("carts");
        JsonElement stocks = carts == null ? null : carts.getAsJsonObject().getAsJsonObject("depotStock").get(product.get("id").getAsString());
        return stocks == null ? null : stocks.getAsJsonObject();
    }

    private static int depotStock(Store store, JsonObject product, JsonObject depot) {
        JsonObject stocks = depotStocks(store, product);
        JsonElement stock = stocks == null || depot == null ? null : stocks.get(depot.get("depotId").getAsString());
        return stock == null ? 0 : stock.getAsInt();
    }

    /** Whether the carts' seed, when there is one, has the product off the shelves. */
    private static boolean offShelves(Store store, JsonObject product) {
        JsonElement carts = store.get("carts");
        return carts != null && carts.getAsJsonObject().getAsJsonArray("offShelves").contains(product.get("id"));
    }

    /** The depot named, else the one nearest the address or the position sent. */
    private static JsonObject depot(Call call, Order o) {
        long id = call.num("depotId", 0);
        if (id > 0) {
            JsonObject depot = call.store.find("depots", "depotId", id);
            if (depot == null) {
                throw new Call.Fail(2105, "门店不存在");
            }
            return depot;
        }
        double lat = o.address != null ? o.address.get("lat").getAsDouble() : dbl(call, "lat");
        double lon = o.address != null ? o.address.get("lon").getAsDouble() : dbl(call, "lon");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : call.store.list("depots")) {
            JsonObject d = e.getAsJsonObject();
            double dist = Math.pow(d.get("lat").getAsDouble() - lat, 2) + Math.pow(d.get("lon").getAsDouble() - lon, 2);
            if (dist < best) {
                best = dist;
                nearest = d;
            }
        }
        return nearest;
    }

    static Object preview(Call call, String kind) {
        Order o = order(call, kind);
        JsonObject rules = rules(call.store);
        JsonObject info = new JsonObject();
        info.add("address", o.address);
        info.add("defaultAddress", o.address);
        JsonArray addresses = new JsonArray();
        for (JsonElement e : call.store.list("addresses")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == o.user.get("id").getAsLong()) {
                addresses.add(e);
            }
        }
        info.add("addressList", addresses);
        info.addProperty("orderName", orderName(o));
        int quantity = 0;
        JsonArray items = new JsonArray();
        for (Line l : o.lines) {
            quantity += l.quantity;
            JsonObject item = new JsonObject();
            item.add("id", l.product.get("id"));
            item.add("productId", l.product.get("id"));
            item.add("name", l.product.get("name"));
            item.add("logo", l.product.get("logo"));
            item.addProperty("finalPrice", l.price);
            item.addProperty("quantity", l.quantity);
            item.addProperty("stockQuantity", l.stock);
            item.addProperty("state", l.offShelves ? "offshelves" : l.quantity <= l.stock ? "onsell" : "out");
            item.addProperty("orderItemType", l.seckill != null ? "seckill" : l.kuaihe ? "kuaihe" : "mall");
            items.add(item);
        }
        info.add("items", items);
        info.addProperty("quantity", quantity);
        info.addProperty("amount", o.goods);
        info.addProperty("freight", o.freight);
        info.addProperty("couponsCount", usableCoupons(call.store, o).size());
        info.add("paymentTypes", rules.getAsJsonObject("paymentTypes").get(kind));
        JsonArray invoices = new JsonArray();
        for (JsonElement e : call.store.list("invoices")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == o.user.get("id").getAsLong()) {
                invoices.add(e);
            }
        }
        info.add("invoices", invoices);
        info.add("balance", o.user.get("balance"));
        info.addProperty("valid", o.valid);
        info.add("promotions", promotions(call.store, o));
        info.addProperty("isFirstOrder", false);
        if (o.hasKuaihe()) {
            info.add("depotId", o.depot.get("depotId"));
            info.add("depotName", o.depot.get("depotName"));
        }
        info.add("warehouseDepotId", rules.getAsJsonObject("warehouse").get("id"));
        info.add("warehouseDepotName", rules.getAsJsonObject("warehouse").get("name"));
        info.add("deliveriesTime", o.hasKuaihe() ? depotSlots(o.depot, ShopClock.millis()) : rules.get("mallDeliveryTimes"));
        if (kind.equals("kill")) {
            long remaining = rules.get("seckillMinutes").getAsLong() * MINUTE;
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            token.add("userId", o.user.get("id"));
            token.add("productId", o.lines.get(0).product.get("id"));
            token.addProperty("expire", ShopClock.millis() + remaining);
            call.store.list("seckillTokens").add(token);
            info.add("seckillToken", token.get("token"));
            info.add("expire", token.get("expire"));
            info.addProperty("remainingTime", remaining);
        }
        return info;
    }

    /** An order's code, the trade number its payments carry: today's date in Chengdu and the id. */
    static String code(long id) {
        return ShopClock.format("yyyyMMdd").format(ShopClock.millis()) + String.format("%06d", id);
    }

    private static String orderName(Order o) {
        return o.kind.equals("kill") ? "秒杀订单" : o.allKuaihe() ? "快喝订单" : "商城订单";
    }

    /** The depot's delivery slots from now: as soon as it can while open, then whole hours today; else its next opening. */
    private static JsonArray depotSlots(JsonObject depot, long now) {
        int open = minutes(depot.get("startBusinessTime").getAsString());
        int close = minutes(depot.get("endBusinessTime").getAsString());
        Calendar c = ShopClock.calendar(now);
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        String id = depot.get("depotId").getAsString();
        String today = ShopClock.format("yyyy-MM-dd").format(c.getTime());
        JsonArray slots = new JsonArray();
        if (m >= open && m < close) {
            slots.add(slot("尽快送达（约" + predict(depot) + "分钟）", id + ",now"));
        }
        for (int h = Math.max(open, m) / 60 + 1; (h + 1) * 60 <= close && slots.size() < 4; h++) {
            slots.add(slot(String.format("今天 %02d:00-%02d:00", h, h + 1), id + "," + today + String.format(" %02d:00", h)));
        }
        if (slots.size() == 0) {
            c.add(Calendar.DAY_OF_MONTH, m >= close ? 1 : 0);
            String day = ShopClock.format("yyyy-MM-dd").format(c.getTime());
            String start = depot.get("startBusinessTime").getAsString();
            slots.add(slot((m >= close ? "明天 " : "今天 ") + start + " 开始配送", id + "," + day + " " + start));
        }
        return slots;
    }

    private static JsonObject slot(String title, String period) {
        JsonObject slot = new JsonObject();
        slot.addProperty("title", title);
        slot.addProperty("period", period);
        return slot;
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static int predict(JsonObject depot) {
        String digits = depot.get("predictTime").getAsString().replaceAll("\\D", "");
        return digits.isEmpty() ? 30 : Integer.parseInt(digits);
    }

    /** The booking window of the depot a slot belongs to (the first depot when the slot names none). */
    static Object deliveryTime(Call call) {
        call.user();
        String period = String.valueOf(call.str("period"));
        JsonObject depot = null;
        if (period.matches("\\d+,.*")) {
            depot = call.store.find("depots", "depotId", Long.parseLong(period.substring(0, period.indexOf(','))));
        }
        if (depot == null) {
            depot = call.store.list("depots").get(0).getAsJsonObject();
        }
        JsonObject info = new JsonObject();
        info.addProperty("nowTime", ShopClock.millis());
        info.add("deliveryStartTime", depot.get("startBusinessTime"));
        info.add("deliveryEndTime", depot.get("endBusinessTime"));
        info.add("deliveryDateNum", rules(call.store).get("bookDays"));
        info.addProperty("minTime", predict(depot));
        return info;
    }

    /** The user's unused coupons in date whose limits the order meets (type, amount, category); none for a seckill. */
    private static List<JsonObject> usableCoupons(Store store, Order o) {
        String type = o.allKuaihe() ? "nowDelivery" : "normalDelivery";
        long now = ShopClock.millis();
        List<JsonObject> usable = new ArrayList<>();
        for (JsonElement e : o.kind.equals("kill") ? new JsonArray() : store.list("userCoupons")) {
            JsonObject code = e.getAsJsonObject();
            JsonObject coupon = store.find("coupons", "id", code.get("couponId").getAsLong());
            if (code.get("userId").getAsLong() != o.user.get("id").getAsLong() || Store.flag(code, "used") || coupon == null
                    || coupon.get("startDate").getAsLong() > now || coupon.get("endDate").getAsLong() < now) {
                continue;
            }
            String limit = coupon.get("orderTypeLimit").getAsString();
            long amount = 0;
            for (Line l : o.lines) {
                if (!coupon.has("categoryId") || coupon.get("categoryId").getAsLong() == l.product.get("categoryId").getAsLong()) {
                    amount += l.price * l.quantity;
                }
            }
            if ((limit.equals("noLimit") || limit.equals(type)) && amount > 0 && amount >= coupon.get("orderAmountLimit").getAsLong()) {
                JsonObject info = coupon.deepCopy();
                info.remove("id");
                info.add("couponCodeId", code.get("couponCodeId"));
                info.addProperty("used", true);
                usable.add(info);
            }
        }
        return usable;
    }

    static Object coupons(Call call, String kind) {
        JsonArray list = new JsonArray();
        usableCoupons(call.store, order(call, kind)).forEach(list::add);
        return list;
    }

    /** The order promotions whose products the order holds (a seckill has none); available once its amount or count reaches theirs. */
    private static JsonArray promotions(Store store, Order o) {
        JsonArray list = new JsonArray();
        for (JsonElement e : o.kind.equals("kill") ? new JsonArray() : store.list("orderPromotions")) {
            JsonObject p = e.getAsJsonObject();
            if (reached(p, o) == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.add("title", p.get("title"));
            info.add("type", p.get("type"));
            info.addProperty("available", reached(p, o));
            info.add("message", p.get(reached(p, o) ? "message" : "lackMessage"));
            info.add("useCoupon", p.get("useCoupon"));
            list.add(info);
        }
        return list;
    }

    /** null when the order holds none of the promotion's products, else whether it reaches its amount or count. */
    private static Boolean reached(JsonObject promotion, Order o) {
        long amount = 0;
        int count = 0;
        for (Line l : o.lines) {
            for (JsonElement id : promotion.getAsJsonArray("productIds")) {
                if (id.getAsLong() == l.product.get("id").getAsLong()) {
                    amount += l.price * l.quantity;
                    count += l.quantity;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        return amount >= (promotion.has("minAmount") ? promotion.get("minAmount").getAsLong() : 0)
                && count >= (promotion.has("minQuantity") ? promotion.get("minQuantity").getAsInt() : 0);
    }

    private static JsonObject promotionFor(Store store, Order o, String type) {
        for (JsonElement e : o.kind.equals("kill") ? new JsonArray() : store.list("orderPromotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("type").getAsString().equals(type) && Boolean.TRUE.equals(reached(p, o))) {
                return p;
            }
        }
        throw new Call.Fail(2401, "订单未满足活动条件");
    }

    /** The choices of the promotion of the type asked that the order reaches: add-on or gift products, or a coupon. */
    static Object promotion(Call call, String kind) {
        Order o = order(call, kind);
        JsonObject p = promotionFor(call.store, o, String.valueOf(call.str("type")));
        JsonObject info = new JsonObject();
        info.add("id", p.get("id"));
        info.add("type", p.get("type"));
        info.add("useCoupon", p.get("useCoupon"));
        JsonArray items = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("itemId", item.get("itemId"));
            out.addProperty("addPrice", item.has("addPrice") ? item.get("addPrice").getAsLong() : 0);
            JsonArray products = new JsonArray();
            if (item.has("productIds")) {
                for (JsonElement id : item.getAsJsonArray("productIds")) {
                    JsonObject product = product(call.store, id.getAsLong());
                    JsonObject shown = new JsonObject();
                    for (String field : new String[]{"id", "name", "centerId", "logo", "marketPrice", "finalPrice", "standard", "unit"}) {
                        shown.add(field, product.get(field));
                    }
                    products.add(shown);
                }
            }
            out.add("products", products);
            if (item.has("couponId")) {
                out.add("couponAmount", call.store.find("coupons", "id", item.get("couponId").getAsLong()).get("couponAmount"));
                out.addProperty("couldReceive", true);
            }
            items.add(out);
        }
        info.add("promotionItems", items);
        return info;
    }

    private static JsonObject promotionItem(JsonObject promotion, long itemId) {
        for (JsonElement e : promotion.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                return e.getAsJsonObject();
            }
        }
        throw new Call.Fail(2402, "活动商品不存在");
    }

    static Object create(Call call, String kind, String pay) {
        Order o = order(call, kind);
        Store store = call.store;
        long userId = o.user.get("id").getAsLong();
        long now = ShopClock.millis();
        if (!o.valid) {
            throw new Call.Fail(2101, "商品库存不足，请返回修改");
        }
        JsonObject token = null;
        if (kind.equals("kill")) {
            for (JsonElement e : store.list("seckillTokens")) {
                if (e.getAsJsonObject().get("token").getAsString().equals(call.str("seckillToken"))) {
                    token = e.getAsJsonObject();
                }
            }
            if (token == null || token.get("userId").getAsLong() != userId || token.get("expire").getAsLong() < now
                    || token.get("productId").getAsLong() != o.lines.get(0).product.get("id").getAsLong()) {
                throw new Call.Fail(2504, "秒杀已超时，请重新抢购");
            }
        }
        String deliveryType = call.str("deliveryType") == null ? "default_delivery" : call.str("deliveryType");
        boolean pickup = deliveryType.equals("take_their");
        String name = call.str("consigneeName");
        String mobile = call.str("mobile");
        String detail = call.str("detailAddress");
        if (name == null || name.trim().isEmpty() || mobile == null || !mobile.matches("1\\d{10}")
                || !pickup && (detail == null || detail.trim().isEmpty())) {
            throw new Call.Fail(2103, "请填写正确的收货人、电话和地址");
        }
        JsonObject order = new JsonObject();
        deliveryTime(call, o, order, now);

        // the promotion chosen: an add-on bought at its price, a gift, or a coupon given with the order
        long addOn = 0;
        String promotionType = call.str("promotionType") == null ? "none" : call.str("promotionType");
        JsonObject promotion = null;
        List<JsonObject> extra = new ArrayList<>();
        JsonObject givenCoupon = null;
        if (!promotionType.equals("none")) {
            promotion = promotionFor(store, o, promotionType);
            if (promotion.get("id").getAsLong() != call.num("promotionId", 0)) {
                throw new Call.Fail(2401, "订单未满足活动条件");
            }
            for (JsonElement e : array(call, "promotionProducts")) {
                JsonObject chosen = e.getAsJsonObject();
                JsonObject item = promotionItem(promotion, chosen.get("promotionItemId").getAsLong());
                if (item.has("couponId")) {
                    givenCoupon = item;
                    continue;
                }
                JsonObject product = product(store, chosen.get("id").getAsLong());
                if (!item.getAsJsonArray("productIds").contains(product.get("id"))) {
                    throw new Call.Fail(2402, "活动商品不存在");
                }
                long price = item.has("addPrice") ? item.get("addPrice").getAsLong() : 0;
                if (promotionType.equals("redemption") && (!chosen.has("redemptionPrice") || chosen.get("redemptionPrice").getAsLong() != price)) {
                    throw new Call.Fail(2403, "换购价格已变化，请重新选择");
                }
                addOn += promotionType.equals("redemption") ? price : 0;
                JsonObject line = itemOf(product, promotionType.equals("redemption") ? price : 0, 1,
                        promotionType.equals("redemption") ? "redemptionProduct" : "gift");
                extra.add(line);
            }
        }

        // coupons: each the user's, unused, fitting this order, and none with a promotion that forbids them
        List<JsonObject> usable = usableCoupons(store, o);
        List<JsonObject> used = new ArrayList<>();
        long couponAmount = 0;
        for (JsonElement e : array(call, "usedCoupons")) {
            JsonObject fit = null;
            for (JsonObject c : usable) {
                fit = c.get("couponCodeId").getAsLong() == e.getAsLong() ? c : fit;
            }
            if (fit == null || promotion != null && !promotion.get("useCoupon").getAsBoolean()) {
                throw new Call.Fail(2201, "优惠券不可用");
            }
            used.add(fit);
            couponAmount += fit.get("couponAmount").getAsLong();
        }

        long freight = pickup ? 0 : o.freight;
        long payable = Math.max(0, o.goods + addOn + freight - couponAmount);
        if (call.num("payableAmount", -1) != payable) {
            throw new Call.Fail(2301, "订单金额已变化，请返回重新确认");
        }
        if (pay.equals("free") && payable > 0) {
            throw new Call.Fail(2302, "订单需要支付，请选择支付方式");
        }
        if (pay.equals("balance") && o.user.get("balance").getAsLong() < payable) {
            throw new Call.Fail(2303, "账户余额不足");
        }
        if (pay.equals("cod") && kind.equals("kill")) {
            throw new Call.Fail(2304, "秒杀商品不支持货到付款");
        }

        // the order is made: stock taken, coupons used, a coupon given, the invoice title kept
        long id = store.nextId("orders", "id");
        order.addProperty("id", id);
        order.addProperty("orderCode", code(id));
        order.addProperty("userId", userId);
        order.addProperty("orderType", kind.equals("kill") ? "seckill" : o.allKuaihe() ? "kuaihe" : "mall");
        order.addProperty("orderName", orderName(o));
        order.addProperty("status", pay.equals("free") || pay.equals("cod") ? WAIT_DELIVERY : WAIT_PAY);
        order.addProperty("paymentType", pay.equals("weixin") ? "wechatpay" : pay.equals("free") ? "alipay" : pay);
        order.add("paymentTypes", rules(store).getAsJsonObject("paymentTypes").get(kind));
        JsonArray items = new JsonArray();
        int quantity = 0;
        for (Line l : o.lines) {
            items.add(itemOf(l.product, l.price, l.quantity, "normal"));
            quantity += l.quantity;
            if (l.seckill != null) {
                l.seckill.addProperty("seckilled", l.seckill.get("seckilled").getAsInt() + l.quantity);
            } else if (l.kuaihe) {
                depotStocks(store, l.product).addProperty(o.depot.get("depotId").getAsString(), l.stock - l.quantity);
            } else {
                l.product.addProperty("stock", l.product.get("stock").getAsInt() - l.quantity);
            }
        }
        for (JsonObject line : extra) {
            items.add(line);
            quantity += 1;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).getAsJsonObject().addProperty("id", id * 100 + i + 1);
        }
        order.add("items", items);
        order.addProperty("quantity", quantity);
        order.addProperty("amount", o.goods + addOn);
        order.addProperty("freight", freight);
        order.addProperty("couponAmount", couponAmount);
        order.addProperty("payAmount", payable);
        order.addProperty("orderingDate", now);
        order.addProperty("orderExpire", now + rules(store).get(kind.equals("kill") ? "seckillMinutes" : "payMinutes").getAsLong() * MINUTE);
        order.addProperty("deliveryType", deliveryType);
        order.addProperty("consigneeName", name);
        order.addProperty("consigneeMobile", mobile);
        order.addProperty("consigneeAddress", pickup ? o.depot.get("depotAddress").getAsString() : detail);
        order.addProperty("consigneeLat", o.address != null ? o.address.get("lat").getAsDouble() : dbl(call, "lat"));
        order.addProperty("consigneeLon", o.address != null ? o.address.get("lon").getAsDouble() : dbl(call, "lon"));
        order.addProperty("shippingAddressId", o.address != null ? o.address.get("id").getAsLong() : 0);
        order.addProperty("cityId", o.address != null ? o.address.get("cityId").getAsLong() : call.num("cityId", 0));
        if (o.hasKuaihe()) {
            order.add("depotId", o.depot.get("depotId"));
        }
        order.add("warehouseDepotId", rules(store).getAsJsonObject("warehouse").get("id"));
        order.addProperty("memo", call.str("memo"));
        if (Boolean.parseBoolean(call.str("invoice"))) {
            order.add("invoice", invoice(call, userId));
        }
        JsonArray codes = new JsonArray();
        for (JsonObject c : used) {
            codes.add(c.get("couponCodeId"));
            store.find("userCoupons", "couponCodeId", c.get("couponCodeId").getAsLong()).addProperty("used", true);
        }
        order.add("usedCoupons", codes);
        order.addProperty("promotionType", promotionType);
        order.addProperty("promotionId", promotion == null ? 0 : promotion.get("id").getAsLong());
        if (givenCoupon != null) {
            JsonObject code = new JsonObject();
            code.addProperty("couponCodeId", store.nextId("userCoupons", "couponCodeId"));
            code.addProperty("userId", userId);
            code.add("couponId", givenCoupon.get("couponId"));
            code.addProperty("used", false);
            store.list("userCoupons").add(code);
        }
        if (token != null) {
            store.list("seckillTokens").remove(token);
        }
        store.list("orders").add(order);
        return payReply(call, order, pay);
    }

    private static JsonObject itemOf(JsonObject product, long price, int quantity, String type) {
        JsonObject item = new JsonObject();
        item.add("productId", product.get("id"));
        item.add("centerId", product.get("centerId"));
        item.add("name", product.get("name"));
        item.add("logo", product.get("logo"));
        item.addProperty("finalPrice", price);
        item.addProperty("quantity", quantity);
        item.addProperty("isReturns", false);
        item.addProperty("type", type);
        return item;
    }

    /** Checks the delivery time of the depot's lines (a slot now offered, or a booking in its hours) and notes it on the order. */
    private static void deliveryTime(Call call, Order o, JsonObject order, long now) {
        String period = call.str("diliveriesTimePeriod");
        String booked = call.str("appointmentTime");
        if (!o.hasKuaihe() || call.str("deliveryType") != null && call.str("deliveryType").equals("take_their") && booked == null) {
            order.addProperty("deliveryTime", period == null ? "" : period);
            order.addProperty("expectDeliveryDate", 0);
            return;
        }
        if (period == null && booked == null && call.str("deliveryType") == null) {
            // the older shop path (OrderSubmitPresenter) has no time to choose and sends none: the first slot offered
            period = depotSlots(o.depot, now).get(0).getAsJsonObject().get("period").getAsString();
        }
        if (period != null && !period.isEmpty()) {
            // a slot offered now, or ten minutes ago while the buyer was choosing
            JsonArray slots = depotSlots(o.depot, now);
            slots.addAll(depotSlots(o.depot, now - 10 * MINUTE));
            for (JsonElement e : slots) {
                if (e.getAsJsonObject().get("period").getAsString().equals(period)) {
                    String when = period.substring(period.indexOf(',') + 1);
                    order.add("deliveryTime", e.getAsJsonObject().get("title"));
                    order.addProperty("expectDeliveryDate", when.equals("now") ? now + predict(o.depot) * MINUTE : parse(when, "yyyy-MM-dd HH:mm"));
                    return;
                }
            }
            throw new Call.Fail(2104, "送达时间已过，请重新选择");
        }
        if (booked == null || booked.isEmpty()) {
            throw new Call.Fail(2104, "请选择送达时间");
        }
        // booked to the minute: at the earliest the depot's delivery time from now (less ten minutes the
        // buyer may take to submit), in its hours, within the days it books
        long at = parse(booked, "yyyy-MM-dd H:m:s");
        Calendar c = ShopClock.calendar(at);
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        if (at < now + (predict(o.depot) - 10) * MINUTE || at > now + rules(call.store).get("bookDays").getAsLong() * 1440 * MINUTE
                || m < minutes(o.depot.get("startBusinessTime").getAsString()) || m > minutes(o.depot.get("endBusinessTime").getAsString())) {
            throw new Call.Fail(2104, "预约时间不在门店配送时间内");
        }
        order.addProperty("deliveryTime", ShopClock.format("yyyy-MM-dd HH:mm").format(at));
        order.addProperty("expectDeliveryDate", at);
    }

    private static long parse(String text, String pattern) {
        try {
            return ShopClock.format(pattern).parse(text).getTime();
        } catch (ParseException e) {
            throw new Call.Fail(2104, "送达时间有误");
        }
    }

    /** The order's invoice; a title not used before is kept for the user's next orders. */
    private static JsonObject invoice(Call call, long userId) {
        String title = call.str("invoiceTitle");
        String type = call.str("invoiceType") == null ? "company" : call.str("invoiceType");
        if (title == null || title.trim().isEmpty()) {
            throw new Call.Fail(2106, "请填写发票抬头");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceType", type);
        invoice.addProperty("invoiceTitle", title.trim());
        for (JsonElement e : call.store.list("invoices")) {
            JsonObject known = e.getAsJsonObject();
            if (known.get("userId").getAsLong() == userId && known.get("invoiceTitle").getAsString().equals(title.trim())) {
                return invoice;
            }
        }
        JsonObject kept = invoice.deepCopy();
        kept.addProperty("id", call.store.nextId("invoices", "id"));
        kept.addProperty("userId", userId);
        call.store.list("invoices").add(kept);
        return invoice;
    }

    /** What the app goes on with: the order id, with the wallet's page, or the Alipay or WeChat pay data. */
    private static Object payReply(Call call, JsonObject order, String pay) {
        JsonObject reply = new JsonObject();
        reply.add("orderId", order.get("id"));
        long fen = order.get("payAmount").getAsLong();
        String code = order.get("orderCode").getAsString();
        if (pay.equals("alipay")) {
            String info = "out_trade_no=\"" + code + "\"&subject=\"" + order.get("orderName").getAsString()
                    + "\"&total_fee=\"" + String.format("%d.%02d", fen / 100, fen % 100) + "\"";
            reply.addProperty("alipayPayString", info + "&sign=\"" + StubServer.md5(info + call.store.signToken()) + "\"");
        } else if (pay.equals("weixin")) {
            reply.addProperty("appId", call.str("appId"));
            reply.addProperty("partnerId", "1900000109");
            reply.addProperty("prepayId", "wx" + code);
            reply.addProperty("nonceStr", call.store.digits(16));
            reply.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.addProperty("packageValue", "Sign=WXPay");
            reply.addProperty("sign", StubServer.md5(code + fen + call.store.signToken()));
        } else {
            reply.addProperty("paymentPage", pay.equals("balance") ? "http://" + call.host + "/h5/pay/balance?orderId=" + order.get("id") : "");
        }
        return reply;
    }
}
