package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the account calls. Login checks the password and opens
 * a session (its authToken); auto-login and user info need a live session; logout ends it. An SMS
 * code is sent to a phone (api_sms_register to a new one, api_sms_find_pwd to a registered one)
 * and register and password reset accept only that code, once. Register makes the user with a
 * first password of six digits, returned as defaultPassword; a reset ends the user's sessions.
 */
final class UserApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_user_login", UserApi::login);
        routes.put("api_user_find_autologin", UserApi::info);
        routes.put("api_user_info", UserApi::info);
        routes.put("api_user_login_out", UserApi::logout);
        routes.put("api_sms_register", UserApi::smsRegister);
        routes.put("api_sms_find_pwd", UserApi::smsFindPwd);
        routes.put("api_user_register", UserApi::register);
        routes.put("api_user_reset_password", UserApi::resetPassword);
    }

    /** The user as the app's UserInfo reads it, without what only the server keeps. */
    static JsonObject userInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"mobile", "username", "nickname", "level", "levelText", "gender", "birthday",
                "localCity", "avatar", "memberId", "enableHandPassword", "noticemsg"}) {
            if (user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        info.add("id", user.get("id"));
        info.add("userId", user.get("id"));
        info.addProperty("authToken", token);
        return info;
    }

    static Object login(Call call) {
        JsonObject user = call.store.userByName(String.valueOf(call.str("username")).trim());
        if (user == null || !user.get("password").getAsString().equals(call.str("password"))) {
            throw new Call.Fail(1003, "用户名或密码错误");
        }
        if (Store.flag(user, "disabled")) {
            throw new Call.Fail(1010, "账号已冻结，请联系客服");
        }
        JsonObject info = userInfo(user, call.store.login(user.get("id").getAsLong()));
        AccountApi.addOrderCounts(call.store, user, info);
        return info;
    }

    static Object info(Call call) {
        JsonObject info = userInfo(call.user(), call.token());
        AccountApi.addOrderCounts(call.store, call.user(), info);
        return info;
    }

    static Object logout(Call call) {
        call.store.logout(call.token());
        return null;
    }

    private static String mobile(Call call, String field) {
        String mobile = call.str(field);
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Call.Fail(1006, "请输入正确的手机号");
        }
        return mobile;
    }

    static Object smsRegister(Call call) {
        String mobile = mobile(call, "mobile");
        if (call.store.userByName(mobile) != null) {
            throw new Call.Fail(1005, "该手机号已注册");
        }
        call.store.sendSms(mobile);
        return null;
    }

    static Object smsFindPwd(Call call) {
        String mobile = mobile(call, "mobile");
        if (call.store.userByName(mobile) == null) {
            throw new Call.Fail(1001, "该手机号未注册");
        }
        call.store.sendSms(mobile);
        return null;
    }

    static Object register(Call call) {
        String mobile = mobile(call, "mobile");
        if (call.store.userByName(mobile) != null) {
            throw new Call.Fail(1005, "该手机号已注册");
        }
        if (!call.store.takeSms(mobile, call.str("smsCode"))) {
            throw new Call.Fail(1004, "验证码错误");
        }
        long id = call.store.nextId("users", "id");
        String password = call.store.digits(6);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("memberId", 100000 + id);
        user.addProperty("mobile", mobile);
        user.addProperty("username", mobile);
        user.addProperty("password", password);
        user.addProperty("nickname", "用户" + mobile.substring(7));
        user.addProperty("level", 1);
        user.addProperty("levelText", "普通会员");
        user.addProperty("gender", "secret");
        user.addProperty("enableHandPassword", false);
        user.addProperty("balance", 0);
        call.store.list("users").add(user);
        JsonObject info = userInfo(user, null);
        info.addProperty("defaultPassword", password);
        return info;
    }

    static Object resetPassword(Call call) {
        JsonObject user = call.store.userByName(mobile(call, "username"));
        if (user == null) {
            throw new Call.Fail(1001, "该手机号未注册");
        }
        String password = call.str("newPassword");
        if (password == null || password.length() < 6) {
            throw new Call.Fail(1006, "密码至少6位");
        }
        if (!call.store.takeSms(user.get("mobile").getAsString(), call.str("smsCode"))) {
            throw new Call.Fail(1004, "验证码错误");
        }
        user.addProperty("password", password);
        call.store.endSessions(user.get("id").getAsLong(), 1009, "密码已修改，请重新登录");
        return null;
    }
}
