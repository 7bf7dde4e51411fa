package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Stand-in server for the app's backend: one API call as a handler sees it, its parameters (the
 * JSON body's members, then the query's) and the user its authToken names.
 */
final class Call {
    final Store store;
    final String host;
    private final Map<String, String> query;
    private final JsonObject body;

    Call(Store store, Map<String, String> query, String body, String host) {
        this.store = store;
        this.query = query;
        this.host = host;
        JsonElement json = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        this.body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A parameter as text; null when absent. */
    String str(String name) {
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return query.get(name);
    }

    /** A parameter of the query alone (the pairs the call is signed with); null when absent. */
    String query(String name) {
        return query.get(name);
    }

    long num(String name, long otherwise) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? otherwise : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(1006, "参数错误：" + name);
        }
    }

    String token() {
        return query.get("authToken");
    }

    /**
     * The user the call's authToken is a live session of. A token that is unknown, ended or another
     * user's gets 1919; one ended by a later login 1909, by a password change 1009; a frozen
     * account 1010.
     */
    JsonObject user() {
        Store.Session session = token() == null ? null : store.session(token());
        long userId = num("userId", 0);
        if (session == null || userId > 0 && session.userId != userId) {
            throw new Fail(1919, "登录已失效，请重新登录");
        }
        if (session.code != 0) {
            throw new Fail(session.code, session.msg);
        }
        JsonObject user = store.user(session.userId);
        if (user == null) {
            throw new Fail(1001, "用户不存在");
        }
        if (Store.flag(user, "disabled")) {
            throw new Fail(1010, "账号已冻结，请联系客服");
        }
        return user;
    }

    /** A refused call: the reply carries its code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
