// Part of the stand-in server for the app's backend (stubs/server), for the old version (com.torrelin.eshop).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the calls of the old version (com.torrelin.eshop), from
 * the same Store as the main app's. Its paths end in .jhtml, under the string eshop_base_url or on
 * the fixed hosts (*.example, brought here by OldHosts) below /b2c, /mall or /b2cshop; the path without that
 * prefix picks the handler (OldUserApi, OldShopApi), whatever the host. Parameters come in the
 * query and in a form body. The session is the cookie JSESSIONID that login sets and the old
 * version's clients keep and send; it is a session of the Store, as a main-app authToken is. A
 * reply is {"code","message","msg","data"}: the code its caller reads as done ("succ" or
 * "success"), else "fail" with the reason.
 */
final class OldApi {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();

    static {
        OldUserApi.routes(ROUTES);
        OldShopApi.routes(ROUTES);
        OldPages.routes(ROUTES);
    }

    private OldApi() {
    }

    private static String route(String path) {
        return OldPages.route(path.matches("/(b2c|mall|b2cshop)/.*") ? path.substring(path.indexOf('/', 1)) : path);
    }

    static boolean serves(String path) {
        return ROUTES.containsKey(route(path));
    }

    /** Answers the call: JSON, or the text (XML, or a web page) a handler gives. */
    static void serve(HttpExchange exchange, Store store) throws IOException {
        Req req = new Req(store, exchange);
        Object reply;
        synchronized (store) {
            try {
                reply = ROUTES.get(route(exchange.getRequestURI().getPath())).apply(req);
            } catch (Fail fail) {
                reply = reply("fail", fail.getMessage(), null);
            }
        }
        if (req.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.cookie + "; Path=/"
                    + (req.cookie.isEmpty() ? "; Max-Age=0" : ""));
        }
        if (reply instanceof String) {
            StubServer.send(exchange, 200, (((String) reply).startsWith("<!DOCTYPE html") ? "text/html" : "text/xml") + "; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject reply(String code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("msg", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    static JsonObject succ(String message, JsonElement data) {
        return reply("succ", message, data);
    }

    static JsonObject success(String message, JsonElement data) {
        return reply("success", message, data);
    }

    /** The address of a picture in the image bucket (a key of the seed), as the old pages load it. */
    static String image(Store store, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) {
            return key == null ? "" : key;
        }
        return imageBase(store) + key;
    }

    static String imageBase(Store store) {
        return "http://localhost:" + StubServer.PORT + "/"
                + store.list("ossBuckets").get(0).getAsJsonObject().get("name").getAsString() + "/";
    }

    /** One call: its parameters (query, then form body), its body and the session its cookie names. */
    static final class Req {
        final Store store;
        final String host;
        final String path;
        final String contentType;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        final String token;
        /** The session to set as the cookie with the reply; "" ends it. */
        String cookie;

        Req(Store store, HttpExchange exchange) throws IOException {
            this.store = store;
            host = exchange.getRequestHeaders().getFirst("Host");
            path = exchange.getRequestURI().getPath();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            body = read(exchange.getRequestBody());
            pairs(exchange.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                pairs(new String(body, StandardCharsets.UTF_8));
            }
            String session = null;
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv[0].equals("JSESSIONID") && kv.length > 1 && !kv[1].isEmpty()) {
                    session = kv[1];
                }
            }
            token = session;
        }

        private void pairs(String text) throws IOException {
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }

        /** A parameter, trimmed; "" when absent. */
        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** A parameter that must be given; "请输入" what, when it is not. */
        String need(String name, String what) {
            String value = str(name);
            if (value.isEmpty()) {
                throw new Fail("请输入" + what);
            }
            return value;
        }

        double num(String name, double otherwise) {
            try {
                return str(name).isEmpty() ? otherwise : Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        /** The user of the session the cookie names; refused when there is no live one. */
        JsonObject user() {
            Store.Session session = token == null ? null : store.session(token);
            JsonObject user = session == null || session.code != 0 ? null : store.user(session.userId);
            if (user == null || Store.flag(user, "disabled")) {
                throw new Fail("请先登录");
            }
            return user;
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A refused call: the reply says "fail" with this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
