package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server for the app's backend: its web pages, under /h5/ (the api_init_master_head and
 * defualt_http_url_list settings point there). The seed's pages by path, product/ID.do the page of
 * product ID (its share link), and for promo/ID.do and list/ID.do (also below another path, as a
 * promotion's link re-rooted by the app) the page of promotion ID with its products and prices.
 * Plain small HTML; a page with a share text links to the app's share sheet. A page with levels or
 * claimable shows the user the app signed it with (its authToken) their part: their level's
 * privileges, or the coupons they may claim.
 */
final class WebPages {
    private static final Pattern PROMOTION = Pattern.compile("(?:.*/)?(?:promo|list)/(\\d+)\\.do");
    private static final Pattern PRODUCT = Pattern.compile("product/(\\d+)\\.do");

    /** The page at this path below /h5/; null when there is none. */
    static String page(Store store, String path, String query) throws IOException {
        JsonElement page = store.get("pages").getAsJsonObject().get(path);
        if (page != null) {
            return html(page.getAsJsonObject().get("title").getAsString(), "<p>" + escape(page.getAsJsonObject().get("text").getAsString())
                    + "</p>" + mine(store, page.getAsJsonObject(), query) + shareLink(path, page.getAsJsonObject()));
        }
        Matcher m = PRODUCT.matcher(path);
        JsonObject shared = m.matches() ? store.find("products", "id", Long.parseLong(m.group(1))) : null;
        if (shared != null) {
            long price = shared.get("finalPrice").getAsLong();
            return html(shared.get("name").getAsString(), "<p>" + escape(shared.get("subHeading").getAsString())
                    + String.format(" ￥%d.%02d", price / 100, price % 100) + "</p>");
        }
        m = PROMOTION.matcher(path);
        JsonObject promotion = m.matches() ? store.find("promotions", "id", Long.parseLong(m.group(1))) : null;
        if (promotion == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<p>").append(escape(promotion.get("promotionDesc").getAsString())).append("</p><ul>");
        for (JsonElement id : promotion.getAsJsonArray("productIds")) {
            JsonObject product = store.find("products", "id", id.getAsLong());
            long price = product.get("finalPrice").getAsLong();
            body.append("<li>").append(escape(product.get("name").getAsString()))
                    .append(String.format(" ￥%d.%02d", price / 100, price % 100))
                    .append(String.format(" <a href=\"/h5/b2c1919/shopcart/addShopCart.do?id=%s&amp;trace_id=promo-%s&amp;quanlity=1\">加入购物车</a>",
                            id.getAsString(), m.group(1))).append("</li>");
        }
        return html(promotion.get("name").getAsString(), body.append("</ul>").toString());
    }

    /** The user's part of a page that has one; the refusal when the address names no live session. */
    private static String mine(Store store, JsonObject page, String query) throws IOException {
        if (!page.has("levels") && !page.has("claimable")) {
            return "";
        }
        Map<String, String> params = new HashMap<>();
        PayPages.put(params, query);
        Call call = new Call(store, params, "", null);
        try {
            JsonObject user = call.user();
            if (page.has("levels")) {
                return "<p>" + escape(user.get("nickname").getAsString() + "，您是" + user.get("levelText").getAsString() + "：")
                        + escape(page.getAsJsonObject("levels").get(user.get("level").getAsString()).getAsString()) + "</p>";
            }
            StringBuilder coupons = new StringBuilder();
            for (JsonElement e : ((JsonObject) AccountApi.couponsToClaim(call)).getAsJsonArray("items")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!coupon.get("isReceived").getAsBoolean()) {
                    coupons.append("<li>").append(escape(coupon.get("couponName").getAsString() + " " + coupon.get("orderTypeLimitName").getAsString()))
                            .append("</li>");
                }
            }
            return coupons.length() == 0 ? "<p>暂无可领取的优惠券</p>" : "<ul>" + coupons + "</ul>";
        } catch (Call.Fail fail) {
            return "<p>" + escape(fail.getMessage()) + "</p>";
        }
    }

    /** A page with a share text carries the link the app opens its share sheet on: this page, its title, that text. */
    private static String shareLink(String path, JsonObject page) {
        if (!page.has("share")) {
            return "";
        }
        try {
            return "<p><a href=\"/b2c1919/share?url=" + URLEncoder.encode("http://localhost:" + StubServer.PORT + "/h5/" + path, "UTF-8")
                    + "&amp;title=" + URLEncoder.encode(page.get("title").getAsString(), "UTF-8")
                    + "&amp;content=" + URLEncoder.encode(page.get("share").getAsString(), "UTF-8") + "\">分享给好友</a></p>";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String notFound() {
        return html("页面不存在", "<p>您访问的页面不存在。</p>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
