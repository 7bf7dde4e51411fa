/*
 * Registers three launch routes, each building a fresh JSON reply from seeded Store sections. The
 * upgrade check compares dotted versions part by part as integers, so a missing appVersion counts
 * as all zeros and needs the upgrade unless every part of the newest version also reads as 0.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the launch calls. api_init gives the start data
 * (InitInfo), api_init_avg the splash ads not yet over (AvgBean list), api_init_upgrade whether the
 * caller's appVersion is older than the newest (UpgradeInfo; forced below "forceBelow").
 */
final class InitApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_init", InitApi::init);
        routes.put("api_init_avg", InitApi::avg);
        routes.put("api_init_upgrade", InitApi::upgrade);
    }

    static Object init(Call call) {
        JsonObject info = new JsonObject();
        info.add("categories", call.store.list("categories"));
        info.add("kuaiheCategories", call.store.list("kuaiheCategories"));
        JsonArray saletags = new JsonArray();
        for (JsonElement e : call.store.list("saletags")) {
            JsonObject tag = new JsonObject();
            tag.add("id", e.getAsJsonObject().get("id"));
            tag.add("title", e.getAsJsonObject().get("title"));
            saletags.add(tag);
        }
        info.add("saletags", saletags);
        info.add("ossBuckets", call.store.list("ossBuckets"));
        info.add("noticemsg", call.store.list("notices"));
        return info;
    }

    static Object avg(Call call) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : call.store.list("splashAds")) {
            if (e.getAsJsonObject().get("endTime").getAsLong() > System.currentTimeMillis()) {
                ads.add(e);
            }
        }
        return ads;
    }

    static Object upgrade(Call call) {
        JsonObject setting = call.store.get("upgrade").getAsJsonObject();
        String version = call.str("appVersion");
        String forceBelow = setting.get("forceBelow").getAsString();
        boolean need = compare(version, setting.get("version").getAsString()) < 0;
        JsonObject info = new JsonObject();
        info.addProperty("need", need);
        info.addProperty("force", need && !forceBelow.isEmpty() && compare(version, forceBelow) < 0);
        info.add("version", setting.get("version"));
        info.add("info", setting.get("info"));
        String url = setting.get("url").getAsString();
        info.addProperty("url", url.startsWith("/") ? "http://" + call.host + url : url);
        return info;
    }

    /** Dotted versions by number: "1.9" before "1.10"; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
