package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: logging in with a gesture. The user's gesture is kept as
 * handsPassword (the block numbers in order, as the app sends them when it sets one); it logs the
 * user in only while gesture login is on (enableHandPassword), and opens a session as a login with
 * the password does.
 */
final class GestureApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_user_gesture", GestureApi::login);
    }

    static Object login(Call call) {
        JsonObject user = call.store.userByName(String.valueOf(call.str("username")).trim());
        if (user == null || !Store.flag(user, "enableHandPassword") || !user.has("handsPassword")) {
            throw new Call.Fail(1011, "未开启手势密码登录，请使用密码登录");
        }
        if (!user.get("handsPassword").getAsString().equals(call.str("password"))) {
            throw new Call.Fail(1003, "手势密码错误");
        }
        if (Store.flag(user, "disabled")) {
            throw new Call.Fail(1010, "账号已冻结，请联系客服");
        }
        return UserApi.userInfo(user, call.store.login(user.get("id").getAsLong()));
    }
}
