package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in server for the app's backend: the token the logged-in user connects to the customer
 * service chat with. One token a user, made on the first call and given again on later ones.
 */
final class ImApi {
    static void routes(Map<String, Function<Call, Object>> routes) {
        routes.put("api_user_get_imtoken", ImApi::token);
    }

    static Object token(Call call) {
        JsonObject user = call.user();
        if (!user.has("imToken")) {
            user.addProperty("imToken", "im" + user.get("id").getAsLong() + "-" + call.store.digits(16));
        }
        JsonObject token = new JsonObject();
        token.add("token", user.get("imToken"));
        return token;
    }
}
