package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Test support: a user made through the in-process server's own API, the SMS code read from its state. */
public final class TestUsers {

    private TestUsers() {
    }

    /** Logs the phone in, with a completed profile when asked; returns {uid, token}. */
    public static String[] login(StubServer server, String phone, boolean complete) {
        server.api.handle("api/User.Account/getphonecode", map("phone", phone), map());
        JsonObject data = server.api.handle("api/User.Account/loginByPhone",
                map("phone", phone, "code", server.phoneCode(phone)), map()).getAsJsonObject("data");
        String uid = data.get("uid").getAsString(), token = data.get("token").getAsString();
        if (complete) {
            server.api.handle("api/User.Info/update", map("nickname", "user" + phone.substring(7),
                    "avatar", "http://127.0.0.1:" + server.port() + "/a.png"), map("uid", uid, "token", token));
        }
        return new String[]{uid, token};
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }
}
