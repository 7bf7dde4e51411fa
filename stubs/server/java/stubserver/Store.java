package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server for the app's backend: its state, in memory. The seed file's sections (users,
 * categories, brands, depots, products, coupons, messages, seckill sessions, promotions, ...) are
 * kept as JSON objects with the field names of the app's entities and changed in place; besides
 * them the sessions (authToken to user), the SMS codes sent and the uploaded objects.
 */
final class Store {
    private final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** One login: live while code is 0, else ended with that code and message. */
    static final class Session {
        final long userId;
        int code;
        String msg;

        Session(long userId) {
            this.userId = userId;
        }
    }

    Store(File seed) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String signToken() {
        return data.get("signToken").getAsString();
    }

    JsonElement get(String section) {
        return data.get(section);
    }

    /** A section of the seed, added empty when the file has none. */
    JsonArray list(String section) {
        if (!data.has(section)) {
            data.add(section, new JsonArray());
        }
        return data.getAsJsonArray(section);
    }

    /** The member of the section whose field holds this id; null when none. */
    JsonObject find(String section, String field, long id) {
        for (JsonElement e : list(section)) {
            if (e.getAsJsonObject().get(field).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One above the section's highest id, for a member added. */
    long nextId(String section, String field) {
        long max = 0;
        for (JsonElement e : list(section)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    JsonObject user(long id) {
        return find("users", "id", id);
    }

    /** The user with this phone or user name; null when none. */
    JsonObject userByName(String name) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("mobile").getAsString().equals(name) || u.has("username") && u.get("username").getAsString().equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** The product's sales this month (section monthSales, by product id); 0 when none. */
    long monthSales(JsonObject product) {
        JsonElement sales = get("monthSales");
        JsonElement n = sales == null ? null : sales.getAsJsonObject().get(product.get("id").getAsString());
        return n == null ? 0 : n.getAsLong();
    }

    static boolean flag(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsBoolean();
    }

    /** A new session for the user; the user's other live sessions end (logged in elsewhere). */
    String login(long userId) {
        endSessions(userId, 1909, "您的账号已在其他设备登录，请重新登录");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId));
        return token;
    }

    void endSessions(long userId, int code, String msg) {
        for (Session s : sessions.values()) {
            if (s.userId == userId && s.code == 0) {
                s.code = code;
                s.msg = msg;
            }
        }
    }

    Session session(String token) {
        return sessions.get(token);
    }

    void logout(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.code == 0) {
            s.code = 1919;
            s.msg = "已退出登录，请重新登录";
        }
    }

    /** Some digits at random, as a code or a first password. */
    String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    /** Sends a new code to the phone: it replaces the one sent before. */
    void sendSms(String mobile) {
        String code = digits(6);
        smsCodes.put(mobile, code);
        System.out.println("stubserver: SMS to " + mobile + ": 验证码 " + code);
    }

    /** Uses up the phone's code if it is this one. */
    boolean takeSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** The code waiting for this phone (StubServer.lastSmsCode reads it). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }
}
