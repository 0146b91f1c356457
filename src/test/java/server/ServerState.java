package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Test-only access to the stand-in server's state: issued SMS codes, users, users signed up through the API. */
public final class ServerState {

    private ServerState() {
    }

    public static String code(StubServer s, String phone) {
        return s.phoneCode(phone);
    }

    /** The server's own record of a user (live: reads see later changes). */
    public static JsonObject user(StubServer s, String uid) {
        return s.api.users.get(uid);
    }

    /** Signs a phone up through the API (code, login) and completes its profile; returns {uid, token}. */
    public static String[] completeUser(StubServer s, String phone, String nickname) {
        Map<String, String> none = Collections.emptyMap(), p = new HashMap<>();
        p.put("phone", phone);
        s.api.handle("api/User.Account/getphonecode", p, none);
        p.put("code", s.phoneCode(phone));
        String token = Api.s(s.api.handle("api/User.Account/loginByPhone", p, none).getAsJsonObject("data"), "token");
        p.clear();
        p.put("nickname", nickname);
        p.put("avatar", s.base() + "/avatar/" + phone + ".png");
        String uid = Api.s(s.api.handle("api/User.Info/update", p, Collections.singletonMap("token", token)).getAsJsonObject("data"), "uid");
        return new String[]{uid, token};
    }

    /** The user a login token stands for, or null once it was logged out. */
    public static String tokenOwner(StubServer s, String token) {
        return s.api.uidForToken(token);
    }

    /** An API call as the user holding the token makes it (another device); params as key, value pairs. */
    public static JsonObject call(StubServer s, String token, String path, String... params) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        return s.api.handle(path, p, Collections.singletonMap("token", token));
    }

    /** The feedback the server has received, oldest first. */
    public static java.util.List<JsonObject> feedback(StubServer s) {
        return s.api.feedback;
    }
}
