package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the user's own account. Profile edits (nickname, gender,
 * birthday "yyyy-MM-dd", avatar image, gesture switch) change the user that later info and login
 * replies give; the password change checks the old one and ends the user's other sessions; the
 * gesture password is set against the login password. The bank card (seed section bankcards),
 * the favourites and viewing history (favourites, footprints: userId, productId, time; newest
 * first, PAGE_SIZE a page, from page 0), the messages (the user's and everyone's, newest first),
 * the coupons (userCoupons joined with coupons: notUsed, used, expired by endDate), the coupons
 * still to claim and claiming them.
 * The user's order counts by status (seed section orders) go into the user info.
 */
final class AccountApi {
    static final int PAGE_SIZE = 20;

    private AccountApi() {
    }

    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_user_update_info", AccountApi::updateInfo);
        routes.put("api_user_change_password", AccountApi::changePassword);
        routes.put("api_user_verify_pwd", AccountApi::verifyPassword);
        routes.put("api_user_set_gesture_pwd", AccountApi::setGesturePassword);
        routes.put("api_user_bankcard_info", AccountApi::bankcard);
        routes.put("api_user_update_bankcard", AccountApi::updateBankcard);
        routes.put("api_user_my_favourite", call -> products(call, "favourites"));
        routes.put("api_user_favourite_clear", call -> clear(call, "favourites"));
        routes.put("api_user_footprint", call -> products(call, "footprints"));
        routes.put("api_user_footprint_clear", call -> clear(call, "footprints"));
        routes.put("api_user_message", AccountApi::messages);
        routes.put("api_user_find_coupon", AccountApi::findCoupons);
        routes.put("api_user_coupon_detail", AccountApi::couponDetail);
        routes.put("api_index_get_coupon_list", AccountApi::couponsToClaim);
        routes.put("api_index_get_coupon", AccountApi::claimCoupons);
    }

    private static long id(JsonObject o, String field) {
        return o.get(field).getAsLong();
    }

    private static String text(Call call, String field) {
        String s = call.str(field);
        return s == null ? "" : s.trim();
    }

    /**
     * Adds to a user info reply the counts of the user's orders (not deleted) as the order lists
     * sort them: unpaid, paid or on their way, received (to review), and those with a refund.
     */
    static void addOrderCounts(Store store, JsonObject user, JsonObject info) {
        int[] counts = new int[4];
        for (JsonElement e : store.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (id(order, "userId") == id(user, "id") && !Store.flag(order, "deleted")) {
                String status = order.get("status").getAsString();
                counts[0] += status.equals("unpaid") ? 1 : 0;
                counts[1] += status.equals("paid") || status.equals("delivering") ? 1 : 0;
                counts[2] += status.equals("received") ? 1 : 0;
                counts[3] += order.has("orderReturnId") ? 1 : 0;
            }
        }
        info.addProperty("orderNoticeWaitingPay", counts[0]);
        info.addProperty("orderNoticeWaitingReceived", counts[1]);
        info.addProperty("orderNoticeWaitingComments", counts[2]);
        info.addProperty("orderNoticeAfterSale", counts[3]);
    }

    static Object updateInfo(Call call) {
        JsonObject user = call.user();
        String nickname = call.str("nickname"), gender = call.str("gender"), birthday = call.str("birthday");
        if (nickname != null) {
            if (nickname.trim().isEmpty() || nickname.length() > 30) {
                throw new Call.Fail(1006, "昵称须为1到30个字");
            }
            user.addProperty("nickname", nickname.trim());
        }
        if (gender != null) {
            if (!gender.matches("male|female|secret")) {
                throw new Call.Fail(1006, "参数错误：gender");
            }
            user.addProperty("gender", gender);
        }
        if (birthday != null) {
            LocalDate date;
            try {
                date = LocalDate.parse(birthday);
            } catch (DateTimeParseException e) {
                throw new Call.Fail(1006, "生日格式不正确");
            }
            if (date.isAfter(LocalDate.now())) {
                throw new Call.Fail(1006, "生日不能晚于今天");
            }
            user.addProperty("birthday", date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        if (call.str("image") != null) {
            user.addProperty("avatar", call.str("image"));
        }
        if (call.str("enableHandsPassword") != null) {
            boolean enable = Boolean.parseBoolean(call.str("enableHandsPassword"));
            if (enable && !user.has("handsPassword")) {
                throw new Call.Fail(1006, "请先设置手势密码");
            }
            user.addProperty("enableHandPassword", enable);
            if (!enable) {
                user.remove("handsPassword");
            }
        }
        return null;
    }

    private static void checkPassword(JsonObject user, String password, String wrong) {
        if (password == null || !password.equals(user.get("password").getAsString())) {
            throw new Call.Fail(1003, wrong);
        }
    }

    static Object changePassword(Call call) {
        JsonObject user = call.user();
        checkPassword(user, call.str("oldPassword"), "原密码错误");
        String password = call.str("newPassword");
        if (password == null || password.length() < 6) {
            throw new Call.Fail(1006, "密码至少6位");
        }
        user.addProperty("password", password);
        call.store.endSessions(id(user, "id"), 1009, "密码已修改，请重新登录");
        call.store.session(call.token()).code = 0;
        return null;
    }

    static Object verifyPassword(Call call) {
        checkPassword(call.user(), call.str("password"), "密码错误");
        return null;
    }

    static Object setGesturePassword(Call call) {
        JsonObject user = call.user();
        checkPassword(user, call.str("password"), "密码错误");
        String gesture = call.str("handsPassword");
        if (gesture == null || gesture.length() < 5) {
            throw new Call.Fail(1006, "手势密码至少连接5个点");
        }
        user.addProperty("handsPassword", gesture);
        user.addProperty("enableHandPassword", true);
        return null;
    }

    private static final String[] BANKCARD = {"bankName", "subsidiaryBankName", "accountName", "cardNumber"};

    /** The user's bank card; an empty one when none was entered. */
    static Object bankcard(Call call) {
        JsonObject card = call.store.find("bankcards", "userId", id(call.user(), "id"));
        JsonObject info = new JsonObject();
        for (String field : BANKCARD) {
            if (card != null) {
                info.add(field, card.get(field));
            }
        }
        return info;
    }

    static Object updateBankcard(Call call) {
        long userId = id(call.user(), "id");
        JsonObject card = new JsonObject();
        card.addProperty("userId", userId);
        for (String field : BANKCARD) {
            if (text(call, field).isEmpty()) {
                throw new Call.Fail(1006, "请填写完整的银行卡信息");
            }
            card.addProperty(field, text(call, field));
        }
        if (!card.get("cardNumber").getAsString().matches("\\d{12,19}")) {
            throw new Call.Fail(1006, "银行卡号应为12到19位数字");
        }
        JsonObject old = call.store.find("bankcards", "userId", userId);
        if (old != null) {
            call.store.list("bankcards").remove(old);
        }
        call.store.list("bankcards").add(card);
        return null;
    }

    /** A product as ProductInfo reads it. */
    static JsonObject product(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "name", "centerId", "subHeading", "productType", "marketPrice", "finalPrice",
                "stock", "standard", "unit", "logo", "productImages"}) {
            o.add(field, p.get(field));
        }
        JsonObject tag = p.has("saleTagId") ? store.find("saletags", "id", id(p, "saleTagId")) : null;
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

    /** Page "page" (from 0) of the items, size a page. */
    static JsonObject page(Call call, List<JsonObject> all, int size) {
        long page = call.num("page", 0);
        if (page < 0) {
            throw new Call.Fail(1006, "参数错误：page");
        }
        JsonArray items = new JsonArray();
        for (long i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            items.add(all.get((int) i));
        }
        JsonObject info = new JsonObject();
        info.add("items", items);
        info.addProperty("page", page);
        return info;
    }

    /** The user's products of the section (favourites or footprints), newest first. */
    static Object products(Call call, String section) {
        long userId = id(call.user(), "id");
        List<JsonObject> marks = new ArrayList<>();
        for (JsonElement e : call.store.list(section)) {
            if (id(e.getAsJsonObject(), "userId") == userId) {
                marks.add(e.getAsJsonObject());
            }
        }
        marks.sort(Comparator.comparingLong((JsonObject m) -> id(m, "time")).reversed());
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject m : marks) {
            JsonObject p = call.store.find("products", "id", id(m, "productId"));
            if (p != null) {
                products.add(product(call.store, p));
            }
        }
        return page(call, products, PAGE_SIZE);
    }

    static Object clear(Call call, String section) {
        long userId = id(call.user(), "id");
        for (Iterator<JsonElement> it = call.store.list(section).iterator(); it.hasNext(); ) {
            if (id(it.next().getAsJsonObject(), "userId") == userId) {
                it.remove();
            }
        }
        return null;
    }

    /** The user's messages and those for everyone (userId 0), newest first. */
    static Object messages(Call call) {
        long userId = id(call.user(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.store.list("messages")) {
            long to = id(e.getAsJsonObject(), "userId");
            if (to == 0 || to == userId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> id(m, "createTimestamp")).reversed());
        JsonArray reply = new JsonArray();
        for (JsonObject m : list) {
            JsonObject o = m.deepCopy();
            o.remove("userId");
            reply.add(o);
        }
        return reply;
    }

    /** A coupon as CouponInfo reads it: the coupon's terms, and the user's code of it when given. */
    static JsonObject coupon(JsonObject coupon, JsonObject code) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"couponName", "couponAmount", "orderAmountLimit", "startDate", "endDate",
                "orderTypeLimit", "orderTypeLimitName", "productLimitName"}) {
            o.add(field, coupon.get(field));
        }
        o.add("couponCodeId", code == null ? coupon.get("id") : code.get("couponCodeId"));
        o.addProperty("used", code != null && code.get("used").getAsBoolean());
        o.addProperty("isReceived", code != null);
        return o;
    }

    /** notUsed, used or expired: a used coupon counts as used whatever its date. */
    static String status(JsonObject coupon, JsonObject code) {
        return code.get("used").getAsBoolean() ? "used"
                : id(coupon, "endDate") < System.currentTimeMillis() ? "expired" : "notUsed";
    }

    private static List<JsonObject> codes(Call call) {
        long userId = id(call.user(), "id");
        List<JsonObject> codes = new ArrayList<>();
        for (JsonElement e : call.store.list("userCoupons")) {
            if (id(e.getAsJsonObject(), "userId") == userId) {
                codes.add(e.getAsJsonObject());
            }
        }
        return codes;
    }

    static Object findCoupons(Call call) {
        String type = call.str("type");
        if (type == null || !type.matches("notUsed|used|expired")) {
            throw new Call.Fail(1006, "参数错误：type");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject code : codes(call)) {
            JsonObject coupon = call.store.find("coupons", "id", id(code, "couponId"));
            if (type.equals(status(coupon, code))) {
                found.add(coupon(coupon, code));
            }
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> id(c, "endDate")));
        return page(call, found, PAGE_SIZE);
    }

    static Object couponDetail(Call call) {
        for (JsonObject code : codes(call)) {
            if (id(code, "couponCodeId") == call.num("couponCodeId", 0)) {
                JsonObject coupon = call.store.find("coupons", "id", id(code, "couponId"));
                JsonObject info = coupon(coupon, code);
                JsonObject limits = new JsonObject();
                limits.add("使用范围", coupon.get("orderTypeLimitName"));
                limits.add("商品限制", coupon.get("productLimitName"));
                limits.addProperty("使用条件", "订单满" + java.math.BigDecimal.valueOf(id(coupon, "orderAmountLimit"), 2)
                        .stripTrailingZeros().toPlainString() + "元可用");
                info.add("limits", limits);
                return info;
            }
        }
        throw new Call.Fail(1006, "优惠券不存在");
    }

    /** The coupons anyone may claim and that have not run out, each marked claimed or not. */
    static Object couponsToClaim(Call call) {
        List<JsonObject> codes = codes(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.store.list("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("receivable").getAsBoolean() && id(coupon, "endDate") > System.currentTimeMillis()) {
                JsonObject mine = null;
                for (JsonObject code : codes) {
                    if (id(code, "couponId") == id(coupon, "id")) {
                        mine = code;
                    }
                }
                list.add(coupon(coupon, mine));
            }
        }
        return page(call, list, PAGE_SIZE);
    }

    /** Gives the user one code of each coupon to claim that the user has none of. */
    static Object claimCoupons(Call call) {
        long userId = id(call.user(), "id");
        int claimed = 0;
        for (JsonElement e : ((JsonObject) couponsToClaim(call)).getAsJsonArray("items")) {
            if (!e.getAsJsonObject().get("isReceived").getAsBoolean()) {
                JsonObject code = new JsonObject();
                code.addProperty("couponCodeId", call.store.nextId("userCoupons", "couponCodeId"));
                code.addProperty("userId", userId);
                code.add("couponId", e.getAsJsonObject().get("couponCodeId"));
                code.addProperty("used", false);
                call.store.list("userCoupons").add(code);
                claimed++;
            }
        }
        if (claimed == 0) {
            throw new Call.Fail(1006, "没有可领取的优惠券");
        }
        return null;
    }
}
