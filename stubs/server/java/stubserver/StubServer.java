package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server for the app's backend: the HTTP side. One server per JVM on the loopback port of
 * the base_url setting, its state in memory (Store), seeded from stubs/server/data.json. Paths are
 * those of the api_* settings in src/main/res/values/api.xml, each served by the handler registered
 * under its api name (routes()). A call's query holds the parameters Request signs (sorted, with
 * sign) and, for a GET, the body pairs after them; a POST's body is JSON. The sign is checked as
 * Request makes it: md5(sorted "k=v" pairs joined by "&amp;" + token + body text). The reply is
 * {"code":0,"msg":...,"data":...}, or the code and msg of the refusal. Pages under /h5/ (WebPages)
 * and the objects of the image buckets (FileApi) are served too, and the old version's .jhtml calls
 * (OldApi), whose fixed hosts start() sends here (OldHosts).
 */
public final class StubServer {
    public static final int PORT = 18919;
    /** Where the running server's Store is kept: the JVM's properties, seen by every class loader. */
    private static final String RUNNING = "stubserver.store";
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList("addressLat", "addressLon",
            "appVersion", "authToken", "cityId", "depotId", "lat", "lon", "os", "provinceId", "userId"));
    private static final Gson GSON = new Gson();

    private final Store store;
    private final Map<String, String> apiNames;
    private final Map<String, Function<Call, Object>> routes = routes();

    private StubServer(Store store, Map<String, String> apiNames) {
        this.store = store;
        this.apiNames = apiNames;
    }

    /** The handlers by api name; each area adds its own. */
    private static Map<String, Function<Call, Object>> routes() {
        Map<String, Function<Call, Object>> routes = new HashMap<>();
        InitApi.routes(routes);
        UserApi.routes(routes);
        OrderApi.routes(routes);
        FileApi.routes(routes);
        DrinkApi.routes(routes);
        GestureApi.routes(routes);
        ImApi.routes(routes);
        CartApi.routes(routes);
        AccountApi.routes(routes);
        AddressApi.routes(routes);
        OrderListApi.routes(routes);
        RefundApi.routes(routes);
        PayPages.routes(routes);
        ProductApi.routes(routes);
        HomeApi.routes(routes);
        ProductDetailApi.routes(routes);
        return routes;
    }

    /**
     * Starts the server unless this JVM runs it already (tests run in several class loaders, so
     * the mark is a JVM property), reading its files from the project directory.
     */
    public static synchronized void start() {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        OldHosts.install();
        try {
            Store store = new Store(new File("stubs/server/data.json"));
            StubServer server = new StubServer(store, apiPaths(new File("src/main/res/values/api.xml")));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            System.getProperties().put(RUNNING, store);
        } catch (BindException e) {
            System.out.println("stubserver: port " + PORT + " is taken: the server runs already (another JVM?)");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last SMS code the server sent to this phone, as the phone's owner reads it (tests stand in
     * for them); null when none is waiting.
     */
    public static String lastSmsCode(String mobile) {
        Object store = System.getProperties().get(RUNNING);
        try {
            // the Store may be another class loader's: reached by reflection, its class not being public
            java.lang.reflect.Method smsCode = store.getClass().getMethod("smsCode", String.class);
            smsCode.setAccessible(true);
            return (String) smsCode.invoke(store, mobile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Api name by path, from the settings: each api_* whose value is a path. */
    private static Map<String, String> apiPaths(File apiXml) throws IOException {
        Map<String, String> names = new HashMap<>();
        Matcher m = Pattern.compile("<string name=\"(api_\\w+)\"[^>]*>(/[^<]*)</string>")
                .matcher(new String(Files.readAllBytes(apiXml.toPath()), StandardCharsets.UTF_8));
        while (m.find()) {
            names.put(m.group(2), m.group(1));
        }
        return names;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Function<Call, Object> route = apiNames.containsKey(path) ? routes.get(apiNames.get(path)) : null;
            if (route != null) {
                api(exchange, route);
            } else if (OldApi.serves(path)) {
                OldApi.serve(exchange, store);
            } else if (PayPages.serves(path)) {
                PayPages.serve(exchange, store);
            } else if (path.startsWith("/h5/")) {
                String page;
                synchronized (store) {
                    page = path.equals("/h5/index.do") ? HomeApi.homePage(store, exchange.getRequestURI().getQuery())
                            : WebPages.page(store, path.substring(4), exchange.getRequestURI().getRawQuery());
                }
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? WebPages.notFound() : page).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] object;
                synchronized (store) {
                    object = FileApi.object(store, path.substring(1));
                }
                if (object == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", object);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange exchange, Function<Call, Object> route) throws IOException {
        String body = read(exchange.getRequestBody());
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            List<String[]> pairs = pairs(exchange.getRequestURI().getRawQuery());
            // Request puts the signed pairs first, in sorted order; a GET's body pairs follow.
            TreeMap<String, String> signed = new TreeMap<>();
            Map<String, String> query = new HashMap<>();
            String sign = null;
            boolean extras = false;
            for (String[] pair : pairs) {
                if (sign == null && pair[0].equals("sign")) {
                    sign = pair[1];
                } else if (!extras && SIGNED.contains(pair[0]) && (signed.isEmpty() || pair[0].compareTo(signed.lastKey()) > 0)) {
                    signed.put(pair[0], pair[1]);
                } else {
                    extras = true;
                }
                query.putIfAbsent(pair[0], pair[1]);
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            if (sign == null || !sign.equals(md5(text + store.signToken() + body))) {
                throw new Call.Fail(1002, "签名错误");
            }
            Object data;
            synchronized (store) {
                data = route.apply(new Call(store, query, body, exchange.getRequestHeaders().getFirst("Host")));
            }
            reply.put("code", 0);
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (Call.Fail fail) {
            reply.put("code", fail.code);
            reply.put("msg", fail.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static List<String[]> pairs(String rawQuery) throws IOException {
        List<String[]> pairs = new ArrayList<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                pairs.add(new String[]{URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : ""});
            }
        }
        return pairs;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
