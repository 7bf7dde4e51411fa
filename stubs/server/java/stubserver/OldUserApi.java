// Part of the stand-in server for the app's backend (stubs/server), for the old version (com.torrelin.eshop).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the old version's account calls, on the main app's users.
 * Login checks the password (or, with handspassword, the gesture password the user set) and opens
 * a session, sent as the cookie; a password check (type 1) checks the gesture password alike; register and password reset take only the SMS code sent to that
 * phone, once; a password change needs the old one. Profile, receiving addresses, bank card and
 * gesture password belong to the session's user. Also the app's upgrade check, the welcome picture
 * (the splash ad on show) and the picture upload (multipart, answered with the picture's address).
 * The member web pages the "me" tab opens (assets/config.properties) list the session user's
 * favourites, viewed products, orders (all, or those to pay, to receive, to review or returned),
 * messages and coupons, and show the profile; without a session they link to the login page.
 */
final class OldUserApi {
    private OldUserApi() {
    }

    static void routes(Map<String, Function<OldApi.Req, Object>> routes) {
        routes.put("/login/submit.jhtml", OldUserApi::login);
        routes.put("/login/checkPassword.jhtml", OldUserApi::checkPassword);
        routes.put("/logout.jhtml", OldUserApi::logout);
        routes.put("/register/sendMessage.jhtml", OldUserApi::registerSms);
        routes.put("/register/registerMember.jhtml", OldUserApi::register);
        routes.put("/member/password/valiCode.jhtml", OldUserApi::resetSms);
        routes.put("/member/password/set.jhtml", OldUserApi::reset);
        routes.put("/member/password/modifyPassword.jhtml", OldUserApi::modifyPassword);
        routes.put("/member/updateHandsPassword.jhtml", OldUserApi::updateHandsPassword);
        routes.put("/member/getBase.jhtml", r -> OldApi.succ("", base(r.store, r.user())));
        routes.put("/member/setBase.jhtml", OldUserApi::setBase);
        routes.put("/member/phoneIndex.jhtml", OldUserApi::phoneIndex);
        routes.put("/member/receiver/nativeList.jhtml", r -> OldApi.succ("", addresses(r.store, r.user())));
        routes.put("/member/receiver/nativeDelete.jhtml", OldUserApi::deleteAddress);
        routes.put("/member/receiver/nativeSaveOrUpdate.jhtml", OldUserApi::saveAddress);
        routes.put("/member/receiver/setDefault.jhtml", OldUserApi::defaultAddress);
        routes.put("/bankCard/get.jhtml", OldUserApi::card);
        routes.put("/bankCard/save.jhtml", OldUserApi::saveCard);
        routes.put("/appUpgrade/upgrade.jhtml", OldUserApi::upgrade);
        routes.put("/appStartimage/getStartimage.jhtml", OldUserApi::welcomePicture);
        routes.put("/imgCloud/uploadServlet", OldUserApi::upload);
        routes.put("/member/index.jhtml", r -> page(r, "会员中心", u -> list(Arrays.asList(text(u, "nickname") + " " + text(u, "levelText"),
                "余额 " + yuan(u.get("balance").getAsLong())))));
        routes.put("/member/profile/view.jhtml", r -> page(r, "个人资料", u -> list(Arrays.asList("昵称 " + text(u, "nickname"),
                "手机 " + text(u, "mobile"), "性别 " + text(u, "gender").replace("female", "女").replace("male", "男").replace("secret", "保密"),
                "生日 " + (u.get("birthday").getAsLong() == 0 ? "" : String.format("%tF", u.get("birthday").getAsLong()))))));
        routes.put("/member/favorite/list.jhtml", r -> page(r, "我的收藏", u -> products(r.store, "favourites", u)));
        routes.put("/vwhistory/list.jhtml", r -> page(r, "浏览记录", u -> products(r.store, "footprints", u)));
        routes.put("/member/order/list.jhtml", r -> page(r, "我的订单", u -> orders(r, u)));
        routes.put("/member/information/listmsg.jhtml", r -> page(r, "消息通知", u -> messages(r.store, u)));
        routes.put("/member/coupon/list.jhtml", r -> page(r, "我的优惠券", u -> coupons(r.store, u)));
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject named(OldApi.Req r, String name) {
        JsonObject user = r.store.userByName(name);
        if (user == null) {
            throw new OldApi.Fail("用户不存在");
        }
        return user;
    }

    static Object login(OldApi.Req r) {
        JsonObject user = r.store.userByName(r.need("username", "账号"));
        if (user == null) {
            throw new OldApi.Fail("用户名或密码错误");
        }
        if (r.params.containsKey("handspassword")) {
            if (!Store.flag(user, "enableHandPassword") || !text(user, "handsPassword").equals(r.str("handspassword"))) {
                throw new OldApi.Fail("手势密码错误");
            }
        } else if (!user.get("password").getAsString().equals(r.params.get("enPassword"))) {
            throw new OldApi.Fail("用户名或密码错误");
        }
        if (Store.flag(user, "disabled")) {
            throw new OldApi.Fail("账号已冻结，请联系客服");
        }
        r.cookie = r.store.login(id(user));
        return OldApi.succ("登录成功", base(r.store, user));
    }

    static Object checkPassword(OldApi.Req r) {
        JsonObject user = named(r, r.need("username", "账号"));
        String password = "1".equals(r.str("type")) ? text(user, "handsPassword") : user.get("password").getAsString();
        if (password.isEmpty() || !password.equals(r.params.get("password"))) {
            throw new OldApi.Fail("密码错误");
        }
        return OldApi.success("密码正确", null);
    }

    static Object logout(OldApi.Req r) {
        r.store.logout(r.token);
        r.cookie = "";
        return OldApi.succ("已退出登录", null);
    }

    private static String phone(OldApi.Req r) {
        String phone = r.need("phone", "手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new OldApi.Fail("请输入正确的手机号");
        }
        return phone;
    }

    static Object registerSms(OldApi.Req r) {
        String phone = phone(r);
        if (r.store.userByName(phone) != null) {
            throw new OldApi.Fail("该手机号已注册");
        }
        r.store.sendSms(phone);
        return OldApi.succ("验证码已发送", null);
    }

    static Object register(OldApi.Req r) {
        String phone = phone(r), username = r.need("username", "用户名"), password = r.str("password");
        if (r.store.userByName(phone) != null) {
            throw new OldApi.Fail("该手机号已注册");
        }
        if (username.length() < 3 || r.store.userByName(username) != null) {
            throw new OldApi.Fail("用户名已存在或不足3位");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw new OldApi.Fail("请输入6到20位密码");
        }
        if (!r.store.takeSms(phone, r.str("valiCode"))) {
            throw new OldApi.Fail("验证码错误");
        }
        long id = r.store.nextId("users", "id");
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("memberId", 100000 + id);
        user.addProperty("mobile", phone);
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("nickname", username);
        user.addProperty("level", 1);
        user.addProperty("levelText", "普通会员");
        user.addProperty("gender", "secret");
        user.addProperty("birthday", 0);
        user.addProperty("enableHandPassword", false);
        user.addProperty("balance", 0);
        r.store.list("users").add(user);
        return OldApi.succ("注册成功", null);
    }

    static Object resetSms(OldApi.Req r) {
        r.store.sendSms(named(r, r.need("loginName", "用户名或手机号")).get("mobile").getAsString());
        return OldApi.succ("验证码已发送", null);
    }

    static Object reset(OldApi.Req r) {
        JsonObject user = named(r, r.need("loginName", "用户名或手机号"));
        String password = r.str("pwd");
        if (password.length() < 6 || password.length() > 20) {
            throw new OldApi.Fail("请输入6到20位密码");
        }
        if (!r.store.takeSms(user.get("mobile").getAsString(), r.str("valiCode"))) {
            throw new OldApi.Fail("验证码错误");
        }
        user.addProperty("password", password);
        r.store.endSessions(id(user), 1009, "密码已修改，请重新登录");
        return OldApi.succ("密码修改成功", null);
    }

    static Object modifyPassword(OldApi.Req r) {
        JsonObject user = r.user();
        if (!user.get("password").getAsString().equals(r.params.get("oldPassword"))) {
            throw new OldApi.Fail("原密码错误");
        }
        String password = r.str("newPassword");
        if (password.length() < 6) {
            throw new OldApi.Fail("新密码至少6位");
        }
        user.addProperty("password", password);
        return OldApi.succ("密码修改成功", null);
    }

    static Object updateHandsPassword(OldApi.Req r) {
        JsonObject user = r.user();
        user.addProperty("handsPassword", r.need("handspassword", "手势密码"));
        user.addProperty("enableHandPassword", true);
        return OldApi.succ("手势密码已设置", null);
    }

    /** The profile as UserInfoEntity reads it. */
    static JsonObject base(Store store, JsonObject user) {
        JsonObject base = new JsonObject();
        long birth = user.has("birthday") ? user.get("birthday").getAsLong() : 0;
        base.add("birth", birth == 0 ? JsonNull.INSTANCE : user.get("birthday"));
        base.addProperty("gender", text(user, "gender"));
        base.addProperty("nickName", text(user, "nickname"));
        base.addProperty("pictureUrl", OldApi.image(store, text(user, "avatar")));
        base.addProperty("username", text(user, "username"));
        base.addProperty("memberId", text(user, "memberId"));
        return base;
    }

    static Object setBase(OldApi.Req r) {
        JsonObject user = r.user();
        if (r.params.containsKey("nickName")) {
            String nick = r.need("nickName", "昵称");
            if (nick.length() > 20) {
                throw new OldApi.Fail("昵称不能超过20个字");
            }
            user.addProperty("nickname", nick);
        }
        if (r.params.containsKey("gender")) {
            String gender = r.str("gender");
            if (!gender.matches("male|female|secret")) {
                throw new OldApi.Fail("性别只能是男、女或保密");
            }
            user.addProperty("gender", gender);
        }
        if (r.params.containsKey("birth")) {
            long birth = (long) r.num("birth", 0);
            if (birth > System.currentTimeMillis()) {
                throw new OldApi.Fail("生日不能晚于今天");
            }
            user.addProperty("birthday", birth);
        }
        if (r.params.containsKey("pictureUrl")) {
            String url = r.need("pictureUrl", "头像");
            String base = OldApi.imageBase(r.store);
            user.addProperty("avatar", url.startsWith(base) ? url.substring(base.length()) : url);
        }
        return OldApi.succ("修改成功", base(r.store, user));
    }

    private static int count(Store store, String section, long userId, String field, String value) {
        int n = 0;
        for (JsonElement e : store.list(section)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("userId") && o.get("userId").getAsLong() == userId && (field == null || text(o, field).matches(value))) {
                n++;
            }
        }
        return n;
    }

    /**
     * The member page's summary: the user's counts of browsed and favourite products, of refunds
     * and of orders to pay, to receive (paid or on the way) and to review, and the member.
     */
    static Object phoneIndex(OldApi.Req r) {
        JsonObject user = r.user();
        long id = id(user);
        String[][] counts = {{"viewhistorycount", "footprints", null}, {"favoritesize", "favourites", null},
                {"needPay", "orders", "unpaid"}, {"returns", "refunds", null}, {"appraise", "orders", "received"},
                {"waitReceipt", "orders", "paid|delivering"}};
        JsonArray data = new JsonArray();
        for (String[] c : counts) {
            JsonObject one = new JsonObject();
            one.addProperty(c[0], count(r.store, c[1], id, c[2] == null ? null : "status", c[2]));
            data.add(one);
        }
        JsonObject reply = OldApi.succ("", data);
        JsonObject member = new JsonObject();
        member.addProperty("nickName", text(user, "nickname"));
        member.addProperty("pictureUrl", OldApi.image(r.store, text(user, "avatar")));
        member.addProperty("gender", text(user, "gender"));
        reply.add("member", member);
        return reply;
    }

    /** The user's receiving addresses as UserReceivingAddress reads them, the default first. */
    static JsonArray addresses(Store store, JsonObject user) {
        JsonArray list = new JsonArray();
        for (boolean defaults : new boolean[]{true, false}) {
            for (JsonElement e : store.list("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsLong() != id(user) || Store.flag(a, "isDefault") != defaults) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("addId", text(a, "id"));
                o.addProperty("consignee", text(a, "consigneeName"));
                o.addProperty("phone", text(a, "mobile"));
                o.addProperty("province", text(a, "provinceText"));
                o.addProperty("city", text(a, "cityText"));
                o.addProperty("district", text(a, "districtText"));
                o.addProperty("areaName", text(a, "provinceText") + text(a, "cityText") + text(a, "districtText"));
                o.addProperty("address", text(a, "detailAddress"));
                o.addProperty("zipCode", text(a, "zipCode"));
                o.addProperty("isDefault", defaults);
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject own(OldApi.Req r, JsonObject user) {
        JsonObject a = r.store.find("addresses", "id", (long) r.num("addId", 0));
        if (a == null || a.get("userId").getAsLong() != id(user)) {
            throw new OldApi.Fail("收货地址不存在");
        }
        return a;
    }

    /** Makes this address the user's only default one. */
    private static void makeDefault(Store store, JsonObject user, JsonObject address) {
        for (JsonElement e : store.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsLong() == id(user)) {
                a.addProperty("isDefault", a == address);
            }
        }
    }

    static Object deleteAddress(OldApi.Req r) {
        JsonObject user = r.user();
        JsonObject gone = own(r, user);
        r.store.list("addresses").remove(gone);
        if (Store.flag(gone, "isDefault")) {
            for (JsonElement e : r.store.list("addresses")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == id(user)) {
                    makeDefault(r.store, user, e.getAsJsonObject());
                    break;
                }
            }
        }
        return OldApi.succ("删除成功", addresses(r.store, user));
    }

    static Object saveAddress(OldApi.Req r) {
        JsonObject user = r.user();
        String consignee = r.need("consignee", "收货人"), phone = r.need("phone", "手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new OldApi.Fail("请输入正确的手机号");
        }
        String province = r.need("province", "省份"), city = r.need("city", "城市"), address = r.need("address", "详细地址");
        JsonObject a;
        if (r.str("addId").isEmpty()) {
            a = new JsonObject();
            a.addProperty("id", r.store.nextId("addresses", "id"));
            a.addProperty("userId", id(user));
            a.addProperty("isDefault", false);
            r.store.list("addresses").add(a);
        } else {
            a = own(r, user);
        }
        a.addProperty("name", consignee);
        a.addProperty("consigneeName", consignee);
        a.addProperty("mobile", phone);
        a.addProperty("provinceText", province);
        a.addProperty("cityText", city);
        a.addProperty("districtText", r.str("district"));
        a.addProperty("detailAddress", address);
        for (JsonElement e : r.store.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (city.replaceFirst("市$", "").equals(c.get("cityName").getAsString())) {
                a.add("cityId", c.get("cityId"));
                a.add("cityName", c.get("cityName"));
                a.add("province", c.get("provinceId"));
            }
        }
        if ("true".equals(r.str("isDefault")) || addresses(r.store, user).size() == 1) {
            makeDefault(r.store, user, a);
        }
        return OldApi.succ("保存成功", addresses(r.store, user));
    }

    static Object defaultAddress(OldApi.Req r) {
        JsonObject user = r.user();
        makeDefault(r.store, user, own(r, user));
        return OldApi.succ("设置成功", addresses(r.store, user));
    }

    private static JsonObject cardOf(Store store, JsonObject user) {
        for (JsonElement e : store.list("bankcards")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == id(user)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's bank card as CardData reads it; none yet gives no data. */
    static Object card(OldApi.Req r) {
        JsonObject card = cardOf(r.store, r.user());
        if (card == null) {
            return OldApi.succ("尚未绑定银行卡", null);
        }
        JsonObject data = new JsonObject();
        data.add("accountName", card.get("accountName"));
        data.add("bankSn", card.get("cardNumber"));
        data.add("bankName", card.get("bankName"));
        data.add("bodFullName", card.get("subsidiaryBankName"));
        return OldApi.succ("", data);
    }

    static Object saveCard(OldApi.Req r) {
        JsonObject user = r.user();
        String name = r.need("accountName", "开户名"), bank = r.need("bankName", "开户行");
        String branch = r.need("bodFullName", "开户分行"), number = r.need("bankSn", "银行卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw new OldApi.Fail("银行卡号应为12到19位数字");
        }
        JsonObject card = cardOf(r.store, user);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("userId", id(user));
            r.store.list("bankcards").add(card);
        }
        card.addProperty("accountName", name);
        card.addProperty("cardNumber", number);
        card.addProperty("bankName", bank);
        card.addProperty("subsidiaryBankName", branch);
        return OldApi.succ("保存成功", null);
    }

    /** Whether the caller's version is older than the newest, and whether it must upgrade. */
    static Object upgrade(OldApi.Req r) {
        JsonObject setting = r.store.get("upgrade").getAsJsonObject();
        String version = r.str("version"), forceBelow = setting.get("forceBelow").getAsString();
        boolean need = InitApi.compare(version, setting.get("version").getAsString()) < 0;
        JsonObject data = new JsonObject();
        data.addProperty("need", need);
        data.addProperty("force", need && !forceBelow.isEmpty() && InitApi.compare(version, forceBelow) < 0);
        data.add("version", setting.get("version"));
        data.add("info", setting.get("info"));
        return OldApi.succ("", data);
    }

    /** The welcome picture: the splash ad on show now, its id standing for the picture's version. */
    static Object welcomePicture(OldApi.Req r) {
        long now = System.currentTimeMillis();
        for (JsonElement e : r.store.list("splashAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("startTime").getAsLong() <= now && now < ad.get("endTime").getAsLong()) {
                JsonObject data = new JsonObject();
                data.add("id", ad.get("id"));
                data.addProperty("path", OldApi.image(r.store, ad.get("imgUrl").getAsString()));
                return OldApi.success("", data);
            }
        }
        throw new OldApi.Fail("暂无欢迎图");
    }

    /**
     * Keeps the picture of a multipart upload (its first part with a file name) in the image
     * bucket under a new key and answers its address in a list; nothing sent gives an empty list.
     */
    static Object upload(OldApi.Req r) {
        JsonArray urls = new JsonArray();
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            return urls;
        }
        String boundary = "--" + r.contentType.substring(at + 9).trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (int part = body.indexOf(boundary); part >= 0; part = body.indexOf(boundary, part + 1)) {
            int head = part + boundary.length(), data = body.indexOf("\r\n\r\n", head);
            int end = data < 0 ? -1 : body.indexOf("\r\n" + boundary, data);
            if (end < 0 || !body.substring(head, data).contains("filename=")) {
                continue;
            }
            String ext = body.substring(head, data).toLowerCase().contains("image/png") ? ".png" : ".jpg";
            String key = "upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
            byte[] picture = body.substring(data + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            if (picture.length > 0) {
                String bucket = r.store.list("ossBuckets").get(0).getAsJsonObject().get("name").getAsString();
                r.store.objects.put(bucket + "/" + key, picture);
                urls.add(OldApi.image(r.store, key));
                break;
            }
        }
        return urls;
    }

    /** A member page: its body for the session's user; without one, a link to the login page. */
    private static String page(OldApi.Req r, String title, Function<JsonObject, String> body) {
        JsonObject user;
        try {
            user = r.user();
        } catch (OldApi.Fail fail) {
            return WebPages.html(title, "<p><a href=\"/login.jhtml\">" + fail.getMessage() + "</a></p>");
        }
        return WebPages.html(title, body.apply(user));
    }

    private static String yuan(long fen) {
        return String.format("￥%d.%02d", fen / 100, fen % 100);
    }

    private static String list(List<String> items) {
        StringBuilder ul = new StringBuilder("<ul>");
        for (String item : items) {
            ul.append("<li>").append(WebPages.escape(item)).append("</li>");
        }
        return items.isEmpty() ? "<p>暂无记录</p>" : ul.append("</ul>").toString();
    }

    /** The products of the user's entries in this section (favourites, footprints), with prices. */
    static String products(Store store, String section, JsonObject user) {
        List<String> items = new ArrayList<>();
        for (JsonElement e : store.list(section)) {
            JsonObject product = e.getAsJsonObject().get("userId").getAsLong() != id(user) ? null
                    : store.find("products", "id", e.getAsJsonObject().get("productId").getAsLong());
            if (product != null) {
                items.add(text(product, "name") + " " + yuan(product.get("finalPrice").getAsLong()));
            }
        }
        return list(items);
    }

    /** The user's orders; type picks those to pay (unpaid), to receive, to review or returned. */
    static String orders(OldApi.Req r, JsonObject user) {
        String type = r.str("type");
        String[] texts = {"unpaid", "待付款", "paid", "待发货", "delivering", "待收货", "received", "待评价", "done", "已完成", "cancelled", "已取消"};
        List<String> items = new ArrayList<>();
        for (JsonElement e : r.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String status = text(o, "status");
            boolean shown = type.equals("unpaid") ? status.equals("unpaid") : type.equals("receiving") ? status.matches("paid|delivering")
                    : type.equals("review") ? status.equals("received") : !type.equals("return") || o.has("orderReturnId");
            if (o.get("userId").getAsLong() == id(user) && !Store.flag(o, "deleted") && shown) {
                StringBuilder item = new StringBuilder(text(o, "orderCode"));
                for (int i = 0; i < texts.length; i += 2) {
                    item.append(texts[i].equals(status) ? " " + texts[i + 1] : "");
                }
                for (JsonElement line : o.getAsJsonArray("items")) {
                    item.append(" ").append(text(line.getAsJsonObject(), "name")).append("×").append(text(line.getAsJsonObject(), "quantity"));
                }
                items.add(item.append(" ").append(yuan(o.get("payAmount").getAsLong())).append(o.has("orderReturnId") ? " 已退货" : "").toString());
            }
        }
        return list(items);
    }

    /** The messages to everyone (user 0) and to the user. */
    static String messages(Store store, JsonObject user) {
        List<String> items = new ArrayList<>();
        for (JsonElement e : store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsLong() == 0 || m.get("userId").getAsLong() == id(user)) {
                items.add(text(m, "title") + "：" + text(m, "content"));
            }
        }
        return list(items);
    }

    /** The user's coupons, used or not. */
    static String coupons(Store store, JsonObject user) {
        List<String> items = new ArrayList<>();
        for (JsonElement e : store.list("userCoupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject coupon = c.get("userId").getAsLong() != id(user) ? null : store.find("coupons", "id", c.get("couponId").getAsLong());
            if (coupon != null) {
                items.add(text(coupon, "couponName") + (Store.flag(c, "used") ? " 已使用" : " 未使用"));
            }
        }
        return list(items);
    }
}
